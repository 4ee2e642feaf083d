/*
 * Shares a MainBean's content to WeChat, either to a single chat or to the timeline, using the
 * WeChat open SDK. Each constructor copies the bean's fields, stores the caller's Call in a static
 * field and starts the share at once. The share method checks that WeChat is installed, builds a
 * webpage, mini-program or image message based on shareType, and sends it through IWXAPI. The
 * result comes back later through the static onResp, which reads the same static call and action
 * fields, reports the outcome and then clears call.
 */
package com.valtaza.customerplatform.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 分享到微信好友或朋友圈
 */
public class ShareWeixinFriend {
    Context mContext;
    private String share_title;
    private String share_text;
    private String share_image;
    private String share_imageHd;      //分享图片url
    private String base64Img;      //分享图片Base64
    private String share_url;
    /**
     * Copied unchanged into WXMiniProgramObject.miniprogramType; only the "1" branch of the chat
     * share reads it.
     */
    private int miniProgramType;
    private String userName;
    private String path;
    /**
     * Selects the message kind: "0" is a webpage card and "1" is a mini-program card. In a chat
     * share, any other value sends an image. It stays "0" unless the bean supplies a non-empty
     * value.
     */
    private String shareType = "0";

    /**
     * Builds a share to a WeChat chat and sends it before the constructor returns. call must be
     * assigned before share_WxFriend runs, because that method calls call.prepared.
     */
    public ShareWeixinFriend(Context context, MainBean com, Call call) {
        this.mContext = context;
        // Stores 3 under the key "sharewindow" in the application's sp before any check, so the
        // value is written even if WeChat turns out to be missing.
        SoftApplication.softApplication.sp.putInt("sharewindow", 3);
        ShareWeixinFriend.call = call;
        this.share_title = com.title;
        this.share_text = com.content;
        this.share_image = com.thumb;
        this.share_url = com.targetUrl;
        this.miniProgramType = com.miniProgramType;
        // An empty or null bean shareType keeps the default "0", so such a bean is shared as a
        // webpage.
        if (!TextUtils.isEmpty(com.shareType)) {
            this.shareType = com.shareType;
        }
        if (com.hdThumb != null) {
            share_imageHd = com.hdThumb;
        }
        // base64Img is only a fallback thumbnail for mini-program shares, used when share_imageHd
        // is empty.
        if (!TextUtils.isEmpty(com.base64Img)) {
            this.base64Img = com.base64Img;
        }
        this.path = com.path;
        this.userName = com.userName;
        share_WxFriend();
    }

    /**
     * Builds a share to the WeChat timeline. It copies the same fields as the chat constructor
     * except base64Img, and it does not read shareTo.
     */
    public ShareWeixinFriend(Context context, String shareTo, MainBean com, Call call) {
        this.mContext = context;
        SoftApplication.softApplication.sp.putInt("sharewindow", 3);
        ShareWeixinFriend.call = call;
        this.share_title = com.title;
        this.share_text = com.content;
        this.share_image = com.thumb;
        this.share_url = com.targetUrl;
        this.miniProgramType = com.miniProgramType;
        if (!TextUtils.isEmpty(com.shareType)) {
            this.shareType = com.shareType;
        }
        if (com.hdThumb != null) {
            share_imageHd = com.hdThumb;
        }
        this.path = com.path;
        this.userName = com.userName;
        share_WxCircle();
    }

