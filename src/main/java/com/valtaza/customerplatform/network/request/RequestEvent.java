/*
 * Event-tracking request with two field groups: the one- and two-argument constructors fill
 * channel code, click or leave time and a device-based user id, while the five- and six-argument
 * constructors fill page-tracking fields plus OS release, device model, app version and device id.
 * Every constructor also runs the BaseRequest initializers, whether or not super() is written.
 * Timestamps are taken when the constructor runs, so the object should be built when the event
 * happens.
 */
package com.valtaza.customerplatform.network.request;

import android.os.Build;

import com.valtaza.customerplatform.SoftApplication;

import java.util.Map;

public class RequestEvent extends BaseRequest {
	public String channelCode;
	public String clickTime;
	public String contentId;
	public String contentType;
	public String columnCode;
	public String eventCode;
	public String platUserId;
	public String leadsId;
	public String leaveTime;
	public String customerNo;


 	public String eventId;
    public String eventIsSucc;
    public String currPageTag;
    public String currPageId;
    public String currPageCatId;
    public String pfrmNm;
    public String appCd;
    public String mobVers ;
    public String appVers;
    public String mobMdl;
    public String dvcType;
    public String dveId;
    public String userId;
    public String crtDtm;
    /**
     * Extra key-value pairs; it stays null unless setExpandProperties is called, because no
     * constructor sets it.
     */
    public Map<String, String> expandProperties;

    public void setExpandProperties(Map<String, String> expandProperties) {
        this.expandProperties = expandProperties;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public RequestEvent(String sourceId, String eventCode) {
		super();
        this.channelCode= "02";
		// Time is epoch milliseconds written as a decimal string, taken when this constructor
		// runs.
		clickTime= "" + System.currentTimeMillis()  ;
		this.eventCode= eventCode;
		// platUserId holds SoftApplication.imei, the same value BaseRequest puts in deviceId.
		platUserId= SoftApplication.imei;
	}

	public RequestEvent(String leadsId) {
		super();
        this.channelCode= "02";
		this.leadsId = leadsId;
		leaveTime= "" + System.currentTimeMillis();
		platUserId= SoftApplication.imei;

	}

	/**
	 * Page-event form; it leaves channelCode and clickTime null, and it leaves currPageCatId null,
	 * unlike the six-argument form below.
	 */
	public RequestEvent(String eventId, String eventIsSucc, String currPageTag, String currPageId, String userId) {
        this.eventId= eventId;
        this.eventIsSucc= eventIsSucc;
        this.currPageTag= currPageTag;
        this.currPageId= currPageId;
        this.userId= userId;
        this.pfrmNm= "示例平台";
        this.appCd= "APP002";
        // The OS release and model come from android.os.Build at construction time.
        this.mobVers = Build.VERSION.RELEASE;
        this.appVers= SoftApplication.appVersion;
        this.mobMdl = Build.MODEL;
        this.dvcType= "android_id";
        this.dveId= SoftApplication.imei;
        this.crtDtm=  "" + System.currentTimeMillis();

    }

    public RequestEvent(String eventId, String eventIsSucc, String currPageTag, String currPageId, String userId, String currPageCatId) {
        this.eventId= eventId;
        this.eventIsSucc= eventIsSucc;
        this.currPageTag= currPageTag;
        this.currPageId= currPageId;
        this.currPageCatId= currPageCatId;
        this.userId= userId;
        this.pfrmNm= "示例平台";
        this.appCd= "APP002";
        this.mobVers = Build.VERSION.RELEASE;
        this.appVers= SoftApplication.appVersion;
        this.mobMdl = Build.MODEL;
        this.dvcType= "android_id";
        this.dveId= SoftApplication.imei;
        this.crtDtm=  "" + System.currentTimeMillis();

    }
}
