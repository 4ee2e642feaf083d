/*
 * A response envelope whose data payload is one boolean.
 */
package com.valtaza.customerplatform.network.response;

public class RsponseBool extends BaseRsponse{

  public boolean data;

}
