/*
 * Shows a dimmed, translucent dialog with an empty content view, and once it is on screen opens a
 * bottom popup of share options. A tap shares to a WeChat chat or the timeline as a webpage,
 * mini-program card or plain image, copies a link, or saves an image to the device. The dialog
 * must be shown before anything appears: its show listener builds the popup, and dismissing the
 * popup closes the dialog 300 ms later. The static call and action fields link an instance to the
 * static onResp, which reports a send-message result back to the caller and then drops the
 * listener.
 */
package com.valtaza.customerplatform.wxapi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

@NBSInstrumented
public class SharePopWindow extends Dialog implements View.OnClickListener {
    /**
     * Static, so it outlives the dialog and can be reached from onResp; each new dialog's
     * constructor overwrites it, so only the most recently created dialog's listener gets results.
     */
    public static Call call;
    View emptyDialog;
    View view;
    /**
     * These two strings are what prepared and success receive, telling the caller whether a chat
     * or the timeline was targeted.
     */
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";
    LinearLayout ll_copy;
    PopupWindow cPopupWindow;
    private String share_title;
    private String share_text;
    private String share_image;
    private String shareWxOption;
    private String copyLinkUrl;
    private String downImgUrl;
    private String share_url;
    /**
     * Static for the same reason as call; share_WxFriend writes it on each share, and onResp hands
     * the latest value to success.
     */
    static String action;
    /**
     * Share kind: "0" is a webpage share, "4" a mini-program card in chats and a webpage on the
     * timeline, and any other value an image share. It stays "0" unless the bean carries a
     * non-empty value.
     */
    private String shareType="0";
    LinearLayout ll_down;
    LinearLayout ll_weixin;
    LinearLayout ll_pengyouquan;
    TextView tv_cancle;
    Context mContext;
    private String share_imageHd;
    private String path;
    private String userName;

