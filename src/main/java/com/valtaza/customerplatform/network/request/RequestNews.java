/*
 * Query that is not a BaseRequest; the two-argument form stores value as liveId and sets
 * needAgendaInfo to false, which is also the field's default.
 */
package com.valtaza.customerplatform.network.request;

import java.io.Serializable;

public class RequestNews implements Serializable {
	public String liveId;
	public String crmId;
	public boolean needAgendaInfo;

	public RequestNews() {
	}

	public RequestNews(String value, String crmId) {
		this.liveId = value;
		this.crmId = crmId;
		this.needAgendaInfo = false;
	}
}