    /**
     * Sends the request to the chat scene (WXSceneSession). In the webpage, HD mini-program and
     * URL image branches, api.sendReq runs inside a BitmapUtil callback, so the request goes out
     * when the loader delivers the bitmap. call.prepared at the end is invoked right after the
     * loader starts and does not wait for that callback.
     */
    @SuppressLint("StaticFieldLeak")
    private void share_WxFriend() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // When WeChat is missing, call is cleared and the method returns before prepared, so the
        // caller gets no callback at all.
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
            call = null;
            return;
        }
        if (shareType.equals("0")) {
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share_url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = share_title;
            msg.description = share_text;
            // The thumbnail is loaded from share_image. The message object is final so the
            // callback can finish filling it and send it.
            BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                @Override
                public void back(Bitmap bitmap) {
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.transaction = "webpage";
                    req.message = msg;
                    api.sendReq(req);
                }
            });
        } else if (shareType.equals("1")) {
            // The mini-program object takes the page URL, type, userName and path straight from
            // the bean.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = share_url;
            miniProgramObj.miniprogramType = miniProgramType;
            miniProgramObj.userName = userName;
            miniProgramObj.path = path;
            final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = share_title;
            msg.description = share_text;
            // share_imageHd takes precedence. For example, if hdThumb is "" and base64Img is set,
            // the thumbnail is decoded synchronously from base64Img and sent immediately. If both
            // are empty, no request is sent, but prepared below still runs.
            if (StringUtil.isNotEmpty(share_imageHd)) {
                BitmapUtil.getUrlGlideComLimitBitmap(mContext, share_imageHd, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bitmap) {
                        msg.setThumbImage(bitmap);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "miniProgram";
                        req.message = msg;
                        api.sendReq(req);
                    }
                });

            } else if (StringUtil.isNotEmpty(base64Img)) {
                msg.setThumbImage(BitmapUtil.stringToBitmapComp(base64Img));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.transaction = "miniProgram";
                req.message = msg;
                api.sendReq(req);
            }
        } else {
            // A value starting with "http" is loaded as a remote image. Any other value is passed
            // to BitmapUtil.stringToBitmap and sent synchronously.
            if (share_image.startsWith("http")) {
                BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bitmap) {
                        WXImageObject imageObject = new WXImageObject(bitmap);
                        WXMediaMessage m = new WXMediaMessage();
                        m.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.transaction = "img";
                        req.message = m;
                        api.sendReq(req);
                    }
                });

            } else {
                Bitmap bmp = BitmapUtil.stringToBitmap(share_image);
                WXImageObject imageObject = new WXImageObject(bmp);
                WXMediaMessage m = new WXMediaMessage();
                m.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.transaction = "img";
                req.message = m;
                api.sendReq(req);
            }
        }
        // Set after dispatch. The static action is what onResp later passes to success, so a newer
        // share overwrites it for any response still pending.
        action = "ACTION_SHARE_WECHAT_FIREND";
        call.prepared(action);
    }

    /**
     * Same flow as the chat share, but it targets WXSceneTimeline and has no mini-program branch.
     */
    @SuppressLint("StaticFieldLeak")
    private void share_WxCircle() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
            call = null;
            return;
        }
        // Here every shareType other than "0", including "1", falls through to the image-share
        // path.
        if (shareType.equals("0")) {
            final WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share_url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = share_title;
            msg.description = share_text;
            BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                @Override
                public void back(Bitmap bitmap) {
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.transaction = "webpage";
                    req.message = msg;
                    api.sendReq(req);
                }
            });
        } else {
            if (share_image.startsWith("http")) {
                BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                    @Override
                    public void back(Bitmap bitmap) {
                        WXImageObject imageObject = new WXImageObject(bitmap);
                        WXMediaMessage m = new WXMediaMessage();
                        m.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        req.transaction = "img";
                        req.message = m;
                        api.sendReq(req);
                    }
                });

            } else {
                Bitmap bmp = BitmapUtil.stringToBitmap(share_image);
                WXImageObject imageObject = new WXImageObject(bmp);
                WXMediaMessage m = new WXMediaMessage();
                m.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.transaction = "img";
                req.message = m;
                api.sendReq(req);
            }
        }
        // The value matches ACTION_TIMELINE. It is handed to prepared now and to success when
        // onResp reports ERR_OK.
        action = "ACTION_SHARE_WECHAT_TIMELINE";
        call.prepared(action);
    }

    /**
     * These instance constants hold the same strings that the share methods assign to action, so
     * callers can compare the value they receive against them.
     */
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";
    /**
     * Shared by every instance, so only the most recent share's action is known.
     */
    static String action;
    /**
     * Holds the callback of the pending share; a new constructor replaces any earlier one. It is
     * cleared when WeChat is missing or when onResp handles a send-message response.
     */
    public static Call call;

    /**
     * Routes a WeChat response to the pending callback. Only responses of type
     * COMMAND_SENDMESSAGE_TO_WX trigger toasts or callbacks. ERR_OK shows a toast even when call
     * is null, while the failure toast appears only when call is set.
     */
    public static void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
                    // call is null if no share is waiting for a response.
                    if (call != null) {
                        call.success(action);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享取消", Toast.LENGTH_SHORT).show();
                    if (call != null) {
                        call.cancel();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (call != null) {
                        call.fail();
                        Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Other error codes produce no callback, but a send-message response still clears call
            // below.
            default:
                break;
        }
        // Clearing call after any send-message response ensures a later response cannot reach a
        // finished share's callback. Responses of other types leave it in place.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            call = null;
        }
    }

    /**
     * Receives share progress: prepared once the request is dispatched, then at most one of
     * success, cancel or fail from onResp.
     */
    public interface Call {

        void prepared(String action);

        void success(String action);

        void cancel();

        void fail();
    }

    /**
     * Checks for WeChat first through the SDK. If the SDK reports false, it scans the installed
     * packages for "com.tencent.mm". For example, if the SDK says false but that package is
     * listed, the method returns true. A null package list returns false.
     */
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (wxApi.isWXAppInstalled()) {
            return true;
        } else {
            // Flag 0 asks for basic PackageInfo only, which is enough to read packageName.
            List<PackageInfo> packageInfos = context.getPackageManager()
                    .getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String pn = packageInfos.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
