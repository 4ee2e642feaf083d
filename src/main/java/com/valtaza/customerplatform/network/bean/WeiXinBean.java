/*
 * Takes type, error code and a code string at construction, with token and profile fields filled
 * afterwards. Unlike the other beans, it is not Serializable.
 */
package com.valtaza.customerplatform.network.bean;

public class WeiXinBean {
    public String code;
    public int errCode;
    public int type;
    public String openid;
    public String access_token;
    public String refresh_token;
    public String unionid;
    /**
     * Starts as an empty string rather than null, so reading it before assignment never gives
     * null.
     */
    public String nickname = "";
    public String headimgurl;
    public int age;
    public String scope;
    public String expires_in;

    public WeiXinBean(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

}
