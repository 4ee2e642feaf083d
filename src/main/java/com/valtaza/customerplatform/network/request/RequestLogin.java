/*
 * Login, registration, password-reset and profile request built on one wide set of public fields.
 * Each constructor that takes arguments fills only the fields for one flow and leaves the rest
 * null. Overloads with the same count of String parameters are told apart by a trailing int or
 * boolean, which picks the signature at compile time. Profile fields are set afterwards through
 * setters or by direct assignment.
 */
package com.valtaza.customerplatform.network.request;

public class RequestLogin extends BaseRequest {
	public String ownerCode;
	public String crmNo;
	public String custNo;
	public String userName;
	public String password;
	public String custClass;
	public String resetPwdToken;
	public String newPassword;
	public String againNewPassword;
	public String mobile;
	public String captchaCode;
	public String smsCode;
	public String newPlatform;
	public String phone;
	public String code;
	public String certCode;
	public String certType;
	public String regSource;
	public String userAgreement;
	public String custName;
	public String tempCode;
	public String wechatCode;
	public String oldPassword;
	public String type;
	public String regType;
	public String form;
	public String tempToken;

	public String linkSex;
	public String linkEmail;
	public String residentCity;
	public String preferenceSw;
	public String education;
	public String industry;
	public String position;
	public String marriage;

	public String isSignNotice;

	/**
	 * Setters exist for only some fields; the rest are public and can be assigned directly.
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setOwnerCode(String ownerCode) {
		this.ownerCode = ownerCode;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setCrmNo(String crmNo) {
		this.crmNo = crmNo;
	}

	public void setIsSignNotice(String isSignNotice) {
		this.isSignNotice = isSignNotice;
	}

	public void setCustNo(String custNo) {
		this.custNo = custNo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setTempToken(String tempToken) {
		this.tempToken = tempToken;
	}

	public void setCustClass(String custClass) {
		this.custClass = custClass;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public void setLinkSex(String linkSex) {
		this.linkSex = linkSex;
	}

	public void setResidentCity(String residentCity) {
		this.residentCity = residentCity;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setPreferenceSw(String preferenceSw) {
		this.preferenceSw = preferenceSw;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public RequestLogin() {
		super();
	}

	public RequestLogin(String wechatCode) {
		super();
		this.wechatCode = wechatCode;
	}


	/**
	 * Password reset: both password entries are stored as given and are not compared here.
	 */
	public RequestLogin(String resetPwdToken, String newPassword, String againNewPassword) {
		super();
		this.resetPwdToken = resetPwdToken;
		this.newPassword = newPassword;
		this.againNewPassword = againNewPassword;
	}

	/**
	 * Takes phone before code, the reverse of the four-String registration form, so check the
	 * argument order when switching between overloads.
	 */
	public RequestLogin(String phone, String code, String custClass, int type) {
		super();
		this.phone = phone;
		this.code = code;
		this.custClass = custClass;
	}

	/**
	 * Username and password form; the String, String, String, boolean signature keeps it apart
	 * from the phone-and-code form that takes an int.
	 */
	public RequestLogin(String userName, String password, String custClass, boolean isCA) {
		super();
		this.userName = userName;
		this.password = password;
		this.custClass = custClass;
	}

	/**
	 * Registration form that writes the fixed values form "01", userAgreement "1" and newPlatform
	 * "01"; super() is not written, but the implicit call still runs the base initializers.
	 */
	public RequestLogin(String code, String phone, String custClass, String regType) {
		this.code= code;
		this.phone= phone;
		this.custClass= custClass;
		this.regType= regType;
		this.form= "01";
		this.userAgreement= "1";
		this.newPlatform= "01";
	}

	/**
	 * Same as the four-String form plus smsToken, which is stored in tempCode.
	 */
	public RequestLogin(String code, String phone, String custClass, String regType, String smsToken) {
		this.code= code;
		this.phone= phone;
		this.custClass= custClass;
		this.regType= regType;
		this.tempCode= smsToken;
		this.form= "01";
		this.userAgreement= "1";
		this.newPlatform= "01";
	}
	/**
	 * Certificate-based form that stores smsToken in tempCode and adds regSource "01" to the fixed
	 * values; the two ints separate its signature from the five-String overload.
	 */
	public RequestLogin(String certCode, String certType, String smsToken, int type, int position) {
		super();
		this.certCode = certCode;
		this.certType = certType;
		this.tempCode = smsToken;
		this.form = "01";
		this.regSource = "01";
		this.newPlatform = "01";
		this.userAgreement = "1";
	}
}
