/*
 * Hosts web pages inside an X5 WebView and connects them to native features. init() sets up the
 * engine, then installs a chrome client and a page client. The chrome client handles fullscreen
 * video, page titles, camera and microphone prompts and file choosers. The page client routes tel:
 * and weixin: links and shows a loading spinner. A JSObject instance is registered as
 * "android_app", so page scripts can call native methods with a JSON string. Replies go back
 * through load()/loadError(), which evaluate a javascript: URL naming the page's callback. Results
 * from picker, file and OCR screens come back only when the host activity forwards its
 * onActivityResult to this view. That method matches each result to the request code and stored
 * callback name that the matching bridge call saved.
 */
package com.valtaza.customerplatform.custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.SearchActivity;
import com.valtaza.customerplatform.activity.account.InterestPreferenceActivity;
import com.valtaza.customerplatform.activity.contract.ContractSignActivity;
import com.valtaza.customerplatform.activity.contract.HomeContractSignActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.member.SignInActivity;
import com.valtaza.customerplatform.activity.pub.BaiduFaceWebViewActivity;
import com.valtaza.customerplatform.activity.pub.LargeImageActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.valtaza.customerplatform.dialog.PointManagerDialog;
import com.valtaza.customerplatform.dialog.UpMemberDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.CodeBean;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.bean.OcrBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.Base64;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.util.CheckNetWorkUtil;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.FileUtils;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StatusBarUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.util.Utils;
import com.valtaza.customerplatform.util.WeChatPresenter;
import com.valtaza.customerplatform.widget.AndroidBug5497Workaround;
import com.valtaza.customerplatform.wxapi.ShareCardPopWindow;
import com.valtaza.customerplatform.wxapi.SharePopWindow;
import com.valtaza.customerplatform.wxapi.ShareWeixinFriend;
import com.google.gson.reflect.TypeToken;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClientX5;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * The same view object is shared by the engine callbacks, the JS bridge and the activity-result
 * handler. The public request-code and callback-name fields are the state they pass to each other
 * between starting an activity and receiving its result.
 */
public class MyWebView extends WebView {

    /**
     * Request code for every engine-driven file chooser: the three openFileChooser overloads, the
     * generic branch of onShowFileChooser, and take(). onActivityResult checks it before it looks
     * at the bridge's 10001+ codes.
     */
    private final static int FILECHOOSER_RESULTCODE = 1; // 表单的结果回调
    /**
     * Non-null only while a fullscreen video view is attached to mFrameLayout. onShowCustomView
     * refuses a second fullscreen request while it is set, and onHideCustomView clears it.
     */
    public View mCustomView = null;
    /**
     * Destination file of the camera capture started by take(). onActivityResultAboveL returns it
     * when the camera comes back with no intent, or with an intent that carries no URIs.
     */
    private Uri imageUri; //拍照图片的uri
    ImageView imageView;
    RelativeLayout mFrameLayout;
    Activity mContext;
    TextView tv_title;
    View ll_title_baidu;

    /**
     * Pending engine callback for a file chooser. It is left untyped because onActivityResult
     * passes it a Uri[] on Lollipop and later, or a single Uri before that. Each chooser first
     * completes an older pending callback with null so the page is not left waiting.
     */
    private ValueCallback mUploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> mUploadCallbackAboveL;// 表单的数据信息
    /**
     * Last known position read by getLocation. It stays null until a lookup succeeds.
     */
    Location location = null;

    public IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Each CODE/CALLBACK pair couples a startActivityForResult request code with the name of the
     * page function to call when that result arrives. Bridge methods fill the callback name just
     * before launching, so a later call of the same kind overwrites an earlier one that is still
     * pending.
     */
    public int UPFILECODE = 10001;
    public String UPFILECALLBACK = "";
    public int OPENFILECODE = 10011;
    public String OPENFILECALLBACK = "";
    public int CAMERACODE = 10012;
    public String CAMERACALLBACK = "";
    public int PICTURECODE = 10013;
    public String PICTURECALLBACK = "";
    public int SCANCODE = 10014;
    public String SCANCALLBACK = "";
    public int IDCODE = 10015;
    public String IDCALLBACK = "";
    public int BANKCODE = 10016;
    public String BANKCALLBACK = "";
    public int NCCODE = 10017;
    public String NCCALLBACK = "";
    public int PPCODE = 10018;
    public String PPCALLBACK = "";
    public int GATCODE = 10019;
    public String GATCALLBACK = "";
    /**
     * Dialogs that getUpdateMember creates once and keeps. Each later membership check reuses them
     * and shows them only when they are not already visible.
     */
    CustomTipDialog membTipDialog;
    UpMemberDialog upMemberDialog;
    public String preferencesCallBack;
    /**
     * showLoading decides whether page loads show the spinner. isDeny records whether the latest
     * onShowFileChooser permission request was refused, and the delayed permission tip reads it.
     */
    boolean showLoading = true;
    boolean isDeny = false;
    /**
     * The single spinner owned by this view. showProgressDialog and dismissProgressDialog keep it
     * to at most one visible instance.
     */
    public CustomerProgressDialog progressDialog;

    /**
     * Upload settings taken from the page by upLoadFile. The multipart upload reads them again,
     * both in the picker callback and in the UPFILECODE branch of onActivityResult.
     */
    public String userId;
    public String mgrCode;
    public String url;
    public String Authorization;


    /**
     * Every constructor casts the context to Activity, so inflating this view with a non-Activity
     * context throws ClassCastException. The activity is needed for startActivityForResult,
     * runOnUiThread and the window used by the permission popup.
     */
    public MyWebView(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();

    }

    /**
     * Passing false turns off the spinner that onPageStarted would show. Bridge calls such as
     * showLoading can still show it.
     */
    public MyWebView(Context context, boolean showLoading) {
        super(context);
        mContext = (Activity) context;
        this.showLoading = showLoading;
        init();

    }

    /**
     * Container that receives the fullscreen video view and its back icon. onShowCustomView uses
     * it without a null check, so it must be set before a page can go fullscreen.
     */
    public void setRoot(RelativeLayout mFrameLayout) {
        this.mFrameLayout = mFrameLayout;
    }

    /**
     * Optional title label. onReceivedTitle writes to it only when it has been set.
     */
    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    /**
     * Optional navigation bar. The faceRecognitionShow bridge call toggles it, and nothing happens
     * while it is null.
     */
    public void setLl_title_baidu(View ll_title_baidu) {
        this.ll_title_baidu = ll_title_baidu;
    }

