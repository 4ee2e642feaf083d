/*
 * Common status fields that the typed response classes inherit. Success is judged from code alone.
 */
package com.valtaza.customerplatform.network.response;

import java.io.Serializable;

public class BaseRsponse implements Serializable {

  private static final long serialVersionUID = 1L;

  // 请求码
  public String code;
  public String errcode;
  //消息正文
  public String message;
  //是否成功
  public boolean ok;
  public String errmsg;

  /**
   * This is true only when code equals "00"; errcode, ok and the message fields are not consulted.
   */
  public boolean isSucess() {
    return code.equals("00");
  }


}
