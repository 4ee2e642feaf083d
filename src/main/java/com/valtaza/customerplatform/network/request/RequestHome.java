/*
 * Request that does not extend BaseRequest, so it carries only version, pageCode and its own
 * platform field, with no device fields.
 */
package com.valtaza.customerplatform.network.request;

import java.io.Serializable;

public class RequestHome implements Serializable{
	public String version;
	public String pageCode;
	public String platform;

	public RequestHome(){
	}

	public RequestHome(String version)
	{
		this.version= version;
	}

	public RequestHome(String pageCode, String platform)
	{
		this.pageCode= pageCode;
		this.platform= platform;
	}

}
