/*
 * A response envelope whose data payload carries only a leadsId string.
 */
package com.valtaza.customerplatform.network.response;

public class RsponsePoint extends BaseRsponse {

    public Data data ;

   public class Data{
        public String leadsId;
    }
}
