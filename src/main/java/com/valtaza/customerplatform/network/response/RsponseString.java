/*
 * A response envelope whose data payload is a plain string.
 */
package com.valtaza.customerplatform.network.response;

public class RsponseString extends BaseRsponse {

  public String data;

}
