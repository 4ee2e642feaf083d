/*
 * Shows a web page whose address arrives in the "H5URL" intent extra and watches its navigation
 * for two result address prefixes. The failure prefix opens the failure result page and closes
 * this screen. The success prefix starts a chain of POSTs: a fixed owner code goes straight to
 * saveResult, and any other code first asks getManager, which picks saveResult or custAuth from
 * the returned status. Each successful POST opens the success result page and closes this screen,
 * and a non-success reply only shows its message. The page is loaded from initView and loaded
 * again from onNewIntent.
 */
package com.valtaza.customerplatform.activity.pub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.custom.MyCustomWebView;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestBaiduFace;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * Description: 百度人脸H5
 */
@NBSInstrumented
public class BaiduFaceWebViewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.wv)
    MyCustomWebView wv;

    /**
     * Last address read from the intent; init overwrites it on every call, so it stays empty only
     * before the first load.
     */
    String URL = "";

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers everything the base class does during creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview_baiduface);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before init, because init reads the address through getIntent();
        // without it the old extra would be loaded again.
        setIntent(intent);
        init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));

        // Asks for storage, camera and audio permissions on each processLogic call. Granting needs
        // no action here, and a refusal only shows a toast; nothing in this code stops the page
        // when they are refused.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                showToast("获取权限失败");
            }
        });
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Forwards resume to the web view after the activity's own resume, pairing with the pause
        // call in onPause.
        wv.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // Any exception from the web view's pause is dropped so that super.onPause still runs,
        // which Android requires of every onPause override.
        try {
            wv.onPause();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The progress dialog shown here is dismissed only by onPageFinished in the client set
        // below.
        showProgressDialog();
        URL = getIntent().getStringExtra("H5URL");

        // Clears the cache, disk files included, before every load, so a page reached again
        // through onNewIntent is fetched fresh.
        wv.clearCache(true);
        wv.setWebViewClient(new NBSWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for both result prefixes keeps the web view from navigating to
                // them; every other address gets the instrumented client's default handling. On
                // success the stored OWNERCODE is compared with a fixed code to choose between
                // saving directly and asking getManager.
                if (url.startsWith("https://authsuccess")) {
                    //判断是否员工
                    if (sp.getString("OWNERCODE").equals("900020")) {
                        saveResult();
                    } else {
                        getManager();
                    }
                    return true;
                } else if (url.startsWith("https://authfail")) {
                    // Opens the failure result page and then closes this screen, so backing out of
                    // the result does not return here.
                    toWebViewWithResult(H5UrlConfig.CERTIFICATEFAIL);
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }
        });

        MyCustomWebView webView = this.wv;
        String url = URL;
        // The load goes through the instrumentation helper when the web view is a View; the other
        // branch loads directly and reports the call to the JS bridge hook.
        if (!(webView instanceof View)) {
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView, url);
        } else {
            NBSWebLoadInstrument.loadUrl((View) webView, url);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the base class tears the activity down.
        wv.destroy();
        super.onDestroy();
    }

    @Override
    @OnClick(R.id.iv_left)
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only iv_left is bound to this handler; it hides the keyboard before finishing. The
        // instrumentation enter and exit calls bracket the switch, and the click is reported to
        // analytics after both.
        switch (v.getId()) {
            case R.id.iv_left:
                hideKeyboard();
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The custom web view receives every result first; request code 100 additionally reloads
        // the page.
        wv.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            wv.reload();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back is handled on key down: it steps back in the page history while there is one
            // and otherwise closes the screen, returning true in both cases so the base class
            // never sees it. Exceptions are printed and fall through to the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存内部员工结果
     */
    private void saveResult() {
        // Sends the inherited verify_token to CUSTINITIATIONSAVENEW; reached directly for the
        // fixed owner code and from getManager for the matching status. Success opens the plain
        // success page and closes this screen; a failed call does nothing, leaving the user on the
        // page.
        RequestBaiduFace request = new RequestBaiduFace();
        request.setVerifyToken(verify_token);
        ApiUtils.doPost(getContext(), ApiConfig.CUSTINITIATIONSAVENEW, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    toWebViewWithResult(H5UrlConfig.CERTIFICATESUCCESS);
                    finish();
                } else {
                    showToast(rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable e) {}
        });
    }

    /**
     * 客户认证
     */
    private void custAuth() {
        // Same request as saveResult but sent to CUSTAUTH, and on success the result address
        // becomes CERTIFICATESUCCESS followed by "&authFlag=true".
        RequestBaiduFace request = new RequestBaiduFace();
        request.setVerifyToken(verify_token);
        ApiUtils.doPost(getContext(), ApiConfig.CUSTAUTH, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    toWebViewWithResult(H5UrlConfig.CERTIFICATESUCCESS + "&authFlag=true");
                    finish();
                } else {
                    showToast(rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    private void getManager() {
        // Looks up the stored owner code through GETINFOBYCODE. If the returned data.status equals
        // the fixed status text, the result is saved as in saveResult; any other status goes to
        // custAuth. A non-success reply shows the server message and a failed call is ignored. A
        // successful reply must carry data with a status, since both are read directly.
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setOwnerCode(sp.getString("OWNERCODE"));
        ApiUtils.doPost(getContext(), ApiConfig.GETINFOBYCODE, requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    if (rsponseBean.data.status.equals("离职")) {
                        saveResult();
                    } else {
                        custAuth();
                    }
                } else {
                    showToast(rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to the gesture instrumentation before normal dispatch, whose result
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop hooks report to the application state monitor before the super call,
        // while the restart and resume hooks wrap it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
