package com.valtaza.customerplatform.util;

/**
 * The picker presenter under the name MyWebView and MyCustomWebView import; same as framework's.
 */
public class WeChatPresenter extends com.valtaza.customerplatform.framework.WeChatPresenter {
}
