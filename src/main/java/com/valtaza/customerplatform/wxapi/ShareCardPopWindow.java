/*
 * Shows a share sheet as a bottom PopupWindow over a dimmed, translucent dialog, with options to
 * send a WeChat mini-program card to a chat, post an image to the WeChat timeline, or save that
 * image to the DCIM folder. The constructor copies the bean's share fields, and initDialog sets up
 * the dim dialog but builds the popup only once the dialog is showing. Each share path sets the
 * static action, calls Call.prepared and closes the popup; closing the popup dismisses the dialog
 * 300 ms later. WeChat's reply comes back through the static onResp, which reads the static call
 * and action shared by every instance and then clears call. The save path asks for the storage
 * permission first and reports its result through Call.downSucess.
 */
package com.valtaza.customerplatform.wxapi;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;

/**
 * 文   描：分享弹窗====
 */
@NBSInstrumented
public class ShareCardPopWindow extends Dialog implements View.OnClickListener {
    Context mContext;
    PopupWindow cPopupWindow;
    LinearLayout ll_weixin, ll_pengyouquan, ll_down;
    TextView tv_cancle;
    View view, emptyDialog;
    /**
     * Static so onResp, which has no instance, can reach the listener; each new sheet overwrites
     * it, and onResp sets it to null after any send-message response.
     */
    public static Call call;
    ImageView iv_image;
    public final String ACTION_TIMELINE = "ACTION_SHARE_WECHAT_TIMELINE";// 朋友圈
    public final String ACTION_FIREND = "ACTION_SHARE_WECHAT_FIREND";// 微信好友
    private String share_title, share_text, share_image, share_url, imageUrl, share_imageHd, path, userName;
    private int type;
    /**
     * The target chosen by the most recent share, passed to Call.prepared and later to
     * Call.success by onResp; it is shared by all instances, so a newer share overwrites it.
     */
    static String action;


