/*
 * Request carrying tokens, identity details and signature results, with constructors told apart by
 * argument count: one sets plan_id, two set token and reqSeq, four set the verify_token identity
 * group, and five set token and reqSeq plus results and the two autograph fields.
 */
package com.valtaza.customerplatform.network.request;

public class RequestBaiduFace extends BaseRequest {
	public String custId;
	public String verifyToken;
	public String plan_id;

	/**
	 * verifyToken and verify_token are separate fields; the four-argument constructor fills only
	 * verify_token.
	 */
	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}

	public void setVerify_token(String verify_token) {
		this.verify_token = verify_token;
	}

	public String verify_token;
	public String id_name;
	public String id_no;
	public String certificate_type;

	public String token;
	public String reqSeq;

	public String results;
	public String autographStatus;
	public String autographWay;

	public RequestBaiduFace() {
		super();
	}

	public RequestBaiduFace(String plan_id)
	{
		this.plan_id =plan_id;
	}

	public RequestBaiduFace(String token, String reqSeq)
	{
		this.token= token;
		this.reqSeq= reqSeq;
	}

	public RequestBaiduFace(String token, String reqSeq, String results, String autographStatus, String autographWay)
	{
		this.token= token;
		this.reqSeq= reqSeq;
		this.results= results;
		this.autographStatus= autographStatus;
		this.autographWay= autographWay;
	}

	public RequestBaiduFace(String verify_token, String id_name, String id_no, String certificate_type)
	{
		this.verify_token= verify_token;
		this.id_name= id_name;
		this.id_no= id_no;
		this.certificate_type= certificate_type;
	}
}