    /**
     * Copies every share field out of the bean, stores the listener in the static field and sets
     * up the window; the popup itself waits until show() fires the show listener.
     */
    public SharePopWindow(Context context, MainBean shareBean, Call call) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        SoftApplication.softApplication.sp.putInt("sharewindow", 1);
        mContext = context;
        SharePopWindow.call = call;
        share_title = shareBean.title;
        share_text = shareBean.content;
        share_image = shareBean.thumb;
        shareWxOption = shareBean.shareWxOption;
        copyLinkUrl = shareBean.copyLinkUrl;
        downImgUrl = shareBean.downImgUrl;
        share_url = shareBean.targetUrl;
        if (!TextUtils.isEmpty(shareBean.shareType)) {
            shareType = shareBean.shareType;
        }
        if (shareBean.hdThumb != null) {
            share_imageHd = shareBean.hdThumb;
        }
        path = shareBean.path;
        userName = shareBean.userName;
        initDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses an empty layout as content with a 0.5 dim behind it, so the dialog only supplies a
     * backdrop; touching outside cancels it.
     */
    public void initDialog(Context context) {
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.5F;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // The popup is anchored to emptyDialog, which has no window until the dialog is shown, so
        // building it here rather than in initDialog is required for showAtLocation to work.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initPop();
            }
        });
        // When the stored proceShow flag is "1", the whole dialog window is rendered in greyscale
        // through a hardware layer whose paint has zero saturation.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")){
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            android.graphics.ColorMatrix cm = new android.graphics.ColorMatrix();
            cm.setSaturation(0);// 创建一个饱和度为0的矩阵，0代表灰度效果，而1代表原始图
            paint.setColorFilter(new ColorMatrixColorFilter(cm));// 给画笔 设置颜色矩阵过滤器使其变灰
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);// 设置绘制此视图时使用的图层类型
        }

    }

    /**
     * Runs on each show, inflating a fresh view and popup each time and wiring all five controls
     * to onClick.
     */
    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_share_pop, null);
        ll_weixin = view.findViewById(R.id.ll_weixin);
        ll_pengyouquan = view.findViewById(R.id.ll_pengyouquan);
        ll_copy = view.findViewById(R.id.ll_copy);
        ll_down = view.findViewById(R.id.ll_down);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        //设置按钮监听
        ll_weixin.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        ll_copy.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // Each digit present in shareWxOption turns one option on and each absent one turns it
        // off: for "13", chat and copy show while timeline and download are hidden. A null or
        // empty option leaves all four as the layout defines them.
        if (StringUtil.isNotEmpty(shareWxOption)) {
            ll_weixin.setVisibility(shareWxOption.contains("1") ? View.VISIBLE : View.GONE);
            ll_pengyouquan.setVisibility(shareWxOption.contains("2") ? View.VISIBLE : View.GONE);
            ll_copy.setVisibility(shareWxOption.contains("3") ? View.VISIBLE : View.GONE);
            ll_down.setVisibility(shareWxOption.contains("4") ? View.VISIBLE : View.GONE);
        }
        //自适应布局
        cPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        // A fully transparent background, so only the popup's own layout and the dialog's dim are
        // visible.
        ColorDrawable dw = new ColorDrawable(0x0000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        // Every way the popup closes, whether cancel, outside touch or a finished share, ends
        // here; the 300 ms delay lets the share_pop exit animation play before the dialog and its
        // dim are removed.
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        SharePopWindow.this.dismiss();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 300);
            }
        });
        // Pinned to the bottom edge of the dialog's window at full width.
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Chat and timeline both go through share_WxFriend, which closes the popup itself; copy and
     * download leave the popup open, and cancel only closes the popup, relying on its dismiss
     * listener to close the dialog.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.ll_weixin:
                share_WxFriend(true);
                break;
            case R.id.ll_pengyouquan:
                share_WxFriend(false);
                break;
            case R.id.ll_copy:
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only copyLinkUrl goes onto the clipboard, not share_url.
                ClipData clip = ClipData.newPlainText("Label",copyLinkUrl);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.ll_down:
                downImage(downImgUrl);
                break;
            case R.id.tv_cancle:
                miss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("StaticFieldLeak")
    private void share_WxFriend(boolean isFriend) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // With no client detected, only a toast is shown: action is unchanged, prepared is not
        // called and the popup stays open.
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
        } else {

            // && binds tighter than ||, so this is a webpage share when shareType is "0", or "4"
            // aimed at the timeline. Tracing "4": with isFriend false, (true && true) || false
            // gives the webpage branch; with isFriend true, (true && false) || false falls to the
            // mini-program branch.
            if (shareType.equals("4")&&!isFriend||shareType.equals("0")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = share_title;
                msg.description = share_text;
                // A thumbnail URL is fetched asynchronously and the request is built and sent
                // inside the callback; any other string is turned into a bitmap by stringToBitmap
                // and sent straight away.
                if (share_image.startsWith("http")) {
                    BitmapUtil.getUrlGlideBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            msg.setThumbImage(bitmap);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            if (isFriend) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;//目标为微信朋友圈
                            }
                            // The transaction label names the kind of message sent; the same
                            // labels appear in both the URL and non-URL paths of each branch.
                            req.transaction = "webpage";
                            req.message = msg;
                            wxapi.sendReq(req);
                        }
                    });
                } else {
                    msg.setThumbImage(BitmapUtil.stringToBitmap(share_image));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    if (isFriend) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;//目标为微信朋友圈
                    }
                    req.transaction = "webpage";
                    req.message = msg;
                    wxapi.sendReq(req);
                }

            } else if (shareType.equals("4")){
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = share_url; // 兼容低版本的网页链接
                // EnvConfig.OFFLINE true selects the release mini-program type, false the preview
                // type.
                miniProgramObj.miniprogramType = EnvConfig.OFFLINE ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = userName;     // 小程序原始id
                miniProgramObj.path =  path;            //小程序页面路径

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = share_title;                    // 小程序消息title
                msg.description = share_text;               // 小程序消息desc
                // Mini-program cards use the hd thumbnail and the "ComLimit" loader; WeChat refuses
                // a card without a thumbnail, so share_image stands in when there is no hd one. The
                // request is always sent to a chat, whatever isFriend says.
                final String thumb = StringUtil.isNotEmpty(share_imageHd) ? share_imageHd : share_image;
                // The null check covers the case where both the hd and the regular thumbnail are
                // missing.
                if (thumb != null && thumb.startsWith("http")) {
                    BitmapUtil.getUrlGlideComLimitBitmap(mContext, thumb, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            msg.setThumbImage(bitmap);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                            req.transaction = "miniProgram";
                            req.message = msg;
                            wxapi.sendReq(req);
                        }
                    });

                } else {
                    // With no thumbnail at all, no request is sent.
                    if (StringUtil.isNotEmpty(thumb)) {
                        // The non-URL mini-program thumbnail goes through stringToBitmapComp
                        // rather than stringToBitmap used by the other branches.
                        msg.setThumbImage(BitmapUtil.stringToBitmapComp(thumb));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                        req.transaction = "miniProgram";
                        req.message = msg;
                        wxapi.sendReq(req);
                    }
                }
            } else {
                // Image share: the bitmap is the whole message, with no title, description or
                // link, and the URL case uses the getUrlGlideComBitmap loader.
                if (share_image.startsWith("http")) {
                    BitmapUtil.getUrlGlideComBitmap(mContext, share_image, new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            // The message is only built once the bitmap has arrived, so nothing is
                            // sent unless the callback runs.
                            WXImageObject imgObj = new WXImageObject(bitmap);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            if (isFriend) {
                                req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;//目标为微信朋友圈
                            }
                            req.transaction = "img";
                            req.message = msg;
                            wxapi.sendReq(req);
                        }
                    });
                } else {
                    WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(share_image));
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    if (isFriend) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;//目标为微信好友、对话
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;//目标为微信朋友圈
                    }
                    req.transaction = "img";
                    req.message = msg;
                    wxapi.sendReq(req);
                }
            }
            // This runs right after the request is sent or, for URL thumbnails, while the load is
            // still pending, so prepared and the popup closing can come before sendReq.
            if (isFriend) {
                action = ACTION_FIREND;
            } else {
                action = ACTION_TIMELINE;
            }
            if (call != null) {
                call.prepared(action);
            }
            // Closing the popup sets off the delayed dialog dismissal, even when an image load is
            // still in flight.
            miss();

        }
    }

    /**
     * Guards both a popup never built, because the dialog was not yet shown, and one already
     * closed, so calling it twice is harmless.
     */
    private void miss() {
        if (cPopupWindow != null) {
            if (cPopupWindow.isShowing()) {
                cPopupWindow.dismiss();
            }
        }

    }


    /**
     * Static, so it can be reached without the dialog instance. Results count only for
     * send-message responses: success, cancel and failure each show a toast and call the matching
     * Call method, and success receives the last stored action. Other error codes produce no toast
     * or callback.
     */
    public static void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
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
                //发送失败
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                    if (call != null) {
                        call.fail();
                    }
                }
                break;
        }
        // Any send-message response, whatever its code, clears call, so a later response cannot
        // reach a listener from an earlier share.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            call = null;
        }
    }

    /***
     * 检测手机是否安装微信客户端
     */
    public static boolean isWxAppInstalled(Context context) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean installed = wxApi.isWXAppInstalled();
        if (!installed) {
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();
            //获取所有已安装程序的包信息 List<PackageInfo>
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            // A null package list keeps the answer at false.
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    packageInfo = packageInfos.get(i);
                    String packgeName = packageInfo.packageName;
                    if (packgeName.equals("com.tencent.mm")) {
                        installed = true;
                        break;
                    }
                }
            }
        }
        return installed;
    }

    /**
     * Saves into the public DCIM directory under a millisecond-timestamp name, so each save
     * creates a new file such as <millis>.jpg instead of overwriting.
     */
    private void downImage(final String imageUrl) {
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();//设置路径
        final String name = System.currentTimeMillis() + ".jpg";
        // The storage permission must be granted. If it is refused, only a toast is shown and
        // downSucess is never called.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // A null URL is reported as a failed save, both by toast and through
                        // downSucess(false).
                        if (imageUrl == null) {
                            ToastUtils.showToast(mContext, "保存失败");
                            if (call != null) {
                                call.downSucess(false);
                            }
                            return;
                        }
                        // Only strings starting with http are downloaded; anything else is passed
                        // to BitmapUtil.savePicture as image data.
                        if (imageUrl.startsWith("http")) {
                            OkGo.<File>get(imageUrl)
                                    .tag(mContext)
                                    .execute(new FileCallback(path, name) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            // The media-scanner broadcast makes the new file
                                            // visible to gallery apps; success is reported only
                                            // after this.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                            intent.setData(uri);
                                            mContext.sendBroadcast(intent);
                                            if (call != null) {
                                                call.downSucess(true);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            if (call != null) {
                                                call.downSucess(false);
                                            }
                                        }
                                    });
                        } else {
                            // Success is reported right after savePicture returns, without
                            // checking its outcome.
                            BitmapUtil.savePicture(getContext(), imageUrl);
                            if (call != null) {
                                call.downSucess(true);
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });

    }

    /**
     * The share flow calls prepared as it hands off a request; success, cancel and fail come later
     * from onResp; and downSucess reports each save result.
     */
    public interface Call {
        void success(String action);

        void cancel();

        void fail();

        void prepared(String action);

        void downSucess(boolean b);
    }
}