    public ShareCardPopWindow(Context mContext, MainBean bean, Call call) {
        super(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        SoftApplication.softApplication.sp.putInt("sharewindow",2);
        this.mContext = mContext;
        this.call = call;
        share_title = bean.title;
        share_text = bean.content;
        share_image = bean.thumb;
        share_url = bean.targetUrl;
        type = bean.miniProgramType;
        // When the bean has no image URL, imageUrl stays null; share_CircleFriend then returns
        // without acting, and downImage reports a failed save.
        if (bean.imageUrl != null) {
            imageUrl = bean.imageUrl;
        }
        if (bean.hdThumb != null) {
            share_imageHd = bean.hdThumb;
        }
        path = bean.path;
        userName = bean.userName;
        initDialog(mContext);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The NBS enter/exit calls bracket the click handling; clicks on views with an id not
        // listed here fall through with no action.
        NBSActionInstrumentation.onClickEventEnter(view);
        switch (view.getId()) {

            case R.id.ll_weixin: {


                share_WxFriend();
                break;
            }


            case R.id.ll_pengyouquan: {

                share_CircleFriend();

                break;
            }

            case R.id.tv_cancle: {
                miss();
                break;
            }

            case R.id.ll_down: {
                // downImage only starts the permission request and the download, so the popup
                // closes while the save is still running; its result arrives later through
                // Call.downSucess.
                downImage();
                miss();
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initDialog(Context context) {

        // The dialog shows only this empty layout; the visible sheet is the PopupWindow that
        // initPop anchors to it.
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount = 0.5f;//设置变暗的透明度
        getWindow().setAttributes(wlp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//启用后灰掉这个窗口外的所有窗口，变暗
        setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // The popup is built on show because showAtLocation needs the anchor view attached to a
        // window, which happens only once the dialog is showing.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initPop();
            }
        });
        // When the "proceShow" preference equals "1", the whole dialog is drawn in grayscale.
        String result = SoftApplication.softApplication.sp.getString("proceShow");
        if (result.equals("1")){
            // 灰度显示
            View view1 = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // A saturation of 0 maps each pixel to its gray level, and the paint is applied to the
            // decor view through a hardware layer so every child is filtered.
            colorMatrix.setSaturation(0F);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            view1.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }


    }


    public void initPop() {

        view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_share_card_pop, null);
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_pengyouquan = (LinearLayout) view.findViewById(R.id.ll_pengyouquan);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        ll_down = (LinearLayout) view.findViewById(R.id.ll_down);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        ll_weixin.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ll_pengyouquan.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // The last argument makes the popup focusable, so the back key and outside touches reach
        // it; together with outside-touchable and a non-null background, a tap outside closes it.
        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        // Fully transparent background: the popup needs a background for outside taps to close it,
        // but none should be visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        // Every way of closing the popup goes through here, so the dialog and its dim layer are
        // always removed as well, 300 ms later, after the share_pop exit animation has had time to
        // run.
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        dismiss();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 300);
            }
        });

        // BOTTOM gravity with zero offsets pins the sheet to the bottom edge across the full
        // width.
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Handles a WeChat response; only send-message responses show a toast or call the listener. On
     * ERR_OK, success gets the static action, for example ACTION_FIREND after a chat share. On a
     * failed send, the toast shows only when a listener is set; other error codes are ignored.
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

                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (call != null) {
                        call.fail();
                        Toast.makeText(SoftApplication.getInstance(), "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:

                break;

        }
        // Clearing call means a later response cannot reach a sheet that has already been handled;
        // the next constructor sets it again.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            call = null;
        }
    }

    /**
     * Sends a mini-program card to a chat. The request goes out only after the HD thumbnail
     * (share_image when there is none) has loaded asynchronously. Call.prepared and the popup
     * dismissal happen at once, so the sheet closes before the request is sent.
     */
    private void share_WxFriend() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // The install check comes before any message is built, so with WeChat missing only a toast
        // appears, and prepared is not called.
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = share_url; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = type;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = share_title;            // 小程序消息title
        msg.description = share_text;               // 小程序消息desc
        // Uses the HD thumbnail when it is non-empty, otherwise share_image; for example, a bean
        // with hdThumb null loads thumb. The request is built and sent only inside this callback,
        // once the bitmap is ready.
        BitmapUtil.getUrlGlideComBitmap(mContext, StringUtil.isNotEmpty(share_imageHd) ? share_imageHd : share_image, new BitmapUtil.CallBack() {
            @Override
            public void back(Bitmap bitmap) {
                msg.setThumbImage(bitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                req.transaction = "miniProgram";
                req.message = msg;
                api.sendReq(req);
            }
        });
        // action is set before the asynchronous send, so onResp reports ACTION_FIREND even if the
        // reply comes after the sheet has closed.
        action = ACTION_FIREND;
        call.prepared(action);
        miss();
    }

    private void share_CircleFriend() {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if (!isWxAppInstalled(mContext)) {
            ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
            return;
        }
        // With no image, the method returns before prepared and before closing the popup, so the
        // sheet stays open.
        if (imageUrl == null) {
            return;
        }
        // startsWith("http") also matches https; such URLs are loaded as a bitmap before sending,
        // and any other value is passed to BitmapUtil.stringToBitmap.
        if (imageUrl.startsWith("http")) {
            BitmapUtil.getUrlGlideComBitmap(mContext, imageUrl, new BitmapUtil.CallBack() {
                @Override
                public void back(Bitmap bitmap) {
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.transaction = "img";
                    req.message = msg;
                    api.sendReq(req);
                }
            });
        } else {
            // This branch converts the value and sends the request at once, without waiting on a
            // loader.
            WXImageObject imgObj = new WXImageObject(BitmapUtil.stringToBitmap(imageUrl));
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.transaction = "img";
            req.message = msg;
            api.sendReq(req);
        }
        // As in the chat share, action is set before prepared and before the reply, so onResp
        // reports ACTION_TIMELINE.
        action = ACTION_TIMELINE;
        call.prepared(action);


        miss();
    }

    /**
     * Closes only the popup, and does nothing if it was never built or is already closed; the
     * dialog itself is dismissed by the popup's dismiss listener.
     */
    private void miss() {
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * prepared fires when a share is sent; success, cancel and fail come from onResp; downSucess
     * reports the result of a save.
     */
    public interface Call {
        void prepared(String action);

        void success(String action);

        void cancel();

        void fail();

        void downSucess(boolean sucess);
    }

    /**
     * Trusts the SDK's check first; if that says no, it scans the installed packages for the
     * WeChat package name and returns true on a match, false otherwise.
     */
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            if (packageInfoList != null) {
                for (int i = 0; i < packageInfoList.size(); i++) {
                    String pn = packageInfoList.get(i).packageName;
                    if (pn.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 下载图片
     */
    private void downImage() {
        // Saves into the public DCIM directory, with the current time in milliseconds as the file
        // name, so each save gets a new file.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String fileName = System.currentTimeMillis() + ".jpg";
        // The storage permission must be granted. If it is refused, nothing is saved and no Call
        // callback fires.
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        if (imageUrl == null) {
                            ToastUtils.showToast(mContext, "保存失败");
                            if (call != null) {
                                call.downSucess(false);
                            }
                            return;
                        }
                        if (imageUrl.startsWith("http")) {
                            // Tagging the request with mContext lets OkGo's tag-based cancellation
                            // stop it along with the caller's other requests.
                            OkGo.<File>get(imageUrl)
                                    .tag(mContext)
                                    .execute(new FileCallback(path, fileName) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            //添加到相册
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            // Sends the downloaded file's path to the media
                                            // scanner so the image shows up in the gallery.
                                            Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                            intent.setData(uri);
                                            mContext.sendBroadcast(intent);
                                            ToastUtils.showToast(mContext, "保存成功");
                                            if (call != null) {
                                                call.downSucess(true);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            ToastUtils.showToast(mContext, "保存失败");
                                            if (call != null) {
                                                call.downSucess(false);
                                            }
                                        }
                                    });
                        } else {
                            // For a non-http value, success is reported as soon as savePicture
                            // returns; its outcome is not checked.
                            BitmapUtil.savePicture(getContext(), imageUrl);
                            ToastUtils.showToast(mContext, "保存成功");
                            if (call != null) {
                                call.downSucess(true);
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        // When the permission is refused, this toast is the only result;
                        // downSucess is not called.
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });

    }

    /**
     * Downloads url into the external cache directory and hands the resulting File to handler,
     * which shows it in iv_image.
     */
    private void showImage(String url) {
        String path = mContext.getExternalCacheDir() + "/";
        String fileName = System.currentTimeMillis() + ".jpg";
        OkGo.<File>get(url)
                .tag(mContext)
                .execute(new FileCallback(path, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        Message message = new Message();
                        message.obj = response.body();
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * the sheet; it expects msg.obj to be a File.
     */
    private Handler handler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            File file = (File) msg.obj;
            // iv_image is set only in initPop, so this needs the popup to have been shown first.
            iv_image.setImageURI(Uri.fromFile(file));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

}
