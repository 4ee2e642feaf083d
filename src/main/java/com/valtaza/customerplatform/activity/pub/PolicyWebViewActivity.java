/*
 * Shows a general web page built from the "H5URL" intent extra plus an "&isFromApp=1" suffix, with
 * the title bar, status-bar spacer and support icon shown or hidden by intent flags. loadWeb
 * checks the network first and either loads the page or shows the no-network panel, whose reload
 * text calls loadWeb again; onNetChanged can also retry. The back key and the back icon step
 * through the page history before closing. On destroy a stored leadsId is reported with viewEvent
 * and then cleared, and "expand" is blanked in the shared preferences.
 */
package com.valtaza.customerplatform.activity.pub;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.custom.PolicyWebView;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.util.CheckNetWorkUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * Description: 通用webview
 */
@NBSInstrumented
public class PolicyWebViewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.web)
    PolicyWebView web;
    @Bind(R.id.ll_nonet)
    LinearLayout ll_nonet;
    @Bind(R.id.tv_reload)
    TextView tv_reload;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.mFrameLayout)
    RelativeLayout mFrameLayout;
    @Bind(R.id.view_statusbar)
    View view_statusbar;
    @Bind(R.id.iv_service)
    ImageView iv_service;

    /**
     * Full address loaded by loadWeb, set once in initView.
     */
    String webUrl = "";

    @Override
    protected void setListener() {}

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview_policy);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        sp.putString("webCanBack", "2");
        // The suffix starts with &, so the extra must already carry a query: "page?id=7" becomes
        // "page?id=7&isFromApp=1".
        webUrl = getIntent().getStringExtra("H5URL") + "&isFromApp=1";
        // The show flag controls both the title bar here and the status-bar spacer below, and the
        // service flag controls the support icon; both default to hidden.
        rl_title.setVisibility(getIntent().getBooleanExtra("show",false) ? View.VISIBLE : View.GONE);
        iv_service.setVisibility(getIntent().getBooleanExtra("service",false) ? View.VISIBLE : View.GONE);

        web.requestFocus(View.FOCUS_DOWN);
        web.setEnabled(true);

        ViewGroup.LayoutParams layoutParams = view_statusbar.getLayoutParams();
        // The cast requires view_statusbar to sit in a LinearLayout; its height is set to the
        // status bar height from the application so the spacer matches the system bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.height = SoftApplication.getInstance().getStatusBarHeight();
        view_statusbar.setLayoutParams(params);

        if(getIntent().getBooleanExtra("show",false)){
            view_statusbar.setVisibility(View.VISIBLE);
        } else {
            view_statusbar.setVisibility(View.GONE);
        }

        loadWeb();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    private void loadWeb() {
        // With no network the page is not loaded and the panel is shown instead; tv_reload calls
        // this method again, which hides the panel once a load is attempted.
        if (CheckNetWorkUtil.checkNetWork(this)) {
            ll_nonet.setVisibility(View.GONE);
            PolicyWebView webView = this.web;
            String url = this.webUrl;
            // The load goes through the instrumentation helper when the web view is a View; the
            // other branch loads directly and reports the call to the JS bridge hook.
            if (!(webView instanceof View)) {
                webView.loadUrl(url);
                JSHookAop.loadUrl(webView, url);
            } else {
                NBSWebLoadInstrument.loadUrl((View) webView, url);
            }
        } else {
            ll_nonet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.iv_back,R.id.iv_close,R.id.iv_service,R.id.tv_reload})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // iv_back steps back in history or closes; iv_close closes at once whatever the history;
        // iv_service opens the support chat with the current token appended and a fixed title;
        // tv_reload retries loadWeb. The analytics report follows the instrumentation exit.
        switch (v.getId()) {
            case R.id.iv_back:
                if(web.canGoBack()){
                    web.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_service: //客服
                toWebViewWithTitle("https://live.service.example/any800/MobileChat.do?codeKey=5&companyPk=YOUR_COMPANY_PK&token="
                        + getToken(), "在线客服");
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_reload:
                loadWeb();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        // Exceptions from the page's pause are dropped so that super.onPause always runs.
        try {
            web.onPause();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The stored leadsId is copied into the inherited field before viewEvent, then blanked so
        // the event is sent once per stored value. Any exception skips the rest of this block but
        // not the lines after it.
        try {
            web.destroy();
            if (StringUtil.isNotEmpty(sp.getString("leadsId"))) {
                leadsId = sp.getString("leadsId");
                viewEvent();
                sp.putString("leadsId", "");
            }
        } catch (Exception e) {

        }
        // Blanked outside the try so it runs even when destroy or the event throws.
        sp.putString("expand", "");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as iv_back; only with no history left does the default back
        // handling close the screen.
        if(web.canGoBack()){
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Consumes back on key down with the same history-first rule; exceptions are printed
            // and fall back to the default key handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (web.canGoBack()) {
                    web.goBack();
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

    @Override
    public void onNetChanged(boolean isConnected, boolean mobile){
        // Acts only when isConnected is false and mobile is true. An address already loaded is
        // reloaded; otherwise loadWeb runs, which shows the no-network panel again if its check
        // fails. Errors here are ignored.
        if(!isConnected && mobile){
            try{
                if(StringUtil.isNotEmpty(web.getUrl())){
                    web.reload();
                } else {
                    loadWeb();
                }
            }catch (Exception e){}
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the span covers
        // everything the base class does during creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
