/*
 * A response envelope whose data payload is a list of MainBean.
 */
package com.valtaza.customerplatform.network.response;

import com.valtaza.customerplatform.network.bean.MainBean;

import java.util.List;

public class RsponseList extends BaseRsponse {

  public List<MainBean> data;

}
