/*
 * Login log request that copies twelve caller-supplied values, in parameter order, into its
 * fields. imei and appVersion here are separate from BaseRequest's deviceId and clientVersion,
 * which are filled from SoftApplication. sign is taken as given and not computed here.
 */
package com.valtaza.customerplatform.network.request;

public class RequestLoginLog extends BaseRequest {
    public String appKey;
    public String appVersion;
    public String ci;
    public String imei;
    public String imsi;
    public String ing;
    public String lat;
    public String loginName;
    public String mobileManufacturers;
    public String mobileModel;
    public String mobileSystemVersion;
    public String sign;

    /**
     * A swapped argument still compiles, because all twelve parameters are Strings.
     */
    public RequestLoginLog(String appKey, String appVersion, String ci, String imei, String imsi, String ing, String lat, String loginName, String mobileManufacturers, String mobileModel, String mobileSystemVersion, String sign) {
        this.appKey= appKey;
        this.appVersion= appVersion;
        this.ci= ci;
        this.imei= imei;
        this.imsi= imsi;
        this.ing= ing;
        this.lat= lat;
        this.loginName= loginName;
        this.mobileManufacturers= mobileManufacturers;
        this.mobileModel= mobileModel;
        this.mobileSystemVersion= mobileSystemVersion;
        this.sign= sign;
    }
}
