/*
 * Holds extras, content and a message ID as strings, all supplied together by the single
 * constructor.
 */
package com.valtaza.customerplatform.network.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public String extras;
    public String content;
    public String _j_msgid;  // 推送消息ID

    public MessageBean(String extras, String content, String _j_msgid) {
        this.extras = extras;
        this.content = content;
        this._j_msgid = _j_msgid;
    }
}
