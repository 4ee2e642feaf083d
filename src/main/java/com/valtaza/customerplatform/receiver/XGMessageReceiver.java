/*
 * Handles push SDK callbacks in three ways: it records shown notifications, turns incoming text
 * messages into local notifications, and relays SDK operation results as broadcasts. Shown
 * notifications are saved through NotificationService and announced with TEST_ACTION (step 1 or 2)
 * and UPDATE_LISTVIEW_ACTION; tag and account results send TEST_ACTION with steps 3 to 6.
 * onTextMessage parses optional keys from the message's custom JSON into strings that default to
 * empty, then hands them to skip, which picks what a tap on the new notification opens. The click,
 * register, unregister, attribute and query callbacks start no activity and send no broadcast.
 */
package com.valtaza.customerplatform.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.member.SignInActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.common.NotificationService;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.util.NotifyUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {
    public static final String LogTag = "xg.test";
    /**
     * Action for progress broadcasts; the int extra step tells listeners which callback fired,
     * from 1 to 6.
     */
    public static final String TEST_ACTION = "com.valtaza.customerplatform.TEST_ACTION";
    /**
     * Sent with no extras after each shown notification is stored, so a list screen can reload.
     */
    public static final String UPDATE_LISTVIEW_ACTION = "com.valtaza.customerplatform.UPDATE_LISTVIEW";

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Both arguments are needed below: context to save and broadcast, the result for its
        // fields.
        if (context == null || notifiShowedRlt == null) {

            return;
        }
        // Copies the shown notification's id, title, content, action type and activity into a
        // record stamped with the current local time in yyyy-MM-dd HH:mm:ss form.
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
        //存储到数据库中
        NotificationService.getInstance(context).save(notific);

        Intent intent = new Intent(TEST_ACTION);
        // A title of exactly localtest sends step 1; any other title sends step 2.
        if (notifiShowedRlt.getTitle().equals("localtest")) {
            intent.putExtra("step", 1);
        } else {
            intent.putExtra("step", 2);
        }
        context.sendBroadcast(intent);

        // Sent after the record is saved, so a receiver that reloads the list sees the new entry.
        Intent updateListIntent = new Intent(UPDATE_LISTVIEW_ACTION);
        context.sendBroadcast(updateListIntent);
    }


    /**
     * Handles a text message from the push SDK; every such message leads to one local notification
     * built by skip.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        String content = "收到消息:" + message.toString();
        // 如果还要弹出通知，可直接调用以下代码或自己创建Notifaction，如果不处理，可以不写该代码段

        String customContent = message.getCustomContent();
        //消息跳转跳转
        String linkUrl = "";
        // Each target field defaults to the empty string so skip can compare them without null
        // checks; a key that is absent or JSON null keeps the default.
        String nativePath = "";
        String openWithType = "";
        String appInternalPathUrl = "";
        String miniOriginAppId = "";
        String miniAppletPathUrl = "";
        String skipAppCode = "";
        // A null or empty custom payload skips parsing and leaves every field empty, which sends
        // skip to the default MainActivity notification with type 0.
        if (customContent != null && customContent.length() != 0) {
            // If the JSON is malformed, parsing stops where it fails; fields read before that keep
            // their values and the rest stay empty.
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case keeps the default.
                if (!obj.isNull("openWithType")) {
                    openWithType = obj.getString("openWithType");
                }
                if (!obj.isNull("appInternalPathUrl")) {
                    appInternalPathUrl = obj.getString("appInternalPathUrl");
                }
                if (!obj.isNull("miniOriginAppId")) {
                    miniOriginAppId = obj.getString("miniOriginAppId");
                }
                if (!obj.isNull("miniAppletPathUrl")) {
                    miniAppletPathUrl = obj.getString("miniAppletPathUrl");
                }
                if (!obj.isNull("skipAppCode")) {
                    skipAppCode = obj.getString("skipAppCode");
                }
                if (!obj.isNull("linkUrl")) {
                    linkUrl = obj.getString("linkUrl");
                }
                if (!obj.isNull("nativePath")) {
                    nativePath = obj.getString("nativePath");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Called whether or not custom content was present, so the notification appears even for a
        // bare message.
        skip(context, message, linkUrl, nativePath, openWithType, appInternalPathUrl, miniOriginAppId, miniAppletPathUrl, skipAppCode);
    }

    @Override
    // 启动app，回调通知点击
    public void onNotificationClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // text describes a click or a clear; any other action type leaves it empty, and an empty
        // line is logged.
        String text = "";
        // 通知在通知栏被点击啦。。。。。
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            text = "通知被打开 :" + message;
        }
        // 通知被清除啦。。。。
        else if (message.getActionType() == NotificationAction.delete.getType()) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // Only the lowercase linkurl key is read here, and only for logging; the
                // notifications built by skip carry their own tap targets.
                if (!obj.isNull("linkurl")) {
                    String value = obj.getString("linkurl");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Success is judged against the SDK's SUCCESS constant; both outcomes only build a local
        // string.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "注册成功1. token：" + message.getToken();

        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The message quotes the tag name and, on failure, appends the error code.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";

        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        // Step 3 is broadcast whatever the error code, so a listener cannot read it as success.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 3);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";

        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

        // Step 4 is broadcast whatever the error code, after the result is logged.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 4);
        context.sendBroadcast(intent);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        // Step 5 is sent for any error code; the account name is not used.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 5);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        // Step 6 is sent for any error code; the account name is not used.
        Intent intent = new Intent(TEST_ACTION);
        intent.putExtra("step", 6);
        context.sendBroadcast(intent);
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

    }

    @Override
    public void onQueryTagsResult(Context context, int errorCode, String tags, String operateName) {
        // Only logs the result; nothing is broadcast.
        Log.i(LogTag, "action - onQueryTagsResult, errorCode:" + errorCode + ", operateName:" + operateName + ", data: " + tags);
    }


    /**
     * Picks the tap target of a new local notification in priority order. A non-empty openWithType
     * always opens MainActivity with the mini-program and internal-path extras. Otherwise an empty
     * linkUrl routes by nativePath, and a non-empty linkUrl opens that page, going through login
     * when required. Each branch makes a PendingIntent with a random request code in 0 to 9999 and
     * shows the notification under a separate random id, with the push title and content.
     */
    public void skip(Context context, XGPushTextMessage message,
                     String linkUrl, String nativePath, String openWithType,
                     String appInternalPathUrl, String miniOriginAppId,
                     String miniAppletPathUrl, String skipAppCode) {
        if (StringUtil.isNotEmpty(openWithType)) {
            {
                // openWithType takes precedence, so linkUrl and nativePath are ignored here;
                // MainActivity receives the raw strings to act on.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("openWithType", openWithType);
                intent.putExtra("appInternalPathUrl", appInternalPathUrl);
                intent.putExtra("miniOriginAppId", miniOriginAppId);
                intent.putExtra("miniAppletPathUrl", miniAppletPathUrl);
                intent.putExtra("skipAppCode", skipAppCode);
                // NEW_TASK is required on Android to start an activity from a non-activity context
                // such as this receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A random request code keeps FLAG_UPDATE_CURRENT from overwriting the extras of
                // an earlier pending notification to the same activity; two pushes that draw the
                // same number would still share one PendingIntent.
                int pendingIntentId = new Random().nextInt(10000);
                // The analytics helper is called before and after getActivity with the same id,
                // intent and flags.
                PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The notification id is a second random draw, independent of the request code.
                // Only this branch uses the single-line notification style; every other branch
                // uses the multi-line one.
                new NotifyUtil(context, new Random().nextInt(10000))
                        .notify_normal_singline(pendingIntent,
                                R.mipmap.ic_logo_small,
                                "您有一条新通知",
                                message.getTitle(),
                                message.getContent(),
                                true, true, false);
            }
        } else {
            if (StringUtil.isEmpty(linkUrl)) {
                // With no linkUrl, nativePath picks the screen. pointSignIn opens SignInActivity:
                // directly when MainActivity is alive, otherwise as a two-activity stack with
                // MainActivity underneath, so back returns to the main screen.
                if (nativePath.equals("pointSignIn")) {
                    PendingIntent pendingIntent = null;
                    Intent push_intent1 = new Intent(context, SignInActivity.class);
                    Intent push_intent2 = new Intent(context, MainActivity.class);
                    push_intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    push_intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // In getActivities the first intent becomes the bottom of the stack and the
                    // last one is shown.
                    Intent[] intents = {push_intent2, push_intent1};
                    if (UIManager.isAppAlive(context, MainActivity.class)) {
                        int pendingIntentId = new Random().nextInt(10000);
                        PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, push_intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntent = PendingIntent.getActivity(context,
                                pendingIntentId,
                                push_intent1,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, push_intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        int pendingIntentId = new Random().nextInt(10000);
                        pendingIntent = PendingIntent.getActivities(context, pendingIntentId, intents,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    new NotifyUtil(context, new Random().nextInt(10000))
                            .notify_normail_moreline(pendingIntent,
                                    R.mipmap.ic_logo_small,
                                    "您有一条新通知",
                                    message.getTitle(),
                                    message.getContent(),
                                    true, true, false);
                } else if (nativePath.equals("sign-in")) {
                    // sign-in does not open SignInActivity; it opens MainActivity with type 3, the
                    // same value that nativePath my gives below.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 3);
                    int pendingIntentId = new Random().nextInt(10000);
                    PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    new NotifyUtil(context, new Random().nextInt(10000))
                            .notify_normail_moreline(pendingIntent,
                                    R.mipmap.ic_logo_small,
                                    "您有一条新通知",
                                    message.getTitle(),
                                    message.getContent(),
                                    true, true, false);
                } else if (nativePath.equals("private-list")) {
                    // private-list follows the pointSignIn pattern, with PrivateFundActivity as
                    // the target screen.
                    PendingIntent pendingIntent = null;
                    Intent push_intent1 = new Intent(context, PrivateFundActivity.class);
                    Intent push_intent2 = new Intent(context, MainActivity.class);
                    push_intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    push_intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent[] intents = {push_intent2, push_intent1};
                    if (UIManager.isAppAlive(context, MainActivity.class)) {
                        int pendingIntentId = new Random().nextInt(10000);
                        PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, push_intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntent = PendingIntent.getActivity(context, pendingIntentId, push_intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, push_intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        int pendingIntentId = new Random().nextInt(10000);
                        pendingIntent = PendingIntent.getActivities(context, pendingIntentId,
                                intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    new NotifyUtil(
                            context,
                            new Random().nextInt(10000))
                            .notify_normail_moreline(pendingIntent,
                                    R.mipmap.ic_logo_small,
                                    "您有一条新通知",
                                    message.getTitle(),
                                    message.getContent(),
                                    true, true, false);
                } else {
                    // Maps nativePath to a MainActivity type: invest gives 1, news gives 2, my
                    // gives 3; home, empty or any unrecognised value stays 0. For example news
                    // gives type 2.
                    int type = 0;
                    if (StringUtil.isNotEmpty(nativePath) && !nativePath.equals("home")) {
                        if (nativePath.equals("invest")) {
                            type = 1;
                        } else if (nativePath.equals("news")) {
                            type = 2;

                        } else if (nativePath.equals("my")) {
                            type = 3;
                        }
                    }
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", type);
                    int pendingIntentId = new Random().nextInt(10000);
                    PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    new NotifyUtil(context, new Random().nextInt(10000))
                            .notify_normail_moreline(pendingIntent,
                                    R.mipmap.ic_logo_small,
                                    "您有一条新通知",
                                    message.getTitle(),
                                    message.getContent(),
                                    true, true, false);
                }
            } else {
                Intent push_intent2 = null;
                // A linkUrl containing needLogin=1 with no stored TOKEN goes to LoginActivity,
                // carrying the URL with a _t timestamp and an empty token parameter. In every
                // other case the page opens in PubWebViewActivity with the stored token appended.
                if (linkUrl.contains("needLogin=1") && (StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN")))) {                      // 先跳转登录页
                    Intent noEmptyToken = new Intent(context, LoginActivity.class);
                    // The separator is & when the URL already has a ?, else ?. Example: page?a=1
                    // becomes page?a=1&_t=<now millis>&token=, and page becomes page?_t=<now
                    // millis>&token=.
                    noEmptyToken.putExtra("H5URL", linkUrl +
                            (linkUrl.contains("?") ? "&" : "?") + "_t=" + System.currentTimeMillis() + "&" + "token=");
                    push_intent2 = noEmptyToken;
                } else {
                    Intent emptyToken = new Intent(context, PubWebViewActivity.class);
                    // Here token comes before _t. Example with stored token T: page?a=1 becomes
                    // page?a=1&token=T&_t=<now millis>.
                    emptyToken.putExtra("H5URL", linkUrl + (linkUrl.contains("?") ? "&" : "?") +
                            "token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());
                    push_intent2 = emptyToken;
                }
                PendingIntent pendingIntent = null;
                // 先判断app是否存活
                Intent push_intent1 = new Intent(context, MainActivity.class);
                push_intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                push_intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MainActivity sits at the bottom and the page on top, the same ordering as the
                // nativePath stacks.
                Intent[] intents = {push_intent1, push_intent2};
                // When MainActivity is alive, only the page is started, over the existing task.
                if (UIManager.isAppAlive(context, MainActivity.class)) {
                    int pendingIntentId = new Random().nextInt(10000);
                    PushAutoTrackHelper.hookIntentGetActivity(context, pendingIntentId, push_intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    pendingIntent = PendingIntent.getActivity(context, pendingIntentId, push_intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, pendingIntentId, push_intent2, PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    int pendingIntentId = new Random().nextInt(10000);
                    pendingIntent = PendingIntent.getActivities(context, pendingIntentId, intents,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // The notification is shown in the multi-line style with a fresh random id,
                // whichever page target was chosen above.
                new NotifyUtil(context, new Random().nextInt(10000))
                        .notify_normail_moreline(pendingIntent,
                                R.mipmap.ic_logo_small,
                                "您有一条新通知",
                                message.getTitle(),
                                message.getContent(),
                                true, true, false);
            }
        }
    }

}
