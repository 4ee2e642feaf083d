/*
 * A WebView subclass for pages that talk back to the app through a script bridge. init applies the
 * view settings and registers a JSObject as "android_app". It also closes the progress dialog when
 * loading reaches 100 percent and opens it on each page start. Every navigation is intercepted:
 * tel: links go to an ACTION_VIEW Activity, and any other URL is reloaded in this view with a
 * fresh t timestamp parameter. Bridge methods arrive off the UI thread, so they post their work to
 * it. getTopOffset answers the page by handing a callback name and a MainBean to load, which calls
 * that function through a javascript: URL.
 */
package com.valtaza.customerplatform.custom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class PolicyWebView extends WebView {
    Activity mContext;
    public CustomerProgressDialog progressDialog;

    /**
     * The context must be an Activity, since mContext is used for startActivity, runOnUiThread,
     * finish and the dialog. Any other Context fails this cast with a ClassCastException.
     */
    public PolicyWebView(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public PolicyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void init() {
        setInitialScale(100);
        setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
        getSettings().setBuiltInZoomControls(false); // 不支持缩放
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(false); // 不支持缩放
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);// 开启本地DOM存储
        // -1 is the value of WebSettings.LOAD_DEFAULT, so the normal cache rules apply, unlike the
        // no-cache mode set in MyReadWebView.
        getSettings().setCacheMode(-1);// 默认缓存模式
        getSettings().setPluginState(WebSettings.PluginState.ON); // flash 插件
        // 设置可访问文件
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setBlockNetworkImage(false);
        // This setting is static, so it applies to every WebView in the process, not just this
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //开启远程调试功能：如果API>=19,则可设置通过CHROME的进行调试WEBVIEW
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(getSettings().getMixedContentMode());
        }
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Page scripts can call the JSObject methods marked @JavascriptInterface as
        // android_app.resize(...), android_app.pageClose() and so on.
        addJavascriptInterface(new JSObject(), "android_app");
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog closes on progress 100 rather than on a page-finished callback.
                // dismissProgressDialog checks for null and isShowing, so a repeated 100 report
                // does nothing.
                if (newProgress == 100) {  // 加载完成，关闭进度条
                    dismissProgressDialog();
                }
            }
        });
        setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links are handed to the system as an ACTION_VIEW intent instead of being
                // loaded in the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } else {
                    // A timestamp parameter is added with the right separator: "p?x=1" becomes
                    // "p?x=1&t=<millis>" and "p" becomes "p?t=<millis>". The check only looks for
                    // a '?' anywhere, so for a hash route such as ".../#/page" the parameter lands
                    // after the fragment, as ".../#/page?t=<millis>".
                    String reqUrl = url + (url.contains("?") ? ("&t=" + System.currentTimeMillis()) : ("?t=" + System.currentTimeMillis()));
                    if (view instanceof View) {
                        NBSWebLoadInstrument.loadUrl((View) view, reqUrl);
                    } else {
                        view.loadUrl(reqUrl);
                        JSHookAop.loadUrl(view, reqUrl);
                    }

                }
                // Returning true in both branches means the WebView never performs the original
                // navigation itself. Only the rewritten load or the started Activity takes effect.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // This pairs with the progress-100 close above. Errors are printed rather than
                    // passed to the WebView.
                    showProgressDialog(mContext);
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
        if ((activity instanceof Activity)) {
            if (activity.isFinishing()) {
                return;
            }
        }
        // Keeps a single dialog up during a load, since redirects trigger onPageStarted again.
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
                    // The field is cleared only after a showing dialog is dismissed. A hidden
                    // leftover stays referenced until showProgressDialog replaces it.
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }

    }
    /**
     * JS回调原生
     */
    private void load(String methods, MainBean mainBean) {

        //保证方法一定要在主线程中执行
        post(new Runnable() {
            // The instrumentation library reads this field. The pre and suf calls around the body
            // bracket it for that library's tracing.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                //解决转义字符问题
                String param = GsonSingle.getGson().toJson(mainBean).replaceAll("[\"]", "\\\\$0");
                // With methods "cb" the result is javascript:cb("{\"k\":\"v\"}"), so the named
                // page function receives the JSON as one string argument that it must parse
                // itself.
                String functionName = "javascript:" + methods + "(\"" + param + "\")";

                if (PolicyWebView.this instanceof View) {
                    NBSWebLoadInstrument.loadUrl((View) PolicyWebView.this, functionName);
                } else {
                    PolicyWebView.this.loadUrl(functionName);
                    JSHookAop.loadUrl(PolicyWebView.this, functionName);
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    class JSObject {
        /**
         * 动态改变webView高度
         */
        @JavascriptInterface
        public void resize(final float height) {
            mContext.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // The page's height is scaled by screen density, so height 200 at density 3
                    // gives 600 pixels, and the int cast drops any fraction. Width is set to the
                    // full screen width, using LinearLayout layout params.
                    setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        /**
         * 清理webS缓存
         */
        @JavascriptInterface
        public void clearWebCache() {
            post(new Runnable() {
                @Override
                public void run() {
                    // Passing true also deletes the cache's disk files, not only memory. The
                    // WebView cache is per application, so this clears it for every WebView in the
                    // app.
                    clearCache(true);
                }
            });
        }

        /**
         * 刷新web界面
         */
        @JavascriptInterface
        public void webRefresh() {
            post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }

        /**
         * 获取状态栏高度
         */
        @JavascriptInterface
        public void getTopOffset(String callback) {
            // The argument is a JSON string parsed into a MainBean. Only its callback field, the
            // name of the page function to answer, is used.
            final MainBean bean = GsonSingle.getGson().fromJson(callback, MainBean.class);
            mContext.runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    // Answers with "00" as the first value and the status bar height from
                    // DeviceUtil. load posts again, so the javascript: call runs on a later
                    // UI-thread pass.
                    load(bean.callback, new MainBean("00", DeviceUtil.getH5StatusBarHeight(mContext)));
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }

        /**
         * 关闭webView
         */
        @JavascriptInterface
        public void pageClose() {
            // Finishes the whole host Activity, not only this view. It is called directly from the
            // bridge thread rather than posted to the UI thread.
            mContext.finish();
        }
    }
}
