/*
 * Holds a response with an access token, a success flag and a nested result of identity-card
 * fields; Result nests another Result under idcard_confirm.
 */
package com.valtaza.customerplatform.network.response;

public class RsponseBaiduFace extends BaseRsponse {

    public String access_token;
    public Result result;

    public boolean success;


    public class Result {
        public String idcard_number ;
        public String name ;
        public Result idcard_confirm ;
        public String verify_token;
    }
}