    /**
     * Called from every constructor. It must run before any page load because it installs the
     * bridge object and both clients, and pages loaded earlier would see neither.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(19)
    public void init() {

        // An initial scale of 100 shows the page at 100% zoom.
        this.setInitialScale(100);
        this.setHorizontalScrollBarEnabled(false);
        // 页面背景透明
        this.setBackgroundColor(0x00000000);
        // Both the background colour and the background drawable's alpha are cleared, so the
        // container behind the view shows through transparent pages.
        this.getBackground().setAlpha(0x00);


        this.getSettings().setDatabaseEnabled(true);
        this.getSettings().setBuiltInZoomControls(false);// 关闭内置缩放
        this.getSettings().setDisplayZoomControls(false);// 去掉放大缩小按钮
        this.getSettings().setSupportZoom(false); //设置是否支持缩放 ,设置此属性，sdk会自动处理放大缩小按钮的显示及消失。
        this.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Web database files go to the app-private "database" directory that getDir creates if it
        // does not exist.
        this.getSettings().setDatabasePath(mContext.getDir("database", Context.MODE_PRIVATE).getPath());
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowContentAccess(true);
        this.getSettings().setAllowUniversalAccessFromFileURLs(true);
        this.getSettings().setAllowFileAccessFromFileURLs(true);

        this.getSettings().setAllowFileAccess(true); //设置可在Webview中打开本地文件
        //设置UA
        this.getSettings().setUserAgentString(this.getSettings().getUserAgentString().concat("hywin_webkit"));

        this.getSettings().setGeolocationEnabled(true);//启用地理定位

        this.getSettings().setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB application cache.
        this.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        this.requestFocus();

        this.getSettings().setBlockNetworkImage(false);

        // Remote debugging of page content is switched on for API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            this.getSettings().setMixedContentMode(getSettings().getMixedContentMode());
        }

        // The extension object exists only when the X5 kernel is active. The video parameters are
        // then passed through invokeMiscMethod, and any exception from that call is ignored, which
        // leaves the engine defaults in place.
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            try {
                this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            } catch (Exception e) {
            }
        }
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page scripts reach the bridge as window.android_app. Its @JavascriptInterface methods
        // are called off the UI thread, which is why many of them wrap view and dialog work in
        // runOnUiThread or post().
        this.addJavascriptInterface(new JSObject(), "android_app");

        this.setWebChromeClient(new WebChromeClient() {
            //解决网页视频播放，横屏竖屏全屏切换问题
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The engine's default handling runs first. The video view is then added to
                // mFrameLayout with a back icon on top, this WebView is hidden, and the activity
                // is forced into landscape. The stored callback lets onHideCustomView tell the
                // engine when fullscreen has ended.
                super.onShowCustomView(view, callback);
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                mFrameLayout.addView(mCustomView);
                // The back icon is padded by 15dp on each side (45px at density 3.0), giving it a
                // touch target larger than the drawable.
                imageView = new ImageView(getContext());       // 当加载视频全屏的时候，在视频上添加一个关闭图标
                imageView.setImageResource(R.drawable.ic_back_white);
                int p = DeviceUtil.dip2px(getContext(), 15);
                imageView.setPadding(p, p, p, p);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //这个函数会回调到下面的onHideCustomView函数
                        onHideCustomView();
                    }
                });
                mFrameLayout.addView(imageView);
                mCustomViewCallback = callback;
                setVisibility(View.GONE);
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            //解决网页视频播放，横屏竖屏全屏切换问题
            @Override
            public void onHideCustomView() {
                // The WebView is made visible again before the null check, so even a hide request
                // with no active fullscreen view restores the page.
                setVisibility(View.VISIBLE);
                if (mCustomView == null)
                    return;

                mCustomView.setVisibility(View.GONE);
                // Remove the custom view from its container.
                mFrameLayout.removeView(mCustomView);
                mFrameLayout.removeView(imageView);

                // The engine must hear that fullscreen ended before mCustomView is cleared.
                // Otherwise it may keep the video in its fullscreen state.
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //获取网页的title
                WebHistoryItem item = view.copyBackForwardList().getCurrentItem();
                if (item != null) {
                    if (tv_title != null) {
                        tv_title.setText(item.getTitle());

                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @TargetApi(21)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // The dialog makes sure the request always ends as granted or denied. Both the
                // negative button and cancelling the dialog, by back or an outside tap, call
                // deny().
                super.onPermissionRequest(request);
                new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示")
                        .setMessage(request.getOrigin() + " 请求使用摄像头或麦克风，是否允许？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grants exactly the resources the page asked for, such as camera,
                                // microphone or both, in one step.
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                request.deny();
                            }
                        })
                        .show();


            }

            // Older engine entry point for file inputs. After storage permission is granted, it
            // completes any earlier pending callback with null, stores the new one, and opens a
            // system chooser for any file type. The result returns through onActivityResult under
            // FILECHOOSER_RESULTCODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = uploadMsg;

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });

            }

            // Same flow as the one-argument overload, but with the page's accept type as the MIME
            // filter.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = uploadMsg;

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                        mContext.startActivityForResult(
                                Intent.createChooser(i, "File Chooser"),
                                FILECHOOSER_RESULTCODE);

                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });
            }

            // Three-argument variant. The capture hint is ignored, and only the accept type shapes
            // the chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = uploadMsg;

                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                        mContext.startActivityForResult(
                                Intent.createChooser(i, "File Chooser"),
                                FILECHOOSER_RESULTCODE);

                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });
            }

            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {

                // Rapid repeat taps are answered at once with null, and true is returned, so the
                // engine does not keep a second chooser pending.
                if (UIManager.isFastDoubleClick()) {
                    filePathCallback.onReceiveValue(null);
                    return true;
                }
                // Cleared before each request so the delayed tip below reflects only this
                // request's outcome.
                isDeny = false;
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        , new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // The explanatory popup is dismissed in both outcomes, so it never
                                // stays over the result screen.
                                if (myPop != null && myPop.isShowing()) {
                                    myPop.dismiss();
                                }
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                                mUploadMessage = filePathCallback;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                                } else {
                                    i.setType("*/*");
                                }
                                if (i.getType().equals("image/*")) {
                                    mUploadCallbackAboveL = filePathCallback;
                                    take();
                                } else {
                                    // Clearing the field makes onActivityResult use its single-Uri
                                    // path for this chooser instead of onActivityResultAboveL.
                                    mUploadCallbackAboveL = null;
                                    mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                isDeny = true;
                                if (myPop != null && myPop.isShowing()) {
                                    myPop.dismiss();
                                }
                                ToastUtils.show(mContext, "获取权限失败");
                                // On refusal the engine gets null right away, so the file input
                                // can be used again.
                                filePathCallback.onReceiveValue(null);
                            }
                        });

                // Checked right after the request starts. If either permission is still missing, a
                // system prompt is probably on screen, so the tip popup appears 500 ms later
                // unless a denial has already arrived by then.
                Permission[] p = SoulPermission.getInstance().checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (p[0].isGranted() && p[1].isGranted()) {

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDeny) {
                                showDownTip();
                            }
                        }
                    }, 500);
                }

                // Returning true tells the engine that this client now owns filePathCallback and
                // will complete it.
                return true;

            }
        });


        // The page client extends an instrumented X5 client, so page loads go through that
        // library's timing hooks.
        this.setWebViewClient(new NBSWebViewClientX5() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Phone links open the system dialer through ACTION_VIEW instead of being loaded
                // as pages.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                }

                // weixin: links are parsed as intent URIs. Component and selector are removed, so
                // only the BROWSABLE category and the data choose the target app. After launching
                // it, the view moves two history entries back. If parsing or launching throws, the
                // link falls through and is loaded like an ordinary URL.
                if (url.startsWith("weixin://")) {
                    try {
                        Intent weixinIntent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        weixinIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        weixinIntent.addCategory("android.intent.category.BROWSABLE");
                        weixinIntent.setComponent(null);
                        weixinIntent.setSelector(null);
                        mContext.startActivity(weixinIntent);
                        goBackOrForward(-2);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // WebView is a View subclass, so the instrumented branch runs. Either branch loads
                // the URL in this view itself.
                if (!(webView instanceof View)) {
                    webView.loadUrl(url);
                    JSHookAop.loadUrl(webView, url);

                } else {
                    NBSWebLoadInstrument.loadUrl((View) webView, url);
                }

                // True is returned for every URL after loading it explicitly, so each navigation
                // passes through this method and its special-scheme checks.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (CheckNetWorkUtil.netWorkIsAvailable(mContext)) {
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                try {
                    // The spinner appears only when showLoading is on. showProgressDialog ignores
                    // calls while one is already visible, so redirects during a load do not stack
                    // spinners.
                    if (showLoading) {
                        showProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try {
                    // The spinner closes 800 ms after the page finishes, giving scripts that run
                    // after onload a moment before it disappears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    }, 800);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Popup that explains why permissions are requested. onShowFileChooser creates and dismisses
     * it, and it keeps the most recent instance only.
     */
    PopupWindow myPop;

    /**
     * Inflates the explanatory layout into a full-screen popup, where -1 is MATCH_PARENT for both
     * sides. With clipping disabled it can cover the status bar. It is anchored to the top of the
     * activity's decor view, and a tap anywhere on its root closes it.
     */
    private void showDownTip() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_pop_permission, null, false);
        myPop = new PopupWindow(contentView, -1, -1);
        LinearLayout ll_root = (LinearLayout) contentView.findViewById(R.id.ll_root);
        // A background drawable is set so the outside-touch and focus settings take effect and the
        // popup can be dismissed.
        myPop.setBackgroundDrawable(new ColorDrawable());
        myPop.setClippingEnabled(false);
        myPop.setOutsideTouchable(true);
        myPop.setFocusable(true);
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myPop != null && myPop.isShowing()) {
                    myPop.dismiss();
                }
            }
        });
        // measure(0, 0) uses UNSPECIFIED specs for both sides, so the content is laid out at its
        // natural size before the popup is shown.
        myPop.getContentView().measure(0, 0);
        myPop.showAtLocation(mContext.getWindow().getDecorView(),
                Gravity.TOP, 0, 0);


    }

    class JSObject {
        /**
         * Longitude and latitude from the latest getLocation call, kept as decimal strings so they
         * can be put into the reply bean.
         */
        String lng = "";
        String lat = "";

        @JavascriptInterface
        public void resize(final float height) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyWebView.this.setLayoutParams(new LinearLayout.LayoutParams(MyWebView.this.getResources().getDisplayMetrics().widthPixels, (int) (height * MyWebView.this.getResources().getDisplayMetrics().density)));
                }
            });
        }

        @JavascriptInterface
        public void getDevice(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replies with code "00", the platform name, the OS release, the app version
                    // name, the stored device id twice, and brand plus model joined by two spaces.
                    load(bean.callback, new MainBean("00", "Android", Build.VERSION.RELEASE, DeviceUtil.getVersionName(mContext), SoftApplication.imei, Build.BRAND + "  " + Build.MODEL, SoftApplication.imei));
                }
            });
        }

        @JavascriptInterface
        public void getTabType(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tab index is converted from 0-based to 1-based, so MainActivity.current
                    // = 2 is reported as "3", together with the stored "expand" preference.
                    load(bean.callback, new MainBean("00", "" + (MainActivity.current + 1), SoftApplication.softApplication.sp.getString("expand"), 0.0F));

                }
            });
        }

        @JavascriptInterface
        public void getLocation(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    , new CheckRequestPermissionsListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // Prefers the network provider, then GPS. If neither is enabled, it
                            // shows a toast and uses an empty provider name, and the lookup below
                            // then has no valid provider to read.
                            String locationProvider = null;
                            // 获取位置管理服务
                            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                            // 获取到所有的Privider

                            List<String> providers = locationManager.getProviders(true);
                            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                                locationProvider = LocationManager.NETWORK_PROVIDER;
                            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                                locationProvider = LocationManager.GPS_PROVIDER;
                            } else {
                                ToastUtils.show(mContext, "没有可用的位置提供器");
                                locationProvider = "";
                            }
                            // A re-check the platform lint requires. If neither location
                            // permission is held, it returns without replying to the page.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Reads only the cached last-known fix and does not request a new one.
                            // When none exists, the page gets code "99".
                            location = locationManager.getLastKnownLocation(locationProvider);
                            if (location == null) {
                                loadError(bean.callback, "99");
                                return;
                            }
                            try {
                                lng = location.getLongitude() + "";
                                lat = location.getLatitude() + "";
                            } catch (Exception ignored) {
                            }
                            // Replies with code "00", longitude, then latitude. If reading the
                            // coordinates threw, the strings from the previous lookup are sent
                            // instead.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    load(bean.callback, new MainBean("00", lng, lat));
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });

        }

        @JavascriptInterface
        public void clearWebCache() {
            // clearCache(true) also deletes the cached files on disk. It is posted because bridge
            // calls do not arrive on the UI thread.
            MyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    MyWebView.this.clearCache(true);
                }
            });

        }

        @JavascriptInterface
        public void webRefresh() {
            MyWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    // Reloads the current page on the UI thread. onPageStarted then shows the
                    // spinner again when showLoading is on.
                    MyWebView.this.reload();
                }
            });

        }

        @JavascriptInterface
        public void openFile(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);

            try {
                // Saves the callback name that the OPENFILECODE branch of onActivityResult will
                // call.
                OPENFILECALLBACK = bean.callback;
            } catch (Exception ignored) {
            }
            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    // Opens a single-select file browser with one empty-string filter. The chosen
                    // path comes back in the "paths" extra of the OPENFILECODE result, where only
                    // the first entry is returned to the page.
                    new LFilePicker()
                            .withActivity(mContext)
                            .withRequestCode(OPENFILECODE)
                            .withTitle("选择文件")
                            .withMutilyMode(false)
                            .withFileFilter(new String[]{""})
                            .start();
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    ToastUtils.show(mContext, "获取权限失败");
                }
            });


        }

        @JavascriptInterface
        public void imagePicker(String callback) {
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);

            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // type "camera" takes one photo. Any other type opens the multi-select
                            // gallery. Both paths compress the images and reply with Base64 data.
                            if (bean.type.equals("camera")) {
                                CAMERACALLBACK = bean.callback;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The photo name carries the current time, such as
                                        // "_IMG1700000000000", so repeated captures do not
                                        // overwrite each other.
                                        ImagePicker.takePhoto(mContext, "_IMG" + System.currentTimeMillis(), false,
                                                new OnImagePickCompleteListener() {
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                        List<File> list = new ArrayList<>();

                                                        for (int i = 0; i < items.size(); i++) {
                                                            list.add(new File(items.get(i).path));
                                                        }
                                                        showProgressDialog(mContext);
                                                        // Compression runs on an io thread. Luban writes the
                                                        // results into getPath() and leaves files at or
                                                        // below the 2048 threshold as they are. load() posts
                                                        // its work to the view, so calling it from the io
                                                        // thread is allowed.
                                                        Flowable.just(list)
                                                                .observeOn(Schedulers.io())
                                                                .map(new Function<List<File>, List<File>>() {

                                                                    @Override
                                                                    public List<File> apply(List<File> value) throws Exception {
                                                                        List<File> resultFiles =
                                                                                Luban.with(mContext)
                                                                                        .ignoreBy(2048)
                                                                                        .setTargetDir(getPath()).load(value).get();
                                                                        String[] base64s = new String[20];
                                                                        for (int i = 0; i < resultFiles.size(); i++) {
                                                                            base64s[i] = BitmapUtil.imageToBase64(resultFiles.get(i).getPath());
                                                                        }
                                                                        load(CAMERACALLBACK, new MainBean("00", BitmapUtil.imageToBase64(resultFiles.get(0).getPath()), base64s));
                                                                        dismissProgressDialog();
                                                                        return resultFiles;
                                                                    }


                                                                })
                                                                .onErrorReturn(new Function<Throwable, List<File>>() {
                                                                    @Override
                                                                    public List<File> apply(Throwable e) throws Exception {
                                                                        dismissProgressDialog();
                                                                        return new ArrayList<File>();
                                                                    }
                                                                })
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe();
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Saves the callback name used when the gallery selection has been
                                // compressed.
                                PICTURECALLBACK = bean.callback;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The page sends the maximum as a string, so "9" allows
                                        // nine items. The MP4 filter keeps videos out of this
                                        // gallery.
                                        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                                .setMaxCount(Integer.parseInt(bean.max))  //设置选择的最大数
                                                .setColumnCount(4)              //设置列数
                                                .filterMimeTypes(MimeType.MP4)
                                                .showCamera(true)               //显示拍照按钮
                                                .setPreview(true)              //是否可以预览图片
                                                .setSinglePickImageOrVideoType(true)
                                                .setSinglePickWithAutoComplete(false)
                                                .setOriginal(true)             //显示原图
                                                .setDefaultOriginal(false)
                                                .setSelectMode(0)
                                                .setLastImageList(null)
                                                .setShieldList(null)
                                                .pick(mContext, new OnImagePickCompleteListener() {
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                        List<File> list = new ArrayList<>();

                                                        for (int i = 0; i < items.size(); i++) {
                                                            list.add(new File(items.get(i).path));
                                                        }
                                                        showProgressDialog(mContext);
                                                        Flowable.just(list)
                                                                .observeOn(Schedulers.io())
                                                                .map(new Function<List<File>, List<File>>() {

                                                                    @Override
                                                                    public List<File> apply(List<File> value) throws Exception {
                                                                        List<File> resultFiles =
                                                                                Luban.with(mContext)
                                                                                        .ignoreBy(2048)
                                                                                        .setTargetDir(getPath()).load(value).get();

                                                                        // The array holds at least 20 slots and more when
                                                                        // needed. For example, 3 results give length 20 with
                                                                        // slots 3 to 19 left null, and 25 results give
                                                                        // length 25.
                                                                        String[] base64s = new String[Math.max(20, resultFiles.size())];
                                                                        for (int i = 0; i < resultFiles.size(); i++) {
                                                                            base64s[i] = BitmapUtil.imageToBase64(resultFiles.get(i).getPath());
                                                                        }
                                                                        // The reply carries the first image's Base64 on its
                                                                        // own plus the whole array, so single-image pages
                                                                        // can use just the first field.
                                                                        load(PICTURECALLBACK, new MainBean("00", BitmapUtil.imageToBase64(resultFiles.get(0).getPath()), base64s));
                                                                        dismissProgressDialog();
                                                                        return resultFiles;
                                                                    }


                                                                })
                                                                .onErrorReturn(new Function<Throwable, List<File>>() {
                                                                    @Override
                                                                    public List<File> apply(Throwable e) throws Exception {
                                                                        dismissProgressDialog();
                                                                        return new ArrayList<File>();
                                                                    }
                                                                })
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe();


                                                    }
                                                });
                                    }
                                });
                            }


                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        @JavascriptInterface
        public void upLoadFile(String callback) {
            // Stores the callback name, upload URL and credentials in fields. The picker callback
            // below and the UPFILECODE branch of onActivityResult both read them.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);

            try {
                UPFILECALLBACK = bean.callback;
            } catch (Exception ignored) {
            }
            mgrCode = bean.mgrCode;
            url = bean.url;
            Authorization = bean.Authorization;
            userId = bean.userId;

            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Allows JPEG and PNG images together with MP4 video in one
                                    // selection. Video length is limited to 2000 ms to 1,200,000
                                    // ms, which is 2 seconds to 20 minutes.
                                    ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                            .setMaxCount(Integer.parseInt(bean.max))  //设置选择的最大数
                                            .setColumnCount(4)              //设置列数
                                            .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.MP4))
                                            .showCamera(true)               //显示拍照按钮
                                            .setPreview(true)              //是否可以预览图片
                                            .setPreviewVideo(true)
                                            .setVideoSinglePick(false)
                                            .setMaxVideoDuration(1200000)
                                            .setMinVideoDuration(2000)
                                            .setSinglePickImageOrVideoType(false)
                                            .setSinglePickWithAutoComplete(false)
                                            .setOriginal(true)
                                            .setSelectMode(0)
                                            .setLastImageList(null)
                                            .setShieldList(null)

                                            .pick(mContext, new OnImagePickCompleteListener() {
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                    List<File> list = new ArrayList<>();

                                                    for (int i = 0; i < items.size(); i++) {
                                                        list.add(new File(items.get(i).path));
                                                    }

                                                    // Builds a multipart POST. mgrCode is sent as a form
                                                    // field, Authorization and userId as headers, and
                                                    // each chosen file under the repeated part name
                                                    // "files".
                                                    HttpParams params = new HttpParams();
                                                    params.put("mgrCode", mgrCode, new boolean[0]);
                                                    showProgressDialog(mContext);
                                                    PostRequest<String> request = OkGo.<String>post(url)
                                                            .tag(this)
                                                            .isMultipart(true)//
                                                            .headers("Authorization", Authorization)
                                                            .headers("userId", userId)
                                                            .params(params)
                                                            .addFileParams("files", list);

                                                    request.execute(new StringCallback() {

                                                        @Override
                                                        public void onSuccess(Response<String> response) {

                                                            dismissProgressDialog();
                                                            // Backslashes are doubled first and double quotes
                                                            // escaped second, so the body fits inside a
                                                            // double-quoted JS string. For example, {"p":"a\b"}
                                                            // becomes {\"p\":\"a\\b\"}. The reverse order would
                                                            // double the backslashes added for the quotes.
                                                            String info = response.body().replace("\\", "\\\\").replaceAll("[\"]", "\\\\$0");
                                                            if (!(MyWebView.this instanceof View)) {
                                                                MyWebView.this.loadUrl("javascript:" + UPFILECALLBACK + "(\"" + info + "\")");
                                                            } else {
                                                                NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + UPFILECALLBACK + "(\"" + info + "\")");
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Response<String> response) {
                                                            dismissProgressDialog();
                                                            super.onError(response);

                                                        }
                                                    });

                                                }
                                            });
                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        @JavascriptInterface
        public void cameraPermission(String callback) {
            // Only asks for camera and storage permissions and reports the outcome: "00" when
            // granted, "99" when refused. Nothing is sent if the page gave no callback name.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            if (StringUtil.isNotEmpty(bean.callback)) {
                                loadError(bean.callback, "00");
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            if (StringUtil.isNotEmpty(bean.callback)) {
                                loadError(bean.callback, "99");
                            }
                        }
                    });


        }


        @JavascriptInterface
        public void shareWeixin(String info) {
            // Passes the parsed share data to the share popup. All its listener methods are empty,
            // so share results are not reported back to the page.
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            new SharePopWindow(mContext, bean, new SharePopWindow.Call() {
                @Override
                public void success(String s) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void prepared(String s) {

                }

                @Override
                public void downSucess(boolean b) {

                }
            }).show();

        }

        @JavascriptInterface
        public void shareWeixinFriend(String info) {
            // Hands the share data to ShareWeixinFriend. No further call is made here, and its
            // result callbacks are empty.
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            new ShareWeixinFriend(mContext, bean, new ShareWeixinFriend.Call() {
                @Override
                public void success(String s) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void prepared(String s) {

                }
            });


        }

        @JavascriptInterface
        public void shareWeixinCircle(String info) {
            // Same as shareWeixinFriend except for the extra "1" argument given to
            // ShareWeixinFriend.
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            new ShareWeixinFriend(mContext, "1", bean, new ShareWeixinFriend.Call() {
                @Override
                public void success(String s) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void prepared(String s) {

                }
            });

        }

        @JavascriptInterface
        public void shareWeixinCard(String info) {
            // Opens the card-style share popup with the page's data, and ignores all its outcomes.
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            new ShareCardPopWindow(mContext, bean, new ShareCardPopWindow.Call() {
                @Override
                public void success(String s) {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void fail() {

                }

                @Override
                public void prepared(String s) {

                }

                @Override
                public void downSucess(boolean b) {

                }
            }).show();

        }

        @JavascriptInterface
        public void copyUrllink(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Puts bean.url on the system clipboard as plain text labelled "Label", replacing what
            // was there.
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", bean.url);
            cm.setPrimaryClip(clipData);

        }

        @JavascriptInterface
        public void viewLargeImg(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Bundle bundle = new Bundle();
            // LargeImageActivity receives the image address under the "LARGEIMGURL" key.
            bundle.putString("LARGEIMGURL", bean.imageUrl);
            UIManager.turnToAct(mContext, LargeImageActivity.class, bundle);

        }

        @JavascriptInterface
        public void buriedDelivered(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Saves bean.leadsId in preferences under "leadsId", overwriting any earlier value.
            SoftApplication.softApplication.sp.putString("leadsId", bean.leadsId);

        }

        @JavascriptInterface
        public void salePointReport(String info) {
            // Stores the raw JSON text without parsing it.
            SoftApplication.softApplication.sp.putString("salepoint", info);

        }

        @JavascriptInterface
        public void sensorDataReport(String info) {
            // Stores the raw JSON text under "sensorpoint", overwriting the previous report.
            SoftApplication.softApplication.sp.putString("sensorpoint", info);

        }

        @JavascriptInterface
        public void checkMemberAuth() {
            // Starts the membership-status request. Any resulting dialog is shown from its
            // response handler.
            getUpdateMember();


        }

        @JavascriptInterface
        public void openApp(String info) {

            // Types "01" to "04" each map to a fixed package. The app is opened if installed,
            // otherwise a download or store page opens. Other types go to the second table below.
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            String type = bean.type;
            String app;

            if (bean.type.equals("01")) {
                app = "com.valtaza.hymobile3";
                if (Utils.checkApkExist(getContext(), app)) {
                    PhoneUtils.openOtherAPP(getContext(), "", app);
                } else {
                    PhoneUtils.openUrl(getContext(), "https://wallet-app.example/download/index.html");
                }
            } else if (bean.type.equals("02")) {
                app = "com.valtaza.customerplatform";
                if (Utils.checkApkExist(mContext, app)) {
                    PhoneUtils.openOtherAPP(mContext, "", app);
                } else {
                    PhoneUtils.openUrl(mContext, "https://a.app.qq.com/o/simple.jsp?pkgname=" + app);
                }
            } else if (bean.type.equals("03")) {
                app = "com.hundsun.hyjj";
                if (Utils.checkApkExist(mContext, app)) {
                    PhoneUtils.openOtherAPP(mContext, "", app);
                } else {
                    PhoneUtils.openUrl(mContext, "https://a.app.qq.com/o/simple.jsp?pkgname=" + app);
                }
            } else if (bean.type.equals("04")) {
                app = "com.fundhaiyin.mobile";
                if (Utils.checkApkExist(mContext, app)) {
                    PhoneUtils.openOtherAPP(mContext, "", app);
                } else {
                    PhoneUtils.openUrl(mContext, "https://fund-app.example/download/index.html");
                }
            } else {


                // Second table: "1" and "2" choose a package and open it with PhoneUtils.openApp,
                // or its store page if missing. Any other type leaves app empty, and nothing
                // happens.
                if (type.equals("1")) {//视频面试
                    app = "com.tencent.wemeet.app";
                } else if (type.equals("2")) {//股东
                    app = "com.hundsun.hyjj";
                } else {
                    app = "";
                }

                if (!app.equals("")) {
                    if (Utils.checkApkExist(mContext, app)) {
                        PhoneUtils.openApp(mContext, app);
                    } else {
                        PhoneUtils.openUrl(mContext, "https://a.app.qq.com/o/simple.jsp?pkgname=" + app);
                    }
                }
            }
        }

        @JavascriptInterface
        public void wxLaunchMiniProgram(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            String userName = bean.userName;
            String path = bean.path;
            // miniProgramType is taken from the page without checks, unlike the dialog variant
            // below, which picks it from the build environment.
            String appId = "YOUR_WECHAT_APP_ID";
            int miniProgramType = bean.miniProgramType;
            //miniProgramType  正式版:0，测试版:1，体验版:2

            IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);

            // If the check fails, the user sees a toast and no request is sent.
            if (!isWxAppInstalled(mContext)) {
                ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
                return;
            }

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName =
                    userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版

            api.sendReq(req);


        }

        @JavascriptInterface
        public void wxLaunchMiniProgramWithDialog(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows a confirmation dialog first, with bean.title as the message or a
                    // default text when the title is empty. The mini program opens only when the
                    // confirm button is tapped, and the installed check is repeated at that
                    // moment.
                    CustomTipDialog dialog = new CustomTipDialog(mContext, "温馨提示", StringUtil.isNotEmpty(bean.title) ? bean.title : "即将前往【示例小程序】小程序", "取消", "允许", null, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

                            if (!isWxAppInstalled(mContext)) {
                                ToastUtils.showToast(mContext, "您的手机没有安装微信，请安装后再试");
                                return;
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = bean.userName; // 填小程序原始id
                            req.path = bean.path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                            req.miniprogramType = EnvConfig.OFFLINE ? 0 : 2;// 线下环境打开正式版，否则打开体验版
                            api.sendReq(req);
                        }
                    });
                    dialog.show();
                }
            });


        }


        @JavascriptInterface
        public void jumpNewWebPage(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Intent intent = new Intent();
            if (bean.url.contains("token=") || !H5UrlConfig.isOwnPage(bean.url)) {
                intent.putExtra("H5URL", bean.url + (!bean.url.contains("?") ? "?" : "&") + "_t=" + System.currentTimeMillis());

            } else {
                intent.putExtra("H5URL", bean.url + (!bean.url.contains("?") ? "?" : "&") + "token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());

            }
            intent.putExtra("title", bean.title);
            intent.putExtra("show", bean.show);
            intent.setClass(mContext, PubWebViewActivity.class);
            // The first matching rule decides how the page opens. URLs containing "risk",
            // "contract-sign" or "user-detail" use 5000, needReload "1" uses 6000, and pageBack
            // "1" uses 7000. Anything else opens without a result and may finish the current page.
            // The onActivityResult here handles none of these codes.
            if (bean.url.contains("risk") || bean.url.contains("contract-sign") || bean.url.contains("user-detail")) {
                mContext.startActivityForResult(intent, 5000);
            } else if (StringUtil.isNotEmpty(bean.needReload) && bean.needReload.equals("1")) {
                mContext.startActivityForResult(intent, 6000);
            } else if (StringUtil.isNotEmpty(bean.pageBack) && bean.pageBack.equals("1")) {
                mContext.startActivityForResult(intent, 7000);
            } else {
                mContext.startActivity(intent);
                if (StringUtil.isNotEmpty(bean.needRemovePrePage) && bean.needRemovePrePage.equals("1")) {
                    mContext.finish();
                }
            }
        }

        @JavascriptInterface
        public void jumpNewWebPageNoToken(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Intent intent = new Intent();
            // The URL is passed through as it is, with no token and no timestamp, unlike
            // jumpNewWebPage.
            intent.putExtra("H5URL", bean.url);
            intent.putExtra("title", bean.title);
            intent.putExtra("show", bean.show);
            intent.setClass(mContext, PubWebViewActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void setPreferences(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // InterestPreferenceActivity is started with request code 2002. When it returns result
            // code 2002, onActivityResult answers this callback with "00".
            preferencesCallBack = bean.callback;
            UIManager.turnToActForResult(mContext, InterestPreferenceActivity.class, 2002);

        }


        @JavascriptInterface
        public void webToInduction() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The confirm label depends on the stored ISMEMBER flag: "0" shows the join
                    // wording, any other value the upgrade wording. Confirming requests a member
                    // token through getUToken.
                    CustomTipDialog dialog = new CustomTipDialog(mContext, "温馨提示", "该功能仅XYZ大会员可使用，请您尽快升级哦！", "取消",
                            SoftApplication.softApplication.sp.getString("ISMEMBER").equals("0") ? "立即入会" : "立即升级", null, new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            getUToken();
                        }
                    });
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void goLogin() {
            UIManager.turnToAct(mContext, LoginActivity.class);
        }

        @JavascriptInterface
        public void goLogin(String info) {

            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Bundle bundle = new Bundle();
            bundle.putString("H5URL", bean.url + (bean.url.contains("?") ? "&" : "?") + "token=");
            UIManager.turnToAct(mContext, LoginActivity.class, bundle);

        }


        @JavascriptInterface
        public void showCustomerView(String info) {
            // The info argument is not read. The dialog is opened with a null second argument.
            new PointManagerDialog(mContext, null).show();


        }

        @JavascriptInterface
        public void jumpMinePage() {
            // Picks tab index 3 and then closes every activity through the application.
            // jumpInvestPage, jumpInformationPage and jumpHomePage do the same with indexes 1, 2
            // and 0.
            MainActivity.current = 3;
            SoftApplication.softApplication.finishAllAct();
        }

        @JavascriptInterface
        public void jumpPrivateFund() {
            UIManager.turnToAct(mContext, PrivateFundActivity.class);

        }

        @JavascriptInterface
        public void goToSignin(String info) {
            UIManager.turnToAct(mContext, SignInActivity.class);

        }

        @JavascriptInterface
        public void jumpCertification() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs the verify-token request from the UI thread. Its success handler opens
                    // the face verification page.
                    getVerfyToken();
                }
            });
        }

        @JavascriptInterface
        public void getToken(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The token and user name are given out only when a token is stored and the
                    // view's current URL is an own page according to H5UrlConfig. Otherwise the
                    // reply is "99".
                    if (StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN")) && H5UrlConfig.isOwnPage(getUrl())) {
                        load(bean.callback, new MainBean("00", SoftApplication.softApplication.sp.getString("TOKEN"), SoftApplication.softApplication.sp.getString("CNNAME"), 0));
                    } else {
                        loadError(bean.callback, "99");
                    }

                }
            });

        }

        @JavascriptInterface
        public void getMobileBrand(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports the stored INDEXCONFIG flag as a status code, "00" for true and "99"
                    // for false or unset, through the code-only reply.
                    if (SoftApplication.softApplication.sp.getBoolean("INDEXCONFIG", false)) {
                        loadError(bean.callback, "00");
                    } else {
                        loadError(bean.callback, "99");
                    }

                }
            });

        }

        @JavascriptInterface
        public void getTopOffset(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replies with the status bar height in the form DeviceUtil prepares for
                    // pages, so they can pad their top edge.
                    load(bean.callback, new MainBean("00", DeviceUtil.getH5StatusBarHeight(mContext)));

                }
            });

        }

        @JavascriptInterface
        public void makeCall(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Passes bean.phone unchanged to PhoneUtils.makeCall.
            PhoneUtils.makeCall(mContext, bean.phone);

        }

        @JavascriptInterface
        public void sendMsg(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Hands the number and message text to PhoneUtils.sendMsg.
            PhoneUtils.sendMsg(mContext, bean.phone, bean.message);

        }

        @JavascriptInterface
        public void openUrl(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Passes the page's URL unchanged to PhoneUtils.openUrl.
            PhoneUtils.openUrl(mContext, bean.url);

        }

        @JavascriptInterface
        public void shake() {
            PhoneUtils.shake(mContext);

        }

        @JavascriptInterface
        public void imageDownload(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Downloads go to the public DCIM folder under a name made from the current time, such
            // as "1700000000000.jpg".
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            String fileName = System.currentTimeMillis() + ".jpg";

            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {

                            try {
                                // Addresses starting with "http" are downloaded. When that
                                // finishes, a media-scanner broadcast makes the file show up in
                                // the gallery. Any other string is handed to
                                // BitmapUtil.savePicture, and success is reported right after that
                                // call returns.
                                if (bean.imageUrl.startsWith("http")) {
                                    GetRequest request = OkGo.<File>get(bean.imageUrl)//
                                            .tag(mContext);

                                    request.execute(new FileCallback(path, fileName) {  //文件下载时，需要指定下载的文件目录和文件名
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                            intent.setData(uri);
                                            mContext.sendBroadcast(intent);//启动扫描完后系统广播通知
                                            ToastUtils.showToast(mContext, "保存成功");
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            ToastUtils.showToast(mContext, "保存失败");
                                        }
                                    });
                                } else {
                                    BitmapUtil.savePicture(getContext(), bean.imageUrl);
                                    ToastUtils.showToast(mContext, "保存成功");
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(mContext, "保存失败");
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        @JavascriptInterface
        public void filesDownLoad(String info) {
            // Takes a JSON array of entries with src and name, and downloads them all in parallel
            // under one spinner.
            Type type = new TypeToken<List<MainBean>>() {
            }.getType();
            final List<MainBean> tmpList = (List<MainBean>) GsonSingle.getGson().fromJson(info, type);
            //批量下载


            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {

                            try {
                                showProgressDialog(mContext);
                                // A one-element array so the anonymous listeners can raise the
                                // shared count of finished downloads.
                                final int[] finished = {0};
                                for (int i = 0; i < tmpList.size(); i++) {
                                    GetRequest<File> request = OkGo.<File>get(tmpList.get(i).src);
                                    final int finalI = i;
                                    String path;
                                    // Names ending in ".pdf" or ".PDF" go to the app download
                                    // folder from getDownPath. Every other name, including
                                    // mixed-case ".Pdf", goes to the DCIM folder.
                                    if (tmpList.get(i).name.endsWith(".pdf") || tmpList.get(i).name.endsWith(".PDF")) {
                                        path = getDownPath();
                                    } else {
                                        path = "/storage/emulated/0/DCIM";
                                    }
                                    final String finalPath = path;
                                    // The src URL is both the task key in OkDownload and the
                                    // listener tag. Only the last path segment of name is used as
                                    // the file name, so "a/b/c.pdf" is saved as "c.pdf".
                                    OkDownload.request(tmpList.get(i).src, request)//
                                            .folder(path)//
                                            .fileName(new File(tmpList.get(i).name).getName())
                                            .register(new DownloadListener(tmpList.get(i).src) {
                                                @Override
                                                public void onStart(Progress progress) {

                                                }

                                                @Override
                                                public void onProgress(Progress progress) {

                                                }

                                                @Override
                                                public void onError(Progress progress) {
                                                    // An error in any single file closes the shared
                                                    // spinner, even while other downloads are still
                                                    // running.
                                                    dismissProgressDialog();
                                                }

                                                @Override
                                                public void onFinish(File file, Progress progress) {

                                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    // The scanned path is rebuilt from the folder and
                                                    // file name chosen above, the same location the
                                                    // download was written to.
                                                    Uri uri = Uri.fromFile(new File(finalPath, new File(tmpList.get(finalI).name).getName()));
                                                    intent.setData(uri);
                                                    mContext.sendBroadcast(intent);//启动扫描完后系统广播通知
                                                    finished[0]++;
                                                    // The spinner closes and "done" is shown only when
                                                    // the count reaches the list size. With 3 files,
                                                    // that happens in the third onFinish.
                                                    if (finished[0] == tmpList.size()) {
                                                        ToastUtils.show(mContext, "下载完成");
                                                        dismissProgressDialog();
                                                    }

                                                }

                                                @Override
                                                public void onRemove(Progress progress) {

                                                }
                                            })//
                                            .save()//
                                            .start();

                                }
                            } catch (Exception e) {
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });
        }

        @JavascriptInterface
        public void pageClose() {
            // Finishes the host activity, which closes the page along with it.
            mContext.finish();
        }

        @JavascriptInterface
        public void bangestures(String from) {
            MainBean bean = GsonSingle.getGson().fromJson(from, MainBean.class);
            // Saves the page's gesturetype value under "webCanBack", replacing the previous
            // setting.
            SoftApplication.softApplication.sp.putString("webCanBack", bean.gesturetype);

        }

        @JavascriptInterface
        public void showLoading(String from) {
            //load  1 显示 其他 关闭
            final MainBean bean = GsonSingle.getGson().fromJson(from, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // load "1" shows the spinner. Any other value closes it.
                    if (bean.load.equals("1")) {
                        showProgressDialog(mContext);
                    } else {
                        dismissProgressDialog();
                    }

                }
            });


        }

        @JavascriptInterface
        public void storeDataToNative(String info) {
            // The raw JSON is kept as it is in preferences. getDataFromNative returns it later,
            // after escaping.
            SoftApplication.softApplication.sp.putString("storeDataToNative", info);

        }

        @JavascriptInterface
        public void getDataFromNative(String callbak) {
            final MainBean bean = GsonSingle.getGson().fromJson(callbak, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // storedDataForJs escapes the text for a single-quoted literal, which is why
                    // this reply wraps it in single quotes instead of going through load().
                    String info = storedDataForJs();

                    if (!(MyWebView.this instanceof View)) {
                        MyWebView.this.loadUrl("javascript:" + bean.callback + "('" + info + "')");
                    } else {
                        NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + bean.callback + "('" + info + "')");
                    }
                }
            });


        }

        @JavascriptInterface
        public void jumpSearchPage(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Bundle bundle = new Bundle();//0 全局搜索 1 净值表现型 2 改造品种型
            // The page's type value is passed on as the "type" extra of SearchActivity.
            bundle.putString("type", bean.type);
            UIManager.turnToAct(mContext, SearchActivity.class, bundle);

        }

        @JavascriptInterface
        public void inputCompat() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Applies the AndroidBug5497Workaround helper to the host activity on the UI
                    // thread.
                    AndroidBug5497Workaround.assistActivity(mContext);
                }
            });

        }

        @JavascriptInterface
        public void changeStatusBarStyle(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // barState "2" selects setTranslucentForImageView. Every other value selects the light
            // variant.
            if (bean.barState.equals("2")) {//白色
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarUtil.setTranslucentForImageView(mContext, null);
                    }
                });
            } else {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarUtil.setTranslucentForImageViewLight(mContext, null);
                    }
                });
            }


        }

        @JavascriptInterface
        public void faceRecognitionShow(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ll_title_baidu != null) {
                        // navigationState "1" shows the bar, and any other value hides it.
                        ll_title_baidu.setVisibility(bean.navigationState.equals("1") ? View.VISIBLE : View.GONE);

                    }

                }
            });

        }

        @JavascriptInterface
        public void jumpNativePage(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // Only page names containing "familySignPage" lead anywhere. They open
            // HomeContractSignActivity with protNo. Other names do nothing.
            if (bean.pageName.contains("familySignPage")) {
                Intent intent = new Intent(mContext, HomeContractSignActivity.class);
                intent.putExtra("protNo", bean.protNo);
                mContext.startActivity(intent);

            }
        }

        @JavascriptInterface
        public void jumpContractSignPage(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            Bundle bundle = new Bundle();
            // ContractSignActivity receives reqSeq, custAnswerId and from as string extras.
            bundle.putString("reqSeq", bean.reqSeq);
            bundle.putString("custAnswerId", bean.custAnswerId);
            bundle.putString("from", bean.from);
            UIManager.turnToAct(mContext, ContractSignActivity.class, bundle);

        }

        @JavascriptInterface
        public void jumpInvestPage() {
            MainActivity.current = 1;
            SoftApplication.softApplication.finishAllAct();

        }

        @JavascriptInterface
        public void longPressIdentifyQR(String info) {
            MainBean bean = GsonSingle.getGson().fromJson(info, MainBean.class);
            // imageUrls is a comma-separated list. Each "http" entry is loaded through Glide and
            // decoded when its bitmap arrives. Any other entry is turned into a bitmap and decoded
            // right away. Results go into a synchronized list in completion order, so with several
            // remote images index 0 belongs to whichever finished first.
            String imageUrls = bean.imageUrls;

            String type = bean.type;//0 在应用内打开网页 其他 用外部浏览器打开
            List<String> result = new ArrayList<>();
            String[] list = imageUrls.split(",");
            for (String s : list) {
                result.add(s);

            }
            List<String> urls = Collections.synchronizedList(new ArrayList<String>());
            for (int i = 0; i < result.size(); i++) {

                if (result.get(i).startsWith("http")) {
                    BitmapUtil.getUrlGlideComBitmap(mContext, result.get(i), new BitmapUtil.CallBack() {
                        @Override
                        public void back(Bitmap bitmap) {
                            urls.add(QRCodeDecoder.syncDecodeQRCode(bitmap));
                        }

                        @Override
                        public void failed() {
                            urls.add(null);
                        }
                    });
                } else {
                    urls.add(QRCodeDecoder.syncDecodeQRCode(BitmapUtil.stringToBitmap(result.get(i))));
                }
            }

            // 等待所有图片识别完成
            while (true) {
                if (urls.size() != result.size()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                } else {
                    break;
                }
            }


            // Only the first decoded result is used. If it is null or empty, nothing is shown.
            if (StringUtil.isEmpty(urls.get(0))) {
                return;
            }
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result starting with "http" asks whether to open a page. Any other content
                    // is treated as a mini program code.
                    CustomTipDialog dialog = new CustomTipDialog(mContext, "温馨提示", urls.get(0).startsWith("http") ? "是否打开新页面" : "即将打开小程序", "取消", "确定", null, new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (urls.get(0).startsWith("http")) {
                                // type "0" opens the page inside the app. Any other type opens it
                                // in the external browser.
                                if (type.equals("0")) {
                                    Bundle bundle = new Bundle();
                                    if (StringUtil.isNotEmpty(bean.nativeTitle)) {
                                        // An explicit nativeTitle wins, with "1" meaning show.
                                        // Without it, the native title is shown unless the URL
                                        // contains "hywinwealth".
                                        bundle.putBoolean("show", bean.nativeTitle.equals("1"));

                                    } else {
                                        bundle.putBoolean("show", !urls.get(0).contains("hywinwealth"));

                                    }
                                    if (StringUtil.isNotEmpty(bean.title)) {
                                        bundle.putString("title", bean.title);

                                    }
                                    bundle.putString("H5URL", urls.get(0) + (!urls.get(0).contains("?") ? "?" : "&") + "_t=" + System.currentTimeMillis() + (H5UrlConfig.isOwnPage(urls.get(0)) ? "&token=" + SoftApplication.softApplication.sp.getString("TOKEN") : ""));

                                    UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                                } else {

                                    PhoneUtils.openUrl(mContext, urls.get(0));
                                }

                            } else {

                                // 小程序二维码内容：原始id&Base64编码的路径
                                if (urls.get(0).contains("&")) {
                                    // The content is split on "&". Part 0 is the mini program id
                                    // and part 1 is the Base64-encoded path. Content without "&"
                                    // does nothing. The request uses the build-environment type,
                                    // not the page's miniProgramType.
                                    String userName = urls.get(0).split("&")[0];
                                    String path = new String(Base64.decode(urls.get(0).split("&")[1]));
                                    String appId = "YOUR_WECHAT_APP_ID";
                                    int miniProgramType = bean.miniProgramType;
                                    //miniProgramType  正式版:0，测试版:1，体验版:2
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);


                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = userName; // 填小程序原始id
                                    req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                                    req.miniprogramType = EnvConfig.OFFLINE ? 0 : 2;// 线下环境打开正式版，否则打开体验版
                                    api.sendReq(req);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        @JavascriptInterface
        public void jumpInformationPage() {
            MainActivity.current = 2;
            SoftApplication.softApplication.finishAllAct();

        }

        @JavascriptInterface
        public void jumpInvestorEducation() {
            SoftApplication.softApplication.sp.putBoolean("newsselect", true);
            MainActivity.current = 2;
            SoftApplication.softApplication.finishAllAct();

        }

        @JavascriptInterface
        public void jumpHomePage() {
            MainActivity.current = 0;
            SoftApplication.softApplication.finishAllAct();

        }

        @JavascriptInterface
        public void scanQR(String msg) {
            MainBean bean = GsonSingle.getGson().fromJson(msg, MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                    , new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {


                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        @JavascriptInterface
        public void scanBankCard(String msg) {

        }

        @JavascriptInterface
        public void scanBizcard(String msg) {

        }

        @JavascriptInterface
        public void scanIdCard(String msg) {

        }
    }

    /**
     * Offers the camera and the file browser in one chooser. The camera apps are extra entries,
     * each told to write its photo to imageUri. The result comes back under FILECHOOSER_RESULTCODE
     * and is resolved by onActivityResultAboveL.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        // Creates the Pictures/MyApp folder on first use so the camera has somewhere to write.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // Each capture gets a new name, such as "IMG_1700000000000.jpg", so an earlier photo is
        // not overwritten.
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        // One explicit intent is built for each activity that can handle ACTION_IMAGE_CAPTURE,
        // pinned to its package and class so it appears as its own chooser entry.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            cameraIntents.add(intent);
        }

        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        final Intent chooserIntent = Intent.createChooser(i, "请选择上传方式");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));

        mContext.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Acts only on file-chooser results while a camera-path callback is pending. Anything else
        // is left to onActivityResult.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        // Cancelling sends null, which lets the file input be used again.
        if (resultCode != Activity.RESULT_OK) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }
        Uri[] results = null;
        // The camera writes to imageUri and may return no intent, so a missing intent is taken to
        // mean a camera capture.
        if (intent == null) {
            results = new Uri[]{imageUri};
        } else {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-select result fills one URI for each clip item.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // If a single data string is also present, it replaces the clip-data array. For
            // example, a clip with 3 items plus a data string returns only the data string.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // With no data and no clip, the result falls back to the camera file.
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * The host activity must forward its results here. There are three stages. The engine file
     * chooser is handled first and returns early. Then bridge request codes are handled, but only
     * for RESULT_OK with data. Last, the preferences screen result code 2002 is checked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
                // Both callbacks are cleared because on the camera path they point at the same
                // engine callback. It must not be completed twice.
                mUploadCallbackAboveL = null;
                mUploadMessage = null;
                return;
            }

            // Cancelled or empty results become null, and the engine gets null so the input is
            // released.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            // 这里传入的result就是选择的图片的uri

            if (result == null) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
                return;
            }

            String path = FileUtils.getPath(mContext, result);

            if (TextUtils.isEmpty(path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            Uri uri = Uri.fromFile(new File(path));


            // One untyped callback covers both engine contracts: Lollipop and later expect Uri[],
            // older versions a single Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMessage.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadMessage.onReceiveValue(uri);
            }
            mUploadMessage = null;

        }

        // Bridge request codes are processed only for RESULT_OK with a returned intent. Cancelled
        // or empty results never reach their page callbacks.
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                return;
            }

            if (requestCode == OPENFILECODE) {
                List<String> list = intent.getStringArrayListExtra("paths");
                // Only the first selected path is returned to the page, even if several come back.
                load(OPENFILECALLBACK, new MainBean("00", list.get(0), 0));

            } else if (requestCode == UPFILECODE) {
                // Uploads the returned paths with the URL, mgrCode and headers that upLoadFile
                // stored earlier, and uses the same escaping for the reply.
                List<String> imagelist = intent.getStringArrayListExtra("paths");
                List<File> list = new ArrayList<>();

                for (int i = 0; i < imagelist.size(); i++) {
                    list.add(new File(imagelist.get(i)));
                }

                HttpParams params = new HttpParams();
                params.put("mgrCode", mgrCode, new boolean[0]);
                showProgressDialog(mContext);
                PostRequest<String> request = OkGo.<String>post(url)
                        .tag(this)
                        .isMultipart(true)//
                        .headers("Authorization", Authorization)
                        .headers("userId", userId)
                        .params(params)
                        .addFileParams("files", list);

                request.execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {

                        dismissProgressDialog();
                        String info = response.body().replace("\\", "\\\\").replaceAll("[\"]", "\\\\$0");
                        if (!(MyWebView.this instanceof View)) {
                            MyWebView.this.loadUrl("javascript:" + UPFILECALLBACK + "(\"" + info + "\")");
                        } else {
                            NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + UPFILECALLBACK + "(\"" + info + "\")");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();

                    }
                });


            } else if (requestCode == SCANCODE || requestCode == IDCODE || requestCode == BANKCODE || requestCode == NCCODE) {


            } else if (requestCode == PPCODE) {
                if (intent.getStringExtra("ppinfo") != null) {
                    // Removes line breaks and cuts everything after the last "}". For example,
                    // "{\"Name\":\"A\"}xyz" becomes "{\"Name\":\"A\"}". Without any "}", the
                    // string becomes empty, Gson returns null, and the page gets "99".
                    String info = intent.getStringExtra("ppinfo").replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
                    info = info.substring(0, info.lastIndexOf("}") + 1);
                    OcrBean.Data bean = GsonSingle.getGson().fromJson(info, OcrBean.Data.class);

                    if (bean != null) {
                        // Maps the passport fields into the reply together with the photo stored
                        // at the fixed passport image path, encoded as Base64.
                        MainBean b = new MainBean("00", bean.Name, bean.NameCh, bean.CardNo, bean.SexCH, bean.Birthday, bean.Address, bean.AddressCH, bean.IssueDate, bean.ValidPeriod, bean.Nation, bean.personalNo, BitmapUtil.imageToBase64("/sdcard/passport_pic.jpg"));
                        load(PPCALLBACK, b);
                    } else {
                        loadError(PPCALLBACK, "99");
                    }
                } else {
                    loadError(PPCALLBACK, "99");
                }

            } else if (requestCode == GATCODE) {

                if (intent.getStringExtra("gatinfo") != null) {
                    // Applies the same clean-up as the passport branch. The fields are then read
                    // from the first group's child list by matching each Key label and taking its
                    // Text.
                    String info = intent.getStringExtra("gatinfo").replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
                    info = info.substring(0, info.lastIndexOf("}") + 1);
                    OcrBean bean = GsonSingle.getGson().fromJson(info, OcrBean.class);
                    String name = "";
                    String mobile = "";
                    String birthday = "";
                    String sex = "";
                    String qfrq = "";
                    String yxq = "";
                    // The bean != null test in the loop condition skips the scan when parsing
                    // produced nothing. The null branch below then replies "99".
                    for (int i = 0; bean != null && i < bean.childs.get(0).get(0).childs.size(); i++) {

                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("姓名")) {
                            name = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("姓名拼音")) {
                            mobile = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("出生日期")) {
                            birthday = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("性别")) {
                            sex = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("签发日期")) {
                            qfrq = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("有效期至")) {
                            yxq = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                    }
                    // The card photo is read from its fixed file path whether or not parsing
                    // succeeded.
                    String picture = BitmapUtil.imageToBase64("/sdcard/gat_pic.jpg");

                    if (bean != null) {

                        MainBean b = new MainBean("00", name, mobile, birthday,
                                sex, qfrq, yxq,
                                picture);
                        load(GATCALLBACK, b);
                    } else {
                        loadError(GATCALLBACK, "99");
                    }
                } else {
                    loadError(GATCALLBACK, "99");
                }
            }

        }

        // Separate from the RESULT_OK block because the preferences screen answers with its own
        // result code, 2002, not RESULT_OK.
        if (requestCode == 2002) {
            if (resultCode == 2002) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load(preferencesCallBack, new MainBean("00"));
                    }
                });
            }
        }

    }

    /**
     * Replies with a code-only JSON. The JSON is escaped and passed as a single double-quoted
     * string argument, so the page function receives JSON text, not an object. Posting to the view
     * lets bridge threads call it.
     */
    private void loadError(final String callBack, final String code) {
        post(new Runnable() {
            @Override
            public void run() {
                String info = GsonSingle.getGson().toJson(new CodeBean(code)).replace("\\", "\\\\").replaceAll("[\"]", "\\\\$0");

                if (!(MyWebView.this instanceof View)) {
                    MyWebView.this.loadUrl("javascript:" + callBack + "(\"" + info + "\")");

                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + callBack + "(\"" + info + "\")");
                }
            }
        });
    }

    /**
     * Same as the two-argument reply, with the extra now value included in the CodeBean JSON.
     */
    private void loadError(final String callBack, final String code, final String now) {
        post(new Runnable() {
            @Override
            public void run() {
                String info = GsonSingle.getGson().toJson(new CodeBean(code, now)).replace("\\", "\\\\").replaceAll("[\"]", "\\\\$0");
                if (!(MyWebView.this instanceof View)) {
                    MyWebView.this.loadUrl("javascript:" + callBack + "(\"" + info + "\")");
                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + callBack + "(\"" + info + "\")");
                }
            }
        });
    }

    /**
     * Serializes any MainBean and calls the named page function on the UI thread. For callback
     * "cb" and JSON {"a":"b"}, the URL loaded is javascript:cb("{\"a\":\"b\"}").
     */
    private void load(final String callBack, final MainBean b) {
        post(new Runnable() {
            @Override
            public void run() {
                String info = GsonSingle.getGson().toJson(b).replace("\\", "\\\\").replaceAll("[\"]", "\\\\$0");

                if (!(MyWebView.this instanceof View)) {
                    MyWebView.this.loadUrl("javascript:" + callBack + "(\"" + info + "\")");
                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyWebView.this, "javascript:" + callBack + "(\"" + info + "\")");
                }
            }
        });
    }

    public void showProgressDialog(Activity activity) {
        // Does nothing for a finishing activity, since showing a dialog on one would fail, or
        // while a spinner is already visible, so only one is ever tracked.
        if (activity instanceof Activity && activity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        progressDialog = new CustomerProgressDialog(activity);
        progressDialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismissProgressDialog() {
        // The field is cleared on dismiss, and also when dismiss throws, so the next show always
        // creates a fresh dialog.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }

    }


    /**
     * Output folder for compressed images on external storage. The same path is returned whether
     * mkdirs created it or it already existed.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Requests a verification token. On success it is stored in the static
     * BaseActivity.verify_token, and when it is non-empty the face verification page opens with
     * that token and fixed success and failure addresses. Errors are ignored, and failed responses
     * show the server message.
     */
    public void getVerfyToken() {
        RequestThird requestCode = new RequestThird();
        ApiUtils.doPost(getContext(), ApiConfig.GETVERIFYTOKEN, requestCode, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    BaseActivity.verify_token = bean.data.verifytoken;

                    if (StringUtil.isNotEmpty(BaseActivity.verify_token)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("H5URL", "https://brain.baidu.com/face/print/?token=" + BaseActivity.verify_token +
                                "&successUrl=https://authsuccess&failedUrl=https://authfail");
                        UIManager.turnToAct(mContext, BaiduFaceWebViewActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.message);
                }
            }
        });
    }

    /**
     * Requests a member access token, then opens a member page chosen by the stored ISMEMBER flag:
     * "1" the center, "2" the upgrade introduction, anything else the introduction. Each page gets
     * code=1 and the token.
     */
    public void getUToken() {
        RequestLogin request = new RequestLogin();
        ApiUtils.doGet(getContext(), ApiConfig.GETUCTOKEN, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    String type = SoftApplication.softApplication.sp.getString("ISMEMBER");
                    if (type.equals("1")) {//大会员
                        toMemberWebView(bean.data.hywMemberHost + "/member/center?code=1&token=" + bean.data.accessToken);
                    } else if (type.equals("2")) {//会员
                        toMemberWebView(bean.data.hywMemberHost + "/member/update_introduce?code=1&token=" + bean.data.accessToken);
                    } else {
                        toMemberWebView(bean.data.hywMemberHost + "/member/introduce?code=1&token=" + bean.data.accessToken);
                    }
                } else {
                    ToastUtils.show(mContext, bean.message);
                }
            }
        });
    }

    /**
     * Appends "&_t=" on the assumption that the URL already has a query. Each getUToken URL
     * contains "?code=1".
     */
    public void toMemberWebView(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("H5URL", url + "&_t=" + System.currentTimeMillis());
        bundle.putBoolean("statusBg", true);
        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
    }

    /**
     * Checks membership status without a loading indicator. stockMemberFlag "0" shows an
     * information dialog. Flag "1" with stockMemberAuth empty or "0" shows the upgrade dialog. Its
     * confirm button reports "1" and opens the member page, and its other button reports "0".
     */
    public void getUpdateMember() {
        BaseRequest baseRequest = new BaseRequest();
        ApiUtils.doGet(getContext(), ApiConfig.GETMEMBERFLAG, baseRequest, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    if (StringUtil.isNotEmpty(bean.data.stockMemberFlag) && bean.data.stockMemberFlag.equals("0")) {
                        if (membTipDialog == null) {
                            membTipDialog = new CustomTipDialog(mContext, "温馨提示", "系统检测到您由于证件信息不完整或手机号冲突等原因未成功升级至XYZ大会员，请联系您的理财师完成会员升级，带来的不便敬请谅解。", "", "我知道了", null, new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }
                        if (!membTipDialog.isShowing()) {
                            membTipDialog.show();
                        }
                    } else if (StringUtil.isNotEmpty(bean.data.stockMemberFlag) && bean.data.stockMemberFlag.equals("1")) {//
                        //未签约转大会员弹框 stockMemberAuth 0 未升级 1已经升级过了
                        if (StringUtil.isEmpty(bean.data.stockMemberAuth) || bean.data.stockMemberAuth.equals("0")) {
                            if (upMemberDialog == null) {
                                upMemberDialog = new UpMemberDialog(mContext, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        updateMember("1");
                                        getUToken();
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        updateMember("0");


                                    }
                                });
                            }

                            if (!upMemberDialog.isShowing()) {
                                upMemberDialog.show();
                            }
                        }


                    }

                }

            }
        });
    }

    /**
     * Sends the user's upgrade decision as the sign flag. The response is not used.
     */
    private void updateMember(String result) {

        RequestThird request = new RequestThird();
        request.setSignFlag(result);

        ApiUtils.doPost(getContext(), ApiConfig.UPDATEMEMBERFLAG, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {

            }

            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {

                }
            }
        });

    }

    /**
     * Asks the WeChat SDK first. If the SDK says it is not installed, the installed packages are
     * scanned for "com.tencent.mm" as a second check. It is static, so it works with any Context.
     */
    public static boolean isWxAppInstalled(Context context) {
        final IWXAPI packageManager = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!packageManager.isWXAppInstalled()) {
            final List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    final String packageName = packageInfos.get(i).packageName;
                    if (packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    private String getDownPath() {
        String path;
        // Above API 29 the folder is under the app's own external files directory. Below that it
        // is under the shared external storage root. Both end in "/zshydown/", and the folder is
        // not created here.
        if (Build.VERSION.SDK_INT > 29) {
            path = mContext.getExternalFilesDir(null).getAbsolutePath();
            path = path + "/zshydown/";
        } else {
            path = Environment.getExternalStorageDirectory().getPath();
            path = path + "/zshydown/";
        }
        return path;
    }

    /**
     * The data a page stored (storeDataToNative), escaped for a single-quoted JavaScript string.
     */
    public static String storedDataForJs() {
        // Backslashes are escaped before quotes and line breaks, so a\b'c becomes a\\b\'c. Nothing
        // stored yields an empty string.
        return SoftApplication.softApplication.sp.getString("storeDataToNative", "")
                .replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
