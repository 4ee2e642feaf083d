/*
 * Signing request that is not a BaseRequest and has no device fields. It has only the implicit
 * no-argument constructor and is filled field by field through setters or direct assignment. Image
 * and signature data are held as strings.
 */
package com.valtaza.customerplatform.network.request;

import java.io.Serializable;

public class RequestSign implements Serializable {
	public String protNo;
	public String custNo;
	public String custAnswerId;
	public String reqSeq;
	public String imgBase;
	public String signPicB64;

	public void setProtNo(String protNo) {
		this.protNo = protNo;
	}

	public void setCustAnswerId(String custAnswerId) {
		this.custAnswerId = custAnswerId;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setReqSeq(String reqSeq) {
		this.reqSeq = reqSeq;
	}

	public void setSignPicB64(String signPicB64) {
		this.signPicB64 = signPicB64;
	}

	public void setImgBase(String imgBase) {
		this.imgBase = imgBase;
	}
}
