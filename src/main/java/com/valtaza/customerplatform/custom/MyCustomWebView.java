/*
 * Hosts HTML5 pages and connects them to native features: file picking, uploads, location,
 * sharing, clipboard, navigation and login data. Pages call JSObject, registered as
 * window.android_app, with a JSON string that Gson reads into a MainBean whose callback names a
 * page function. load and loadError answer by posting a javascript: URL that calls that function
 * with escaped JSON. Choosers started with startActivityForResult return to the host Activity,
 * which must pass results to onActivityResult, where request codes are matched against callback
 * names stored in public fields. The chrome client handles full-screen video and file inputs; the
 * web client stamps followed links and shows a loading dialog.
 */
package com.valtaza.customerplatform.custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.SearchActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.pub.BaiduFaceWebViewActivity;
import com.valtaza.customerplatform.activity.pub.LargeImageActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.CodeBean;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.bean.OcrBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.FileUtils;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.util.Utils;
import com.valtaza.customerplatform.util.WeChatPresenter;
import com.valtaza.customerplatform.wxapi.ShareCardPopWindow;
import com.valtaza.customerplatform.wxapi.SharePopWindow;
import com.valtaza.customerplatform.wxapi.ShareWeixinFriend;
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
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Html5 use webview with java
 *
 */
public class MyCustomWebView extends WebView {

    /**
     * The hosting Activity. Each constructor casts the given Context to Activity, so building this
     * view from any other Context throws ClassCastException. Choosers, toasts and page switches
     * all go through it.
     */
    Activity mContext;
    /**
     * Full-screen view handed over by the page, usually video, paired with its callback below. It
     * is non-null exactly while full-screen mode is active, which is how onShowCustomView turns
     * down a second request.
     */
    public View mCustomView;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Container that receives the full-screen view and its back button. It must be set through
     * setRoot before a page enters full screen, because onShowCustomView adds views to it.
     */
    RelativeLayout mFrameLayout;
    ImageView imageView;
    /**
     * Optional title label; when set, onReceivedTitle copies each page title into it.
     */
    TextView tv_title;

    /**
     * Pending file-input callback from whichever chooser hook ran last. It is a raw ValueCallback
     * so the one field can hold the single-Uri callbacks of the openFileChooser overloads and the
     * Uri[] callback of onShowFileChooser; onActivityResult picks the value type by SDK level.
     */
    private ValueCallback mUploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File URI that take() gives camera apps as EXTRA_OUTPUT. It is returned to the page when the
     * camera reports success without an Intent or without data.
     */
    private Uri imageUri;
    /**
     * Request code for every chooser started for page file inputs. It must stay different from the
     * 10001 to 10019 codes below, since onActivityResult tells results apart by code alone.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;// 表单的结果回调

    /**
     * Loading dialog shared by page loads, uploads and image compression; showProgressDialog keeps
     * it to one visible dialog at a time.
     */
    public CustomerProgressDialog progressDialog;

    /**
     * Last location read in getLocation; it stays null when no provider is enabled or the chosen
     * provider has no cached location.
     */
    Location location = null;

    /**
     * Request-code and callback-name pairs. A bridge method stores the page's callback name, and
     * the matching result in onActivityResult or a picker listener answers that function. The
     * codes are public so the host Activity and other launchers can use them; each callback stays
     * empty until a page supplies one.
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
     * Upload target written by upLoadFile from the page's JSON. The UPFILECODE branch of
     * onActivityResult reads the same fields, so it uses whatever the last upLoadFile call stored.
     */
    public String mgrCode;
    public String url;
    public String Authorization;
    public String userId;

    /**
     * When false, page loads do not open the loading dialog; only the three-argument constructor
     * changes it.
     */
    boolean showLoading = true;//是否需要显示加载框

    public MyCustomWebView(Context context) {
        super(context);
        // The cast comes before init(), which needs mContext for the database directory and for
        // every client it installs.
        this.mContext = (Activity) context;
        init();
    }

    public MyCustomWebView(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = (Activity) context;
        init();

    }

    /**
     * Same setup as the other constructors, but lets the caller turn off the dialog shown during
     * page loads.
     */
    public MyCustomWebView(Context context, boolean showLoading) {
        super(context);
        this.mContext = (Activity) context;
        this.showLoading = showLoading;
        init();

    }

    /**
     * Must be called before the page shows full-screen content; see mFrameLayout.
     */
    public void setRoot(RelativeLayout mFrameLayout) {
        this.mFrameLayout = mFrameLayout;
    }

