// Stand-in for the Tencent XG push SDK: a notification the user clicked or cleared.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    /**
     * Here msgId, title and content reach callers only through toString, whereas the real class
     * also has getters for them.
     */
    private final long msgId, actionType;
    private final String title, content, customContent;

    XGPushClickedResult(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, NotificationAction.clicked.getType());
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", customContent=" + customContent + ", actionType=" + actionType + "]";
    }
}
