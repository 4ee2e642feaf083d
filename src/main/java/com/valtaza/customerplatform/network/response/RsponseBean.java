/*
 * A response envelope whose data payload is a single MainBean.
 */
package com.valtaza.customerplatform.network.response;

import com.valtaza.customerplatform.network.bean.MainBean;

public class RsponseBean extends BaseRsponse {

  public MainBean data;

}