    public void setTv_title(TextView tv_title){
        this.tv_title=tv_title;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled",
            "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void init() {

        // 100 means 100 percent, so pages start unscaled before the wide-viewport and overview
        // settings below apply.
        setInitialScale(100);

        setHorizontalScrollBarEnabled(false);// 水平不显示
        setBackgroundColor(Color.TRANSPARENT);

        getSettings().setDatabaseEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(false);

        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Web databases go to the app-private "database" directory; getDir creates it if it is
        // missing.
        getSettings().setDatabasePath(
                mContext.getDir("database", Context.MODE_PRIVATE).getPath());

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setDomStorageEnabled(true);

        // LOAD_NO_CACHE makes every load go to the network and ignore the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //加载插件
        getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置启用JavaScript执行
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        getSettings().setAllowFileAccessFromFileURLs(true);
        getSettings().setAllowFileAccess(true); // 是否可访问本地文件
        // Appends a fixed marker to the default user agent so page scripts can tell they run
        // inside this app.
        getSettings().setUserAgentString(getSettings().getUserAgentString().concat("hywin_webkit"));
        getSettings().setGeolocationEnabled(true); // 启用地理定位
        getSettings().setAppCacheEnabled(true); // 启用Application Caches
        // 1024 * 1024 * 8 = 8,388,608 bytes, the 8 MB cap on the application cache enabled just
        // above.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小，我们设置为8M

        requestFocus();

        getSettings().setBlockNetworkImage(false);
        //调试模式->Chrome调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(getSettings().getMixedContentMode());

        }
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Exposes JSObject to page scripts as window.android_app. Only methods marked
        // @JavascriptInterface can be called, and they run on a WebView background thread, which
        // is why many of them hop to the UI thread before touching views.
        addJavascriptInterface(new JSObject(),
                "android_app");

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view,
                                         WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one full-screen view at a time: a second request is declined at once by
                // telling its callback the view is already hidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                mCustomView = view;
                // The full-screen view and a back arrow are layered into the root container, the
                // WebView is hidden and the Activity is forced to landscape; onHideCustomView
                // undoes each step and returns to portrait.
                mFrameLayout.addView(mCustomView);
                imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.ic_back_white);
                // 15 dp of padding converted to pixels, e.g. 45 px at density 3, which enlarges
                // the arrow's touch area.
                int pading = DeviceUtil.dip2px(MyCustomWebView.this.getContext(), 15);
                imageView.setPadding(pading, pading, pading, pading);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the arrow runs the same exit path the page itself would trigger.
                        onHideCustomView();
                    }
                });
                mFrameLayout.addView(imageView);
                mCustomViewCallback = callback;
                setVisibility(View.GONE);
                mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                // The WebView becomes visible again first, even when no full-screen view is
                // active.
                setVisibility(View.VISIBLE);
                if (mCustomView == null)
                    return;
                else {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    mFrameLayout.removeView(imageView);
                    // The page's callback is told the view is gone so it can leave full-screen
                    // state; the field is then cleared so the next onShowCustomView is accepted.
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    super.onHideCustomView();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Takes the title from the current back-forward entry rather than from the title
                // argument.
                WebHistoryItem webHistoryItem = view.copyBackForwardList().getCurrentItem();
                if (webHistoryItem != null) {
                    String historyUrl = webHistoryItem.getTitle();
                    if (tv_title != null) {
                        tv_title.setText(historyUrl);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            // The three openFileChooser overloads carry no @Override: older WebView versions
            // without onShowFileChooser call them by these signatures. Each one ends in a chooser
            // under FILECHOOSER_RESULTCODE with a single-Uri callback kept in mUploadMessage.
            public void openFileChooser(final ValueCallback<Uri> uploadMsg) {
                //检查权限
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // Any callback still waiting is answered with null first, because a page's
                        // file input stays blocked until its callback receives a value.
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        mContext.startActivityForResult(
                                Intent.createChooser(
                                        i,
                                        "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });
            }

            public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
                //检查权限
                SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                        }
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        // An empty accept type, as from an input without an accept attribute,
                        // falls back to any type.
                        i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                        mContext.startActivityForResult(
                                Intent.createChooser(
                                        i,
                                        "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });
            }

            public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, String capture) {
                //检查权限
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
                                Intent.createChooser(
                                        i,
                                        "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        ToastUtils.show(mContext, "获取权限失败");
                    }
                });
            }

            // Asks for camera and storage permissions first. Returning true tells WebView the app
            // handles the request, so filePath must later get a value: the denial path answers
            // null and onActivityResult answers every other outcome.
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> filePath, final WebChromeClient.FileChooserParams fileChooserParams) {
                //检查权限
                SoulPermission.getInstance().checkAndRequestPermissions(
                        Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                }
                                mUploadMessage = filePath;
                                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                // Only the first accept type decides the chooser; with no accept
                                // types any file type is offered.
                                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                                    contentSelectionIntent.setType(fileChooserParams.getAcceptTypes()[0]);
                                } else {
                                    contentSelectionIntent.setType("*/*");
                                }
                                if (contentSelectionIntent.getType().equals("image/*")) {
                                    mUploadCallbackAboveL = filePath;
                                    take();
                                } else {
                                    mUploadCallbackAboveL = null;
                                    mContext.startActivityForResult(
                                            Intent.createChooser(contentSelectionIntent,
                                                    "File Chooser"),
                                            FILECHOOSER_RESULTCODE);
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // A refusal answers the page with null so its file input is not
                                // left waiting.
                                filePath.onReceiveValue(null);
                                ToastUtils.show(mContext, "获取权限失败");
                            }
                        });
                return true;
            }
        });

        setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system dialer instead of being loaded in the page.
                if (url.startsWith("tel:")) {
                    //使用系统拨打电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    return true;
                } else {
                    // Other links are reloaded with a t parameter set to the current milliseconds,
                    // e.g. "list.html" becomes "list.html?t=12345" and "list.html?id=7" becomes
                    // "list.html?id=7&t=12345", so no cached copy is reused. Loads the app starts
                    // with loadUrl do not come back through this method, so each link is stamped
                    // once.
                    String paramStr = url.contains("?") ? "&t=" : "?t=";
                    String stampedUrl = url + paramStr + System.currentTimeMillis();
                    if (!(view instanceof View)) {
                        view.loadUrl(stampedUrl);
                        JSHookAop.loadUrl(view, stampedUrl);
                    } else {
                        NBSWebLoadInstrument.loadUrl((View) view, stampedUrl);
                    }
                    // Returning true keeps WebView from also loading the unstamped URL.
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // The dialog opens at every page start unless the constructor turned it off;
                    // exceptions, such as showing over a closing window, are only logged.
                    if (showLoading) {
                        showProgressDialog(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Closed when the page finishes. Because showProgressDialog skips while a
                    // dialog is visible, redirects during one load do not stack dialogs.
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 拍照
     */
    private void take() {
        // Camera output goes to a timestamped file in the public Pictures/MyApp folder, e.g.
        // IMG_12345.jpg; the folder is created if it is missing.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        // One explicit intent per installed camera app, each carrying imageUri as EXTRA_OUTPUT, so
        // whichever camera the user picks writes to that same file.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }
        final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // 以文件选择为主的选择器，相机应用作为附加选项
        Intent chooserIntent = Intent.createChooser(i, "请选择上传方式");
        // The camera intents are added as extra entries in a chooser built around a generic file
        // picker; both kinds of choice return under FILECHOOSER_RESULTCODE.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        //响应选择器
        mContext.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * 上传图片回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent data) {
        // Handles only the chooser started by take(); other request codes, or no waiting callback,
        // are ignored.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            // A camera given EXTRA_OUTPUT may return no Intent, so null data means the photo
            // written to imageUri.
            if (data == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Several picks arrive as ClipData, e.g. three images give a three-element array.
                // A data string, when present, replaces that array with its single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        } else {
            // A cancelled or failed result answers null and clears the callback so the page can
            // open the input again.
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
            return;
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // When data held neither clip items nor a data string, the camera file is assumed, as
            // with null data.
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
        return;
    }

    /**
     * Entry point for results of choosers started through mContext; the host Activity must forward
     * its results here. File-input results are handled first, then any RESULT_OK result that has
     * data is dispatched by request code to the stored page callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // On the image path both upload fields hold the same callback, so after
            // onActivityResultAboveL answers it both are cleared.
            if (null != mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, data);
                mUploadCallbackAboveL = null;
                mUploadMessage = null;
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // No data, a cancel, or an Intent without a URI all answer null so the input can be
            // used again.
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // The content URI is turned into a file path and handed back as a file URI; when no
            // path can be found the page gets null.
            String path = FileUtils.getPath(mContext, result);
            if (TextUtils.isEmpty(path)) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            Uri uri = Uri.fromFile(new File(path));
            // From API 21 the stored callback came from onShowFileChooser and takes a Uri array;
            // below that it came from an openFileChooser overload and takes one Uri.
            if (Build.VERSION.SDK_INT >= 21) {
                Uri[] results = new Uri[]{uri};
                mUploadMessage.onReceiveValue(results);
            } else {
                mUploadMessage.onReceiveValue(uri);
            }
            mUploadMessage = null;
        }
        //用户点击的是确定按钮
        if (resultCode == -1) {
            if (data == null) return;
            // The file picker returns its choices in the "paths" string list; only the first path
            // is sent to the page, matching the single-file mode that openFile requests.
            if (requestCode == OPENFILECODE) {
                List<String> paths = data.getStringArrayListExtra("paths");
                load(OPENFILECALLBACK, new MainBean("00", paths.get(0), 0));
            } else if (requestCode == UPFILECODE) {
                // Same multipart upload as upLoadFile, using the url, headers and mgrCode that
                // upLoadFile stored, with each chosen path posted as part of "files".
                List<String> paths = data.getStringArrayListExtra("paths");
                List<File> files = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    files.add(new File(paths.get(i)));
                }
                HttpParams params = new HttpParams();
                params.put("mgrCode", mgrCode);
                showProgressDialog(mContext);
                PostRequest postRequest = OkGo.<String>post(url)
                        .tag(this)
                        .isMultipart(true)
                        .headers("Authorization", Authorization)
                        .headers("userId", userId)
                        .params(params);
                // 以集合方式添加文件
                postRequest.addFileParams("files", files).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();
                        String json = response.body();
                        // Each backslash and double quote in the server body gets a backslash in
                        // front, e.g. {"ok":1} becomes {\"ok\":1}, so the body survives as one
                        // double-quoted JavaScript string argument.
                        json = json.replaceAll("[\\\\\"]", "\\\\$0");
                        if (!(MyCustomWebView.this instanceof View)) {
                            MyCustomWebView.this.loadUrl("javascript:" + UPFILECALLBACK
                                    + "(\"" + json + "\")");
                            JSHookAop.loadUrl(MyCustomWebView.this,
                                    "javascript:" + UPFILECALLBACK
                                            + "(\"" + json + "\")");
                        } else {
                            NBSWebLoadInstrument.loadUrl((View) MyCustomWebView.this, "javascript:" + UPFILECALLBACK
                                    + "(\"" + json + "\")");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgressDialog();
                    }
                });
            } else if (requestCode == SCANCODE || requestCode == IDCODE
                    || requestCode == BANKCODE || requestCode == NCCODE) {
                // 扫描结果不做处理
            } else if (requestCode == PPCODE) {
                if (data.getStringExtra("ppinfo") != null) {
                    String source = data.getStringExtra("ppinfo");
                    // Line breaks are removed, then everything after the last closing brace is
                    // cut, e.g. "{...}OK" becomes "{...}". With no brace the substring is empty,
                    // Gson returns null, and the page gets "99".
                    source = source.replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
                    String gson = source.substring(0, source.lastIndexOf("}") + 1);
                    OcrBean.Data bean = GsonSingle.getGson().fromJson(gson, OcrBean.Data.class);
                    if (bean != null) {
                        // Passport fields go into MainBean in this fixed order; the photo is read
                        // as base64 from a fixed file path rather than from the Intent.
                        MainBean mainBean = new MainBean("00"
                                , bean.Name, bean.NameCh, bean.CardNo, bean.SexCH, bean.Birthday, bean.Address, bean.AddressCH, bean.IssueDate, bean.ValidPeriod, bean.Nation, bean.personalNo
                                , BitmapUtil.imageToBase64("/sdcard/passport_pic.jpg"));
                        load(PPCALLBACK, mainBean);
                    } else {
                        loadError(PPCALLBACK, "99");
                    }
                } else {
                    loadError(PPCALLBACK, "99");
                }
            } else if (requestCode == GATCODE) {
                if (data.getStringExtra("gatinfo") != null) {
                    String source = data.getStringExtra("gatinfo");
                    source = source.replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
                    String gson = source.substring(0, source.lastIndexOf("}") + 1);
                    // Parsed the same way as the passport result, but into the full OcrBean whose
                    // nested childs lists hold labelled fields.
                    OcrBean bean = GsonSingle.getGson().fromJson(gson, OcrBean.class);
                    String Name = "";
                    String NamePinYing = "";
                    String Birthday = "";
                    String SexCH = "";
                    String IssueDate = "";
                    String EndDate = "";
                    // Walks the children of the first group's first entry and keeps the Text of
                    // each entry whose Key is one of six labels: name, name pinyin, birth date,
                    // sex, issue date and valid-until. A label not found stays empty; a repeated
                    // label keeps its last value.
                    for (int i = 0; bean != null && i < bean.childs.get(0).get(0).childs.size(); i++) {
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("姓名")) {
                            Name = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("姓名拼音")) {
                            NamePinYing = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("出生日期")) {
                            Birthday = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("性别")) {
                            SexCH = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("签发日期")) {
                            IssueDate = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                        if (bean.childs.get(0).get(0).childs.get(i).Key.equals("有效期至")) {
                            EndDate = bean.childs.get(0).get(0).childs.get(i).Text;
                        }
                    }
                    String imgbase64 = BitmapUtil.imageToBase64("/sdcard/gat_pic.jpg");
                    if (bean != null) {
                        MainBean mainBean = new MainBean("00", Name, NamePinYing, Birthday, SexCH, IssueDate, EndDate, imgbase64);
                        load(GATCALLBACK, mainBean);
                    } else {
                        loadError(GATCALLBACK, "99");
                    }
                } else {
                    loadError(GATCALLBACK, "99");
                }
            }
        }
    }

    /**
     * 状态码返回方法
     */
    private void loadError(final String method, final String result) {
        // Wraps the status code in a CodeBean and calls page function method with it. post queues
        // the work on the UI thread, where loadUrl must run, so bridge, network and IO threads can
        // all call this. Callers send success codes such as "00" through it as well as failures.
        post(new Runnable() {
            @Override
            public void run() {
                String json = GsonSingle.getGson().toJson(new CodeBean(result));
                // Only double quotes are escaped here, e.g. {"k":"99"} becomes {\"k\":\"99\"},
                // giving a call like fn("{\"k\":\"99\"}") whose string argument the page can parse
                // as JSON.
                json = json.replaceAll("[\"]", "\\\\$0");
                if (!(MyCustomWebView.this instanceof View)) {
                    MyCustomWebView.this.loadUrl("javascript:" + method
                            + "(\"" + json + "\")");
                    JSHookAop.loadUrl(MyCustomWebView.this,
                            "javascript:" + method
                                    + "(\"" + json + "\")");
                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyCustomWebView.this, "javascript:" + method
                            + "(\"" + json + "\")");
                }
            }
        });

    }

    /**
     * 状态码返回方法
     */
    private void loadError(final String method, final String result, final String shareId) {
        // Same as the two-argument form, with the share id added to the CodeBean; the share
        // callbacks use it.
        post(new Runnable() {
            @Override
            public void run() {
                String json = GsonSingle.getGson().toJson(new CodeBean(result, shareId));
                json = json.replaceAll("[\"]", "\\\\$0");
                if (!(MyCustomWebView.this instanceof View)) {
                    MyCustomWebView.this.loadUrl("javascript:" + method
                            + "(\"" + json + "\")");
                    JSHookAop.loadUrl(MyCustomWebView.this,
                            "javascript:" + method
                                    + "(\"" + json + "\")");
                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyCustomWebView.this, "javascript:" + method
                            + "(\"" + json + "\")");
                }
            }
        });
    }

    /**
     * 成功返回方法
     */
    private void load(final String method, final MainBean bean) {

        // Success counterpart of loadError: serializes the whole MainBean, escapes its double
        // quotes the same way and calls the named page function on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {

                String json = GsonSingle.getGson().toJson(bean);
                json = json.replaceAll("[\"]", "\\\\$0");
                if (!(MyCustomWebView.this instanceof View)) {
                    MyCustomWebView.this.loadUrl("javascript:" + method
                            + "(\"" + json + "\")");
                    JSHookAop.loadUrl(MyCustomWebView.this,
                            "javascript:" + method
                                    + "(\"" + json + "\")");
                } else {
                    NBSWebLoadInstrument.loadUrl((View) MyCustomWebView.this, "javascript:" + method
                            + "(\"" + json + "\")");
                }

            }
        });

    }

    /**
     * H5接口开放
     */
    class JSObject {

        /**
         * Coordinates from the last getLocation call, kept as text; they persist on this bridge
         * object between calls.
         */
        String lng = "";
        String lat = "";

        @JavascriptInterface
        public void resize(final float height) {
            // Sets the view to the full screen width and the page-given height times the display
            // density, e.g. 200 at density 3 gives 600 px. The LinearLayout params assume the
            // parent is a LinearLayout.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyCustomWebView.this
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    MyCustomWebView.this.getResources()
                                            .getDisplayMetrics().widthPixels,
                                    (int) (height * MyCustomWebView.this
                                            .getResources().getDisplayMetrics().density)));
                }
            });

        }

        /**
         * 获取手机信息
         */
        @JavascriptInterface
        public void getDevice(final String info) {

            // Bridge methods that take info expect a JSON string that maps onto MainBean; its
            // callback field names the page function that receives the answer.
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);

            mContext.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Answers "00" with the platform name, OS release, app version name, the
                    // stored IMEI, brand and model, then the IMEI again, in the MainBean
                    // constructor's argument order.
                    MyCustomWebView.this.load(bean.callback, new MainBean("00",
                            "Android", Build.VERSION.RELEASE, DeviceUtil.getVersionName(mContext), SoftApplication.imei,
                            Build.BRAND + "  " + Build.MODEL, SoftApplication.imei));
                }
            });

        }

        /**
         * 获取地址经纬度
         */
        @JavascriptInterface
        public void getLocation(final String info) {

            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    new CheckRequestPermissionsListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                            // 获取所有可用的位置提供器
                            List<String> providers = locationManager.getProviders(true);
                            // Network location is preferred, then GPS. With neither enabled a
                            // toast appears, the provider becomes empty, no location is read and
                            // the page gets "99".
                            String provider = LocationManager.NETWORK_PROVIDER;//获取当前可用的位置控制器
                            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                                //如果是网络定位
                                provider = LocationManager.NETWORK_PROVIDER;
                            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                                //如果是GPS定位
                                provider = LocationManager.GPS_PROVIDER;
                            } else {
                                ToastUtils.show(mContext, "没有可用的位置提供器");
                                provider = "";
                            }
                            //获取Location
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // Uses only the provider's last cached location and starts no new
                            // request, so a device with nothing cached answers "99".
                            location = TextUtils.isEmpty(provider) ? null : locationManager.getLastKnownLocation(provider);
                            if (location == null) {
                                loadError(bean.callback, "99");
                                return;
                            }
                            try {
                                lng = location.getLongitude() + "";
                                //获取经纬度
                                lat = location.getLatitude() + "";
                            } catch (Exception e) {
                            }
                            MyCustomWebView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Coordinates are sent as strings made by appending to an
                                    // empty string, e.g. "12.5" and "3.25", posted to the UI
                                    // thread for loadUrl.
                                    MyCustomWebView.this.load(bean.callback, new MainBean("00",lng, lat));
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });


        }

        /**
         * 清理缓存
         */
        @JavascriptInterface
        public void clearWebCache() {
            // clearCache(true) also deletes the disk cache files; it is posted because WebView
            // methods must run on the UI thread.
            MyCustomWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    MyCustomWebView.this.clearCache(true);
                }
            });
        }

        /**
         * 刷新界面
         */
        @JavascriptInterface
        public void webRefresh() {
            // reload runs on the UI thread for the same reason.
            MyCustomWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    MyCustomWebView.this.reload();
                }
            });
        }

        /***
         * 打开文件选择器
         * @param info
         */
        @JavascriptInterface
        public void openFile(final String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            try {
                // The callback name is stored before permissions are asked, so it is in place when
                // the OPENFILECODE result reaches onActivityResult.
                OPENFILECALLBACK = bean.callback;
            } catch (Exception e) {
            }
            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    // Starts a single-selection file picker whose result comes back to the host
                    // Activity under OPENFILECODE with a "paths" list.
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

        /**
         * 图片摄像机
         *
         * @param info
         */
        @JavascriptInterface
        public void imagePicker(final String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            //检查权限
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            // Type "camera" takes one photo; any other value opens a multi-select
                            // gallery. The page must send a type, since equals is called on it.
                            if (bean.type.equals("camera")) {
                                // Stored callback names are read later, when compression on the IO
                                // thread finishes.
                                CAMERACALLBACK = bean.callback;
                                MyCustomWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImagePicker
                                                .takePhoto(mContext, "_IMG" + System.currentTimeMillis(), false, new
                                                        OnImagePickCompleteListener() {
                                                            @Override
                                                            public void onImagePickComplete(ArrayList<ImageItem> images) {
                                                                List<File> files = new ArrayList<>();
                                                                for (int i = 0; i < images.size(); i++) {
                                                                    files.add(new File(images.get(i).path));
                                                                }
                                                                showProgressDialog(mContext);
                                                                // Compression runs on an IO thread: Luban compresses
                                                                // only files larger than 2048 KB and writes its
                                                                // output to getPath(). Each result is
                                                                // base64-encoded, and the page receives the first
                                                                // image on its own plus the array. Any error only
                                                                // closes the dialog and sends nothing to the page.
                                                                Flowable.just(files)
                                                                        .observeOn(Schedulers.io())
                                                                        .map(new Function<List<File>, List<File>>() {
                                                                            @Override
                                                                            public List<File> apply(List<File> filess) throws Exception {
                                                                                List<File> rfiles = Luban.with(mContext)
                                                                                        // 设置压缩阈值,单位KB,大于该阈值才启动压缩
                                                                                        .ignoreBy(2048)
                                                                                        // 压缩图片路径
                                                                                        .setTargetDir(getPath())
                                                                                        .load(filess)     //传人要压缩的图片列表
                                                                                        .get();//同步压缩
                                                                                String[] cls = new String[20];
                                                                                for (int i = 0; i < rfiles.size(); i++) {
                                                                                    cls[i] = BitmapUtil.imageToBase64(rfiles.get(i).getPath());
                                                                                }
                                                                                load(CAMERACALLBACK, new MainBean("00", BitmapUtil.imageToBase64(rfiles.get(0).getPath()), cls));
                                                                                dismissProgressDialog();
                                                                                return rfiles;
                                                                            }
                                                                        })
                                                                        .onErrorReturn(new Function<Throwable, List<File>>() {
                                                                            @Override
                                                                            public List<File> apply(Throwable throwable) throws Exception {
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
                                PICTURECALLBACK = bean.callback;
                                MyCustomWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The maximum count comes from bean.max, which must be a
                                        // decimal integer string; the gallery shows four columns,
                                        // hides MP4 files and offers a camera tile.
                                        ImagePicker.withMulti(new WeChatPresenter())
                                                .setMaxCount(Integer.parseInt(bean.max))               //最大选择图片数量
                                                .setColumnCount(4)                   //每行显示个数
                                                .filterMimeTypes(MimeType.MP4)       //过滤掉MP4文件
                                                .showCamera(true)                    //显示拍照按钮
                                                .setPreview(true)                    //预览功能
                                                .setSinglePickImageOrVideoType(true)
                                                .setSinglePickWithAutoComplete(false)   //单选文件时，是否直接返回
                                                .setOriginal(true)                    //原图功能开关
                                                .setDefaultOriginal(false)            //默认原图勾选状态
                                                .setSelectMode(0)
                                                .setLastImageList(null)                       //选择过的图片将在选择界面勾选
                                                .setShieldList(null)                        //黑名单，被限制了的图片，不可选择
                                                .pick(mContext, new
                                                        OnImagePickCompleteListener() {
                                                            @Override
                                                            public void onImagePickComplete(ArrayList<ImageItem> images) {

                                                                List<File> files = new ArrayList<>();
                                                                for (int i = 0; i < images.size(); i++) {
                                                                    files.add(new File(images.get(i).path));
                                                                }
                                                                showProgressDialog(mContext);
                                                                Flowable.just(files)
                                                                        .observeOn(Schedulers.io())
                                                                        .map(new Function<List<File>, List<File>>() {
                                                                            @Override
                                                                            public List<File> apply(List<File> filess) throws Exception {
                                                                                List<File> rfiles = Luban.with(mContext)
                                                                                        // 设置压缩阈值,单位KB,大于该阈值才启动压缩
                                                                                        .ignoreBy(2048)
                                                                                        // 压缩图片路径
                                                                                        .setTargetDir(getPath())
                                                                                        .load(filess)     //传人要压缩的图片列表
                                                                                        .get();//同步压缩
                                                                                // The array is at least 20 long, e.g. 3 images give
                                                                                // 20 slots with 17 left null, while 25 images give
                                                                                // 25.
                                                                                String[] cls = new String[Math.max(20, rfiles.size())];
                                                                                for (int i = 0; i < rfiles.size(); i++) {
                                                                                    cls[i] = BitmapUtil.imageToBase64(rfiles.get(i).getPath());
                                                                                }
                                                                                load(PICTURECALLBACK, new MainBean("00", BitmapUtil.imageToBase64(rfiles.get(0).getPath()), cls));
                                                                                dismissProgressDialog();
                                                                                return rfiles;
                                                                            }
                                                                        })
                                                                        .onErrorReturn(new Function<Throwable, List<File>>() {
                                                                            @Override
                                                                            public List<File> apply(Throwable throwable) throws Exception {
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

        /**
         * 上传文件
         *
         * @param info
         */
        @JavascriptInterface
        public void upLoadFile(final String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            try {
                // Callback and upload settings are written to the view's fields before the picker
                // opens; the UPFILECODE branch of onActivityResult reads the same fields.
                UPFILECALLBACK = bean.callback;
            } catch (Exception e) {
            }
            mgrCode = bean.mgrCode;
            url = bean.url;
            Authorization = bean.Authorization;
            userId = bean.userId;
            //检查权限
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            MyCustomWebView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Allows JPEG, PNG and MP4, with videos between 2000 ms and
                                    // 1,200,000 ms, that is from 2 seconds to 20 minutes; the
                                    // count limit again comes from bean.max.
                                    ImagePicker.withMulti(new WeChatPresenter())
                                            .setMaxCount(Integer.parseInt(bean.max))               //最大选择图片数量
                                            .setColumnCount(4)                   //每行显示个数
                                            .mimeTypes(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.MP4))  //显示类型
                                            .showCamera(true) //显示拍照按钮
                                            .setPreview(true)//预览功能
                                            .setPreviewVideo(true)                //视频预览
                                            .setVideoSinglePick(false)             //视频单选模式
                                            .setMaxVideoDuration(1200_000L)      //视频的最大时长（毫秒）
                                            .setMinVideoDuration(2000L)         //视频的最小时长（毫秒）
                                            .setSinglePickImageOrVideoType(false)
                                            .setSinglePickWithAutoComplete(false)   //单选文件时，是否直接返回
                                            .setOriginal(true)                    //原图功能开关
                                            .setSelectMode(0)
                                            .setLastImageList(null)                       //选择过的图片将在选择界面勾选
                                            .setShieldList(null)                        //黑名单，被限制了的图片，不可选择
                                            .pick(mContext, new
                                                    OnImagePickCompleteListener() {
                                                        @Override
                                                        public void onImagePickComplete(ArrayList<ImageItem> images) {

                                                            List<File> files = new ArrayList<>();
                                                            for (int i = 0; i < images.size(); i++) {
                                                                files.add(new File(images.get(i).path));
                                                            }
                                                            HttpParams params = new HttpParams();
                                                            params.put("mgrCode", mgrCode);
                                                            showProgressDialog(mContext);
                                                            // Multipart POST to the page-given url with mgrCode
                                                            // as a form field, Authorization and userId headers,
                                                            // and each picked file under "files". The raw
                                                            // response body is escaped and passed as one string
                                                            // to UPFILECALLBACK; on error only the dialog
                                                            // closes.
                                                            PostRequest postRequest = OkGo.<String>post(url)
                                                                    .tag(this)
                                                                    .isMultipart(true)
                                                                    .headers("Authorization", Authorization)
                                                                    .headers("userId", userId)
                                                                    .params(params);
                                                            // 以集合方式添加文件
                                                            postRequest.addFileParams("files", files).execute(new StringCallback() {
                                                                @Override
                                                                public void onSuccess(Response<String> response) {
                                                                    dismissProgressDialog();
                                                                    String json = response.body();
                                                                    json = json.replaceAll("[\\\\\"]", "\\\\$0");
                                                                    if (!(MyCustomWebView.this instanceof View)) {
                                                                        MyCustomWebView.this.loadUrl("javascript:" + UPFILECALLBACK
                                                                                + "(\"" + json + "\")");
                                                                        JSHookAop.loadUrl(MyCustomWebView.this,
                                                                                "javascript:" + UPFILECALLBACK
                                                                                        + "(\"" + json + "\")");
                                                                    } else {
                                                                        NBSWebLoadInstrument.loadUrl((View) MyCustomWebView.this, "javascript:" + UPFILECALLBACK
                                                                                + "(\"" + json + "\")");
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

        /**
         * 检查相机和存储权限，返回权限状态
         *
         * @param info
         */
        @JavascriptInterface
        public void cameraPermission(final String info) {
            // Answers "00" when camera and storage permissions are granted, asking for them if
            // needed, and "99" when any is refused.
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            //检查权限
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            loadError(bean.callback, "00");
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            loadError(bean.callback, "99");
                        }
                    });
        }

        /**
         * 微信分享图文
         *
         * @param info
         */
        @JavascriptInterface
        public void shareWeixin(final String info) {

            // Shows the share popup. Both prepared and success answer "00" with the share id,
            // cancel gives "01", fail gives "99", and the popup's download outcome goes to
            // downCallback instead.
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            SharePopWindow mSharePopWindow = new SharePopWindow(mContext, bean,
                    new SharePopWindow.Call() {

                        @Override
                        public void prepared(String shareId) {
                            loadError(bean.callback, "00", shareId);
                        }


                        @Override
                        public void success(String shareId) {
                            loadError(bean.callback, "00", shareId);
                        }


                        @Override
                        public void cancel() {
                            loadError(bean.callback, "01");
                        }


                        @Override
                        public void fail() {
                            loadError(bean.callback, "99");
                        }


                        @Override
                        public void downSucess(boolean isSucess) {
                            loadError(bean.downCallback, isSucess ? "00" : "99");
                        }
                    });

            mSharePopWindow.show();

        }

        /**
         * 微信分享文文
         *
         * @param info
         */
        @JavascriptInterface
        public void shareWeixinFriend(String info) {

            // Same status codes as shareWeixin, without a download callback.
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            new ShareWeixinFriend(mContext, bean, new ShareWeixinFriend.Call() {
                @Override
                public void prepared(String shareId) {
                    loadError(bean.callback, "00", shareId);
                }

                @Override
                public void success(String shareId) {
                    loadError(bean.callback, "00", shareId);
                }


                @Override
                public void cancel() {
                    loadError(bean.callback, "01");
                }


                @Override
                public void fail() {
                    loadError(bean.callback, "99");
                }
            });

        }

        /**
         * 微信朋友圈分享文文
         *
         * @param info
         */
        @JavascriptInterface
        public void shareWeixinCircle(String info) {

            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // Differs from shareWeixinFriend only by passing "1" to ShareWeixinFriend; the status
            // codes are the same.
            new ShareWeixinFriend(mContext, "1", bean,
                    new ShareWeixinFriend.Call() {
                        @Override
                        public void prepared(String shareId) {
                            loadError(bean.callback, "00", shareId);
                        }

                        @Override
                        public void success(String shareId) {
                            loadError(bean.callback, "00", shareId);
                        }

                        @Override
                        public void cancel() {
                            loadError(bean.callback, "01");
                        }

                        @Override
                        public void fail() {
                            loadError(bean.callback, "99");
                        }
                    });

        }

        /**
         * 微信分享卡片
         *
         * @param info
         */
        @JavascriptInterface
        public void shareWeixinCard(final String info) {

            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // Card variant with the same codes, including the download outcome sent to
            // downCallback.
            ShareCardPopWindow mSharePopWindow = new ShareCardPopWindow(mContext, bean, new ShareCardPopWindow.Call() {

                @Override
                public void prepared(String shareId) {
                    loadError(bean.callback, "00", shareId);
                }


                @Override
                public void success(String shareId) {
                    loadError(bean.callback, "00", shareId);
                }


                @Override
                public void cancel() {
                    loadError(bean.callback, "01");
                }


                @Override
                public void fail() {
                    loadError(bean.callback, "99");
                }

                @Override
                public void downSucess(boolean isSucess) {
                    loadError(bean.downCallback, isSucess ? "00" : "99");
                }
            });
            mSharePopWindow.show();
        }


        /**
         * 复制链接
         *
         * @param info
         */
        @JavascriptInterface
        public void copyUrllink(final String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // Copies bean.url to the clipboard as plain text and always answers "00".
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", bean.url);
            cmb.setPrimaryClip(mClipData);
            loadError(bean.callback, "00");
        }

        /**
         * 查看大图
         *
         * @param info
         */
        @JavascriptInterface
        public void viewLargeImg(final String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            Bundle bundle = new Bundle();
            // The image address is passed to LargeImageActivity under the key LARGEIMGURL.
            bundle.putString("LARGEIMGURL", bean.imageUrl);
            UIManager.turnToAct(mContext, LargeImageActivity.class, bundle);
        }

        /**
         * 打开新页面
         *
         * @param info
         */
        @JavascriptInterface
        public void jumpNewWebPage(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            Intent intent1 = new Intent();
            // "&" or "?" is chosen by whether the URL already has a query, the saved TOKEN is
            // added only for pages H5UrlConfig.isOwnPage accepts, and _t stops caching. E.g.
            // "own.html?a=1" becomes "own.html?a=1&token=T&_t=12345", while a page it rejects,
            // "x.html", becomes "x.html?_t=12345".
            intent1.putExtra("H5URL", (bean.url + (bean.url.contains("?") ? "&" : "?") + (H5UrlConfig.isOwnPage(bean.url) ? "token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&" : "") + "_t=" + System.currentTimeMillis()));
            intent1.putExtra("title", bean.title);
            intent1.putExtra("show", bean.show);
            intent1.setClass(mContext, PubWebViewActivity.class);
            mContext.startActivity(intent1);

        }

        /**
         * 获取登录token
         */
        @JavascriptInterface
        public void getToken(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // Runs on the UI thread because getUrl must be called there. The token and CNNAME come
            // back with "00" only when a token is saved and the current page passes isOwnPage;
            // otherwise the page gets "99".
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtil.isNotEmpty(SoftApplication.softApplication.sp.getString("TOKEN")) && H5UrlConfig.isOwnPage(getUrl())) {
                        MyCustomWebView.this.load(bean.callback,
                                new MainBean("00", SoftApplication.softApplication.sp.getString("TOKEN"),
                                        SoftApplication.softApplication.sp.getString("CNNAME"), 0));
                    } else {
                        loadError(bean.callback, "99");
                    }
                }
            });
        }

        /**
         * 跳转登录
         */
        @JavascriptInterface
        public void goLogin() {
            // Opens the login screen; the page receives no callback.
            UIManager.turnToAct(mContext, LoginActivity.class);
        }

        /**
         * 跳转到私募基金查询界面
         */
        @JavascriptInterface
        public void jumpPrivateFund() {
            UIManager.turnToAct(mContext, PrivateFundActivity.class);
        }

        /**
         * 人脸识别认证
         */
        @JavascriptInterface
        public void jumpCertification() {
            // Moves to the UI thread before requesting the verification token.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getVerfyToken();
                }
            });
        }

        /**
         * 获取默认状态栏高度
         *
         * @param info
         */
        @JavascriptInterface
        public void getTopOffset(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Answers "00" with the status bar height from
                    // DeviceUtil.getH5StatusBarHeight, in whatever unit that method returns.
                    MyCustomWebView.this.load(bean.callback,
                            new MainBean("00", DeviceUtil.getH5StatusBarHeight(mContext)));
                }
            });
        }

        /**
         * 拨打电话
         *
         * @param info
         */
        @JavascriptInterface
        public void makeCall(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // The number to call comes from bean.phone.
            PhoneUtils.makeCall(mContext, bean.phone);
        }

        /**
         * 页面关闭
         */
        @JavascriptInterface
        public void pageClose() {
            // Finishes the host Activity, which closes this page along with it.
            mContext.finish();
        }

        /**
         * 发送短信
         *
         * @param info
         */
        @JavascriptInterface
        public void sendMsg(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            PhoneUtils.sendMsg(mContext, bean.phone, bean.message);
        }

        /**
         * 调取系统浏览器打开页面
         *
         * @param info
         */
        @JavascriptInterface
        public void openUrl(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            PhoneUtils.openUrl(mContext, bean.url);
        }

        /**
         * 调取系统打开应用
         *
         * @param info
         */
        @JavascriptInterface
        public void openApp(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // When the package in bean.packageName is installed it is launched; otherwise
            // installPageUrl is opened through PhoneUtils.openUrl.
            boolean isInstall = Utils.checkApkExist(mContext, bean.packageName);
            if (isInstall) {
                PhoneUtils.openApp(mContext, bean.packageName);
            } else {
                PhoneUtils.openUrl(mContext, bean.installPageUrl);
            }
        }

        /**
         * 手机震动
         */
        @JavascriptInterface
        public void shake() {
            PhoneUtils.shake(mContext);
        }

        /**
         * 图片下载
         *
         * @param info
         */
        @JavascriptInterface
        public void imageDownload(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            // Downloads go to the public DCIM folder under a millisecond name such as "12345.jpg".
            File imageStorageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            String path = imageStorageDir.getAbsolutePath();
            final String fileName = System.currentTimeMillis() + ".jpg";
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            try {
                                // Addresses starting with "http", which covers https, are
                                // downloaded with OkGo and announced with a media-scan broadcast
                                // so the gallery shows them; any other value goes to
                                // BitmapUtil.savePicture. downCallback gets "00" or "99", and an
                                // exception such as a missing imageUrl gives "99".
                                if (bean.imageUrl.startsWith("http")) {
                                    OkGo.<File>get(bean.imageUrl)
                                            .tag(mContext)
                                            .execute(new FileCallback(path, fileName) {
                                                @Override
                                                public void onSuccess(Response<File> response) {
                                                    // 通知图库更新
                                                    Intent intent_setter = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    Uri uri = Uri.fromFile(new File(response.body().getAbsolutePath()));
                                                    intent_setter.setData(uri);
                                                    mContext.sendBroadcast(intent_setter);
                                                    ToastUtils.showToast(mContext, "保存成功");
                                                    loadError(bean.downCallback, "00");
                                                }

                                                @Override
                                                public void onError(Response<File> response) {
                                                    loadError(bean.downCallback, "99");
                                                }
                                            });
                                } else {
                                    BitmapUtil.savePicture(getContext(), bean.imageUrl);
                                    ToastUtils.showToast(mContext, "保存成功");
                                    loadError(bean.downCallback, "00");
                                }
                            } catch (Exception e) {
                                loadError(bean.downCallback, "99");
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });
        }

        /**
         * 文件下载
         *
         * @param info
         */
        @JavascriptInterface
        public void filesDownLoad(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            String target = "";
            String dizhi = "";
            GetRequest<File> request = OkGo.get("");
            OkDownload.request(dizhi
                    , request)
                    .folder("/storage/emulated/0/download")
                    .fileName("")
                    .register(new DownloadListener(target) {
                        @Override
                        public void onStart(Progress progress) {

                        }

                        @Override
                        public void onProgress(Progress progress) {

                        }

                        @Override
                        public void onError(Progress progress) {

                        }

                        @Override
                        public void onFinish(File file, Progress progress) {
                            OkDownload.getInstance().removeTask(target);
                            OkDownload.getInstance().getTaskMap().size();
                        }

                        @Override
                        public void onRemove(Progress progress) {

                        }
                    }).save().start();
        }

        /**
         * 跳转到全局搜索页面
         */
        @JavascriptInterface
        public void jumpSearchPage(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            Bundle bundle = new Bundle();
            // The page's search type is passed to SearchActivity under the key "type".
            bundle.putString("type", bean.type);
            UIManager.turnToAct(mContext, SearchActivity.class, bundle);
        }

        /**
         * 打开tab定投
         */
        @JavascriptInterface
        public void jumpInvestPage() {
            // Records tab index 1 in the static MainActivity.current, then asks the application to
            // finish its tracked activities; the two sibling methods do the same with 2 and 0.
            MainActivity.current = 1;
            SoftApplication.softApplication.finishAllAct();

        }

        /**
         * 打开消息提醒
         */
        @JavascriptInterface
        public void jumpInformationPage() {
            MainActivity.current = 2;
            SoftApplication.softApplication.finishAllAct();

        }

        /**
         * 打开tab首页
         */
        @JavascriptInterface
        public void jumpHomePage() {
            MainActivity.current = 0;
            SoftApplication.softApplication.finishAllAct();
        }

        /**
         * 扫描一维码
         *
         * @param info
         */
        @JavascriptInterface
        public void scanQR(String info) {
            final MainBean bean = GsonSingle.getGson().fromJson(info,
                    MainBean.class);
            SoulPermission.getInstance().checkAndRequestPermissions(
                    Permissions.build(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                    new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            SCANCALLBACK = bean.callback;
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            ToastUtils.show(mContext, "获取权限失败");
                        }
                    });
        }

        /**
         * 扫描身份证（未实现）
         *
         * @param info
         */
        @JavascriptInterface
        public void scanIdCard(String info) {
        }

        /**
         * 扫描银行卡（未实现）
         *
         * @param info
         */
        @JavascriptInterface
        public void scanBankCard(String info) {
        }

        /**
         * 扫描名片（未实现）
         *
         * @param info
         */
        @JavascriptInterface
        public void scanBizcard(String info) {
        }
    }

    /**
     * 获取人脸识别token并打开百度人脸识别页面
     */
    public void getVerfyToken() {
        // Posts an empty RequestThird to GETVERIFYTOKEN. On success the token goes into the static
        // BaseActivity.verify_token and, when it is not empty, BaiduFaceWebViewActivity opens with
        // the token and fixed success and failure addresses; otherwise the server message is shown
        // as a toast.
        RequestThird request = new RequestThird();
        ApiUtils.doPost(getContext(), ApiConfig.GETVERIFYTOKEN, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    BaseActivity.verify_token = rsponseBean.data.verifytoken;
                    if (StringUtil.isNotEmpty(BaseActivity.verify_token)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("H5URL", "https://brain.baidu.com/face/print/?token=" + BaseActivity.verify_token + "&successUrl=https://authsuccess" + "&failedUrl=https://authfail");
                        UIManager.turnToAct(mContext, BaiduFaceWebViewActivity.class, bundle);
                    }

                } else {
                    ToastUtils.showToast(mContext, rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Builds a new dialog unless one is already visible or the Activity is finishing, so no window
     * is shown on a closing Activity.
     */
    public void showProgressDialog(Activity context) {
        if (context instanceof Activity) {
            if (context.isFinishing()) return;
        }

        if (null != progressDialog && progressDialog.isShowing()) return;
        progressDialog = new CustomerProgressDialog(context);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                // The field is cleared after dismissal so the next show builds a fresh dialog; if
                // dismissal throws, e.g. when the window is already gone, the error is logged and
                // the field is still cleared.
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * 图片保存路径
     *
     * @return
     */
    private String getPath() {
        // Luban output folder on external storage; mkdirs creates it on first use and returns
        // false when it already exists, and that result is not needed here.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        if (new File(path).mkdirs()) {

        }
        return path;
    }
}
