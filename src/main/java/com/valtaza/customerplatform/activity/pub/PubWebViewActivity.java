/*
 * Shows a web page named by the launching Intent in a MyWebView, with an optional title bar, a
 * no-network panel and optional service and share buttons. initView builds the final URL from the
 * extras and arranges the title and status-bar spacer. When an id extra is present it starts an
 * asynchronous share-data query, then loads the page. loadWeb checks connectivity before loading
 * and is reused by the reload button and by network changes. Back handling, lifecycle callbacks
 * and activity results mostly forward to the web view, while values stored through sp carry state
 * between this screen and other code.
 */
package com.valtaza.customerplatform.activity.pub;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.custom.MyWebView;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.CheckNetWorkUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.AndroidBug5497Workaround;
import com.valtaza.customerplatform.wxapi.SharePopWindow;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;

/**
 * 加载H5页面的Activity
 */
@NBSInstrumented
public class PubWebViewActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.web)
    MyWebView web;
    @Bind(R.id.ll_nonet)
    LinearLayout ll_nonet;
    @Bind(R.id.tv_reload)
    TextView tv_reload;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_left)
    ImageView iv_left;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.mFrameLayout)
    RelativeLayout mFrameLayout;
    @Bind(R.id.view_statusbar)
    View view_statusbar;
    @Bind(R.id.view_statusbar1)
    View view_statusbar1;
    @Bind(R.id.ll_title_baidu)
    LinearLayout ll_title_baidu;
    @Bind(R.id.iv_service)
    ImageView iv_service;
    @Bind(R.id.iv_share)
    ImageView iv_share;

    /**
     * webUrl is set once in initView. id stays empty unless the Intent carries a non-empty "id"
     * extra, and it gates both the extra query parameters and the share request. shareData stays
     * null until getShareData succeeds.
     */
    String webUrl = "";
    String id = "";
    MainBean shareData;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Resets webCanBack to "2" on every open, so back navigation is allowed until something
        // else stores "1"; onBackPressed and onKeyDown read this value.
        sp.putString("webCanBack", "2");

        // Appends isFromApp=1 with the right separator: "page" becomes "page?isFromApp=1", and
        // "page?a=1" becomes "page?a=1&isFromApp=1".
        webUrl = getIntent().getStringExtra("H5URL") + (getIntent().getStringExtra("H5URL").contains("?") ? "&" : "?") + "isFromApp=1";

        if (StringUtil.isNotEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
        }

        if (StringUtil.isNotEmpty(id)) {
            // The platform, device and user parameters are added only when appCd=app002 is not
            // already in the URL, so they are never appended twice. The added string starts with
            // its own "&" because a query already exists after the isFromApp step.
            if (!webUrl.contains("appCd=app002")) {
                String data = "";
                try {
                    data = "&pfrmNm=" + URLEncoder.encode("移动理财") + "&appCd=app002&dveId=" + SoftApplication.imei + "&userId=" + sp.getString("CUSTNO");
                } catch (Exception e) {
                }
                webUrl = webUrl + data;
            }
        }

        // Both extras default to false, so the title bar and the service button stay hidden unless
        // the caller asks for them.
        rl_title.setVisibility(getIntent().getBooleanExtra("show", false) ? View.VISIBLE : View.GONE);
        iv_service.setVisibility(getIntent().getBooleanExtra("service", false) ? View.VISIBLE : View.GONE);

        // A non-empty title extra is shown as a fixed title; otherwise tv_title is passed to web
        // through setTv_title.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("title"))) {
            tv_title.setText(getIntent().getStringExtra("title"));
        } else {
            web.setTv_title(tv_title);
        }
        web.setLl_title_baidu(view_statusbar);
        web.requestFocus(View.FOCUS_DOWN);
        web.setEnabled(true);
        web.setRoot(mFrameLayout);

        // One LayoutParams object, with its height set to the status bar height, is given to both
        // spacer views, so the two share it. The cast requires view_statusbar to sit inside a
        // LinearLayout.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) view_statusbar.getLayoutParams();
        mParams.height = SoftApplication.getInstance().getStatusBarHeight();
        view_statusbar.setLayoutParams(mParams);
        view_statusbar1.setLayoutParams(mParams);

        // 以下页面不使用键盘遮挡适配
        if (webUrl.contains("investEducationZone") || webUrl.contains("investEducationZone/courseDetails") || webUrl.contains("metaphysics") || webUrl.contains("brand.livestream.example") || webUrl.contains("overseas")||webUrl.contains("news/detail")||webUrl.contains("information/detail")) {

        } else {
            AndroidBug5497Workaround.assistActivity(getContext());
        }

        // The spacer is hidden only when every check passes: no title bar was requested, the URL
        // matches none of the listed pages, and the title is not the online-service title. Any
        // single match keeps it visible. The title text at this point comes either from the extra
        // or from the layout.
        if (!getIntent().getBooleanExtra("show", false) && !webUrl.startsWith("https://www.wealth-portal.example/mobile/#/") && !tv_title.getText().toString().equals("在线客服") && !webUrl.contains("live.support-desk.example") && !webUrl.equals("https://www.wealth-portal.example/mobile/#/") && !webUrl.contains("accountapi/passport/")&&!webUrl.contains("brand.livestream.example")) {
            view_statusbar.setVisibility(View.GONE);
        } else {
            view_statusbar.setVisibility(View.VISIBLE);
        }

        // The share query is asynchronous, so the page starts loading before shareData is known.
        if(StringUtil.isNotEmpty(id)){
            getShareData();
        }

        loadWeb();

        // 神策统计X5 WebView
        SensorsDataAPI.sharedInstance().showUpX5WebView(web);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    protected void setListener() {
    }

    private void loadWeb() {
        // With no connection the page is not requested at all and only the no-network panel is
        // shown; tv_reload calls this method again.
        if (CheckNetWorkUtil.checkNetWork(this)) {
            ll_nonet.setVisibility(View.GONE);
            NBSWebLoadInstrument.loadUrl(web, webUrl);
        } else {
            ll_nonet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single handler serves the six views wired by the binder. Every path ends with the
     * instrumentation exit call and the analytics click tracking.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.iv_close, R.id.tv_reload, R.id.iv_service, R.id.iv_share})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.tv_reload:
                loadWeb();
                break;
            case R.id.iv_back:
                // iv_back steps back in the page history and closes the screen only when there is
                // no history. iv_back1 below only steps back and never closes.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_back1:
                if (web.canGoBack()) {
                    web.goBack();
                }
                break;
            case R.id.iv_service:
                // Opens the online-service page with the current token appended, under the same
                // title that initView checks when it decides on the spacer.
                toWebViewWithTitle("https://live.support-desk.example/any800/MobileChat.do?codeKey=5&companyPk=YOUR_COMPANY_PK&token=" + getToken(), "在线客服");
                break;
            case R.id.iv_share:
                // There is nothing to share until getShareData has succeeded. The early return
                // repeats the exit and tracking calls that the end of the method would otherwise
                // make.
                if (shareData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // shareTarget "02" builds a share of type "4" that also carries ghId, miniPath and
                // miniImageData. Any other or empty target builds type "0" with only the title,
                // description and thumbnail. Both use the options "1,2".
                if(StringUtil.isNotEmpty(shareData.shareTarget) && shareData.shareTarget.equals("02")){
                    MainBean mainBean = new MainBean();
                    mainBean.shareWxOption = "1,2";
                    mainBean.shareType = "4";
                    mainBean.title = shareData.title;
                    mainBean.content = shareData.description;
                    mainBean.userName = shareData.ghId;
                    mainBean.path = shareData.miniPath;
                    mainBean.hdThumb = shareData.miniImageData;
                    mainBean.thumb = shareData.h5ThumbData;
                    try {
                        // targetUrl adds the share id with the right separator: h5Path "page" and
                        // id "42" give "page?shareId=42". A null h5Path throws inside the try and
                        // leaves targetUrl unassigned.
                        mainBean.targetUrl = shareData.h5Path + (!shareData.h5Path.contains("?") ? "?" : "&") + "shareId=" + id;
                    } catch (Exception e) {
                    }
                    // This local sp shadows the inherited sp field only inside this block.
                    SharePopWindow sp = new SharePopWindow(getContext(), mainBean, null);
                    sp.show();
                }else{
                    MainBean mainBean = new MainBean();
                    mainBean.shareWxOption = "1,2";
                    mainBean.shareType = "0";
                    mainBean.title = shareData.title;
                    mainBean.content = shareData.description;
                    mainBean.thumb = shareData.h5ThumbData;
                    try {
                        mainBean.targetUrl = shareData.h5Path + (!shareData.h5Path.contains("?") ? "?" : "&") + "shareId=" + id;
                    } catch (Exception e) {
                    }
                    SharePopWindow sp = new SharePopWindow(getContext(), mainBean, null);
                    sp.show();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to web first; the request codes below then add a reload or a
        // JavaScript call.
        web.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000) {
            web.reload();
        }else if (requestCode == 6000) {
            // runOnUiThread runs the action immediately when already on the main thread, which is
            // where activity results are delivered.
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    NBSWebLoadInstrument.loadUrl(web, "javascript:PageBackCallBack()");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else if (requestCode == 7000) {
            runOnUiThread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    String html = MyWebView.storedDataForJs();
                    // An empty stored value sends nothing. Otherwise the value is placed between
                    // single quotes as the argument of PageBackCallBackFun.
                    if (StringUtil.isEmpty(html)) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    NBSWebLoadInstrument.loadUrl(web, "javascript:PageBackCallBackFun('" + html + "')");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // An exception from web.onPause is swallowed, so super.onPause still runs.
        try {
            web.onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // Each pending tracking value is sent once and then cleared to "", so a later screen
            // does not send it again.
            if (StringUtil.isNotEmpty(sp.getString("leadsId"))) {
                leadsId = sp.getString("leadsId");
                viewEvent();
                sp.putString("leadsId", "");
            }
            if (StringUtil.isNotEmpty(sp.getString("salepoint"))) {
                salePointEvent(sp.getString("salepoint"));
                sp.putString("salepoint", "");
            }
            if (StringUtil.isNotEmpty(sp.getString("sensorpoint"))) {
                String data = sp.getString("sensorpoint");
                // sensorpoint holds JSON that is read into a MainBean, whose callback names a
                // JavaScript function to call. onDestroy runs on the main thread, so the action
                // runs at once, before web.destroy(). A parse failure jumps to the catch and skips
                // the remaining steps, including web.destroy().
                final MainBean bean = GsonSingle.getGson().fromJson(data, MainBean.class);
                runOnUiThread(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        NBSWebLoadInstrument.loadUrl(web, "javascript:" + bean.callback + "()");
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
                sp.putString("sensorpoint", "");
            }
            web.destroy();
        } catch (Exception e) {
        }
        // expand is cleared outside the try, so it is reset even when a step above throws.
        sp.putString("expand", "");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Any orientation other than portrait counts as full screen here: back asks the chrome
        // client to hide its custom view instead of navigating.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//横屏
            web.getWebChromeClient().onHideCustomView();
        } else {
            //web页面禁止返回
            if (sp.getString("webCanBack", "2").equals("1")) {
                // When webCanBack is "1", back is swallowed entirely; a missing value reads as
                // "2".
                return;
            } else {
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // A back key-down is handled here and returns true, so super.onKeyDown is skipped.
            // Unlike onBackPressed, the final step calls finish() directly. Other keys, and any
            // exception during handling, fall through to super.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//横屏
                    web.getWebChromeClient().onHideCustomView();
                } else {
                    //web页面禁止返回
                    if (sp.getString("webCanBack", "2").equals("1")) {
                        return true;
                    } else {
                        if (web.canGoBack()) {
                            web.goBack();
                        } else {
                            finish();
                        }
                    }
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean isOn, boolean isChange) {
        // Acts only when isOn is false and isChange is true. A page that already has a URL is
        // reloaded; otherwise loadWeb chooses between loading and showing the no-network panel.
        if (!isOn && isChange) {
            try {
                if (StringUtil.isNotEmpty(web.getUrl())) {
                    web.reload();
                } else {
                    loadWeb();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        web.onResume();
        if (isLogin()) {
            getUserInfo();
        }
        // When RELOGINCLOSE is set, the flag is consumed and the token check is skipped for this
        // resume. Otherwise a token that differs from the stored token reloads the page and is
        // recorded, so a later resume with the same token does nothing.
        if (sp.getBoolean("RELOGINCLOSE",false)) {
            //重新登录页被关闭，只重置标记
            sp.putBoolean("RELOGINCLOSE",false);
        }else if(!getToken().equals(token)){
            web.reload();
            token = getToken();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait clears the full-screen and no-limits window flags, and landscape sets both; any
        // other orientation value changes nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                WindowManager.LayoutParams params2 = getWindow().getAttributes();
                params2.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params2);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                break;
        }
    }

    /**
     * 获取banner及活动分享数据
     */
    private void getShareData() {
        // On a response where isSucess is true, iv_share is shown only when isShared is set, and
        // the data is kept for onClick. A failure or an unsuccessful response leaves shareData
        // null and the button unchanged.
        RequestThird bean = new RequestThird();
        bean.setPromotionConfigId(id);
        ApiUtils.doPost(getContext(), ApiConfig.QUERYBANNERSHARE, bean, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    if (data.data.isShared) {
                        iv_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_share.setVisibility(View.GONE);
                    }
                    shareData = data.data;
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the instrumentation before normal dispatch, and super's result
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This override and the lifecycle overrides below only bracket the super call with
        // instrumentation begin and end hooks; the order of each pair around super must be kept.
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
    public void onStart() {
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
