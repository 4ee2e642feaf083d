/*
 * A WebView subclass that configures itself from either constructor and shows a modal progress
 * dialog for each page load. init applies the display, storage and access settings, then installs
 * a page client whose onPageStarted opens the dialog and whose onPageFinished closes it. The two
 * dialog methods share the progressDialog field. Showing is skipped while the host Activity is
 * finishing or a dialog is already up, and dismissing clears the field so the next load builds a
 * new dialog.
 */
package com.valtaza.customerplatform.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

public class MyReadWebView extends WebView {
    Activity mContext;
    public CustomerProgressDialog progressDialog;

    public MyReadWebView(Context context) {
        super(context);
        // The context must be an Activity, because init needs mContext for getDir and the dialog.
        // Any other Context fails this cast with a ClassCastException.
        mContext = (Activity) context;
        init();
    }

    public MyReadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void init() {
        setInitialScale(100);
        setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
        setBackgroundColor(0);// 设置背景透明
        getSettings().setDatabaseEnabled(true);
        getSettings().setBuiltInZoomControls(false); // 不支持缩放
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(false); // 不支持缩放
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Web databases go in an app-private "database" directory. Mode 0 is the private file
        // mode, and getDir creates the directory if it is absent.
        getSettings().setDatabasePath(mContext.getDir("database", 0).getPath());
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);// 开启本地DOM存储
        // Each load fetches from the network instead of reusing cached copies.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        getSettings().setPluginState(WebSettings.PluginState.ON); // flash 插件
        // 设置可访问文件
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(true);
        getSettings().setGeolocationEnabled(true);//开启定位
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(getSettings().getMixedContentMode());
        }
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setWebChromeClient(new WebChromeClient() {
        });
        // The client extends the instrumentation library's WebViewClient. Each override calls
        // super first so its hooks still see page starts and finishes.
        setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Dialog errors are caught and printed here so they do not escape into the
                    // WebView callback.
                    showProgressDialog(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {

                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 展示网络请求进度条
     *
     * @param activity 上下文对象
     */
    public void showProgressDialog(Activity activity) {
        // instanceof is false only for null, so a null activity skips the finishing check. A
        // finishing Activity gets no dialog.
        if ((activity instanceof Activity)) {
            if (activity.isFinishing()) {
                return;
            }
        }
        // Redirects and repeated starts fire onPageStarted again. This guard keeps one dialog on
        // screen instead of stacking a new one per call.
        if (progressDialog != null) {
            //如果正在加载网络数据直接返回，不再加载
            if (progressDialog.isShowing()) {
                return;
            }
        }
        progressDialog = new CustomerProgressDialog(activity);
        progressDialog.show();
    }

    /**
     * 网络请求完成后，关闭进度条
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The field is cleared only after a showing dialog is dismissed. A dialog that
                    // is no longer showing stays referenced until showProgressDialog replaces it.
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed dismiss the reference is dropped anyway, so the next page start creates
            // a fresh dialog.
            progressDialog = null;
        }

    }



}
