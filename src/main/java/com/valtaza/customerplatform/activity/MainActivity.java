/*
 * Hosts the app's four bottom tabs and routes launch intents, push payloads and promotion pop-ups
 * to pages. A RadioGroup listener turns each checked button into a changeUI call, which swaps a
 * cached BaseView into fl_container; the static current index stops the listener from rebuilding
 * the page already shown, and setIndex drives the listener from code. On creation and on each new
 * intent, fromSchma and goPush read intent extras to open web pages, other apps, a mini program or
 * a tab. onResume runs the version check until it succeeds, which chains the promotion pop-up and
 * activity/KYC checks, then refreshes login state and re-syncs the checked button with current.
 */
package com.valtaza.customerplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.account.InterestPreferenceActivity;
import com.valtaza.customerplatform.activity.pub.PubActActivity;
import com.valtaza.customerplatform.activity.pub.PubImageActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.activity.view.HomeView;
import com.valtaza.customerplatform.activity.view.InformationView;
import com.valtaza.customerplatform.activity.view.InvestmentView;
import com.valtaza.customerplatform.activity.view.UserView;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.custom.MyWebView;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.dialog.HomeMemberTipDialog;
import com.valtaza.customerplatform.dialog.HomeloadDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.BaseView;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.UpdateHelper;
import com.valtaza.customerplatform.util.Utils;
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab state lives in the static current: 0 to 3, or -1 while setIndex is switching. It therefore
 * outlives this instance and is shared by every MainActivity.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.rg_tabs)
    public RadioGroup rgTabs;
    @Bind(R.id.rb1)
    public RadioButton rb1;
    @Bind(R.id.rb2)
    public RadioButton rb2;
    @Bind(R.id.rb3)
    public RadioButton rb3;
    @Bind(R.id.rb4)
    public RadioButton rb4;
    @Bind(R.id.fl_container)
    public FrameLayout fl_container;

    @Bind(R.id.iv_dot)
    public ImageView iv_dot;

    /**
     * Cache of tab pages keyed by the view class's simple name. changeUI fills it on first use and
     * reuses entries afterwards, so each page keeps its state across tab switches.
     */
    public HashMap<String, BaseView> caucheHolder = new HashMap<String, BaseView>();

    /**
     * changeUI pushes each shown page key to the front, so the list grows by one entry per
     * successful switch.
     */
    public LinkedList<String> listHolder = new LinkedList<String>();
    /**
     * Index of the shown tab, matching rb1 to rb4 and HomeView, InvestmentView, InformationView
     * and UserView in that order; it is -1 only while setIndex runs.
     */
    public static int current = 0;

    /**
     * These flags are static, so they would otherwise keep values from an earlier instance; this
     * class only resets them to true, in initView and when onResume finds the user logged out.
     */
    public static boolean flo2 = true, flo3 = true;

    /**
     * Set only when the version check returns a successful response, so a failed or unsuccessful
     * check is retried on the next onResume.
     */
    boolean isCheckUpdate = false;

    /**
     * Image URL taken from the promotion response; getPop loads it into iv_dot.
     */
    public String popupLetter = "";

    String page = "";

    /**
     * Holds the empNo extra kept by fromSchma; it keeps its earlier value when a later intent has
     * no empNo.
     */
    String empNo = "";

    /**
     * Time in milliseconds of the last back press on the home tab that showed the exit toast. It
     * starts at 0, so the first press always shows the toast.
     */
    long exitTime = 0;

    /**
     * The page currently in fl_container; pause, resume, destroy and onActivityResult are
     * forwarded to it.
     */
    BaseView currentHolder;

    /**
     * Promotion pop-up built in getPop; onActivityResult dismisses it for request code 10000.
     */
    HomeloadDialog dialog;

    HomeMemberTipDialog homeMemberTipDialog;

    /**
     * First pop entry from the promotion response, used by onActivityResult to open its link after
     * request 10000.
     */
    MainBean popBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the work done inside super falls within the
        // trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flo2 = true;
        flo3 = true;

        // When the INDEXCONFIG preference is true, the investment tab button is hidden;
        // setIndex(1) can still check it from code.
        if (sp.getBoolean("INDEXCONFIG", false)) {
            rb2.setVisibility(View.GONE);
        }

        // A web view is built and pointed at the H5 index URL but is not kept or attached. Any
        // exception is ignored, so a web view failure does not stop initView.
        try {
            MyWebView myWebView = new MyWebView(getContext(), false);
            String url = H5UrlConfig.INDEX;
            // Both branches load the same URL; the second goes through the instrumentation agent
            // when the object is a View.
            if (!(myWebView instanceof View)) {
                myWebView.loadUrl(url);
            } else {
                NBSWebLoadInstrument.loadUrl((View) myWebView, url);
            }
        } catch (Exception e) {

        }
        //绑定信鸽
        if (isLogin()) {
            // The customer number saved in preferences is used as the push account.
            xgBindAccount(sp.getString("CUSTNO"), false);
        }

        // fromSchma runs before goPush, so a page extra and a push target in the same intent are
        // both handled, in that order.
        fromSchma();

        goPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first: goPush and fromSchma read getIntent(), which would otherwise
        // still return the launch intent.
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            // The type extra selects the tab, 0 when absent. Without extras the home tab is shown
            // and goPush is skipped.
            setIndex(getIntent().getIntExtra("type", 0));
            goPush();

        } else {
            setIndex(0);
        }
        fromSchma();
    }

    /**
     * Does nothing when openWithType is missing, empty or matches none of the five codes. Each
     * branch reads only the extras it needs.
     */
    public void goPush() {
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("openWithType"))) {
            String openWithType = getIntent().getStringExtra("openWithType");
            String appInternalPathUrl = getIntent().getStringExtra("appInternalPathUrl");
            String miniOriginAppId = getIntent().getStringExtra("miniOriginAppId");
            String miniAppletPathUrl = getIntent().getStringExtra("miniAppletPathUrl");
            String skipAppCode = getIntent().getStringExtra("skipAppCode");

            if (openWithType.equals("01")) {//h5
                Intent intent = new Intent(context, PubWebViewActivity.class);
                String url;
                if (isH5Host(appInternalPathUrl)) {
                    url = appInternalPathUrl + (appInternalPathUrl.contains("?") ? "&" : "?") + "token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis();
                } else {
                    url = appInternalPathUrl + (appInternalPathUrl.contains("?") ? "&" : "?") + "_t=" + System.currentTimeMillis();
                }
                intent.putExtra("H5URL", url);
                startActivity(intent);
            } else if (openWithType.equals("02")) {//跳转浏览器
                PhoneUtils.openUrl(getContext(), appInternalPathUrl);
            } else if (openWithType.equals("03")) {//本APP页面
                String type = "0";
                // The first matching substring wins, and no match means home. For example, a path
                // containing investPage gives "1", and setIndex(1) shows the investment tab.
                if (appInternalPathUrl.contains("homePage")) {//首页
                    type = "0";
                } else if (appInternalPathUrl.contains("investPage")) {//投资页
                    type = "1";
                } else if (appInternalPathUrl.contains("newsPage")) {//资讯页
                    type = "2";
                } else if (appInternalPathUrl.contains("minePage")) {//我的页
                    type = "3";
                }
                setIndex(Integer.parseInt(type));
            } else if (openWithType.equals("04")) {//微信小程序
                String APP_ID = "YOUR_WECHAT_APP_ID"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniOriginAppId; // 小程序原始id
                req.path = miniAppletPathUrl;                  //拉起小程序页面的路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                // sendReq hands the request to the installed client; its boolean result is not
                // checked here.
                api.sendReq(req);
            } else if (openWithType.equals("05")) {//APP
                // skipAppCode picks the target. 01 and 03 open other installed apps through
                // custom-scheme URIs and fall back to a download page in the browser; 02 switches
                // a tab in this app.
                if (skipAppCode.equals("01")) {
                    boolean installed = Utils.checkApkExist(getContext(), "com.valtaza.hymobile3");
                    if (installed) {
                        // itemCode stays "2" when no known page name matches. For example, a path
                        // containing customPage sends maintype=1 in the deep link.
                        String itemCode = "2";
                        if (appInternalPathUrl.contains("talkPage")) {
                            itemCode = "0";
                        } else if (appInternalPathUrl.contains("customPage")) {
                            itemCode = "1";
                        } else if (appInternalPathUrl.contains("workPage")) {
                            itemCode = "2";
                        } else if (appInternalPathUrl.contains("productPage")) {
                            itemCode = "3";
                        } else if (appInternalPathUrl.contains("tradePage")) {
                            itemCode = "4";
                        }
                        // The deep link carries an empty linkUrl and the chosen maintype, and is
                        // started as an ACTION_VIEW intent.
                        Uri uri = Uri.parse("hyydapp://" + "hyydpush" + "/" + "app" + "?linkUrl=&" + "maintype=" + itemCode);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent2);
                    } else {
                        PhoneUtils.openUrl(getContext(), "https://mobile.example/download/index.html");
                    }
                } else if (skipAppCode.equals("02")) {
                    // Same path-to-tab mapping as the 03 branch above.
                    String type = "0";
                    if (appInternalPathUrl.contains("homePage")) {//首页
                        type = "0";
                    } else if (appInternalPathUrl.contains("investPage")) {//投资页
                        type = "1";
                    } else if (appInternalPathUrl.contains("newsPage")) {//资讯页
                        type = "2";
                    } else if (appInternalPathUrl.contains("minePage")) {//我的页
                        type = "3";
                    }
                    setIndex(Integer.parseInt(type));
                } else if (skipAppCode.equals("03")) {
                    boolean installed = Utils.checkApkExist(getContext(), "com.hundsun.hyjj");
                    if (installed) {
                        // Maps to the other app's page list. For example, a path containing
                        // choosePage gives type=2, and no match gives 0.
                        String type = "0";
                        if (appInternalPathUrl.contains("homePage")) {//首页
                            type = "0";
                        } else if (appInternalPathUrl.contains("privateFundPage")) {//基金
                            type = "1";
                        } else if (appInternalPathUrl.contains("choosePage")) {//选基
                            type = "2";
                        } else if (appInternalPathUrl.contains("minePage")) {//个人中心
                            type = "3";
                        }
                        Uri uri = Uri.parse("openhyjj://" + "hyjjpush" + "/" + "app" + "?linkUrl=&" + "type=" + type);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent2);
                    } else {
                        // When that app is not installed, its store page for the package is opened
                        // in the browser instead.
                        PhoneUtils.openUrl(getContext(), "https://a.app.qq.com/o/simple.jsp?pkgname=" + "com.hundsun.hyjj");
                    }
                }
            }
        }
    }

    private boolean isH5Host(String url) {
        try {
            Uri target = Uri.parse(url);
            Uri base = Uri.parse(H5UrlConfig.INDEX);
            return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                    && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Acts on the page extra. RHRZ calls getUToken and bindFinancialPlanner with empNo. FXPC opens
     * the risk test or its result, depending on hasRiskTest after getAuthInfo. ZCPZBG runs
     * getHoldStatus. Other values are ignored.
     */
    public void fromSchma() {
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("page"))) {
            page = getIntent().getStringExtra("page");//RHRZ，FXPC
            if (StringUtil.isNotEmpty(getIntent().getStringExtra("empNo"))) {
                empNo = getIntent().getStringExtra("empNo");
            }
            if (page.equals("RHRZ")) {
                getUToken();
                bindFinancialPlanner(empNo);
            } else if (page.equals("FXPC")) {
                getAuthInfo(new AuthCallBack() {
                    @Override
                    public void callback() {
                        // hasRiskTest is read inside the callback, after getAuthInfo has run; any
                        // value other than 01 leads to the test page.
                        if (!hasRiskTest.equals("01")) {
                            toWebView(H5UrlConfig.RISKTEST);
                        } else {
                            toWebView(H5UrlConfig.RISKTESTRESULT);
                        }
                    }
                });

            } else if (page.equals("ZCPZBG")) {
                getHoldStatus();
            }
        }

    }

    /**
     * 查询持仓状态后跳转对应页面
     */
    private void getHoldStatus() {
        // No request is sent for a logged-out user, so nothing opens.
        if (!isLogin()) {
            return;
        }
        RequestLogin requestBanVo = new RequestLogin();
        ApiUtils.doGet(getContext(), ApiConfig.HONDSSTATUS, requestBanVo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    // Only a hondstatus of "0" goes through the risk check; any other status,
                    // including an empty one, falls through to getWealthLifeStatus.
                    if (StringUtil.isNotEmpty(bean.data.hondstatus) && bean.data.hondstatus.equals("0")) {
                        getAuthInfo(new AuthCallBack() {
                            @Override
                            public void callback() {
                                // Checked in order. If hasRiskTest is not 01, a dialog offers the
                                // test. If invalidOverdue is set, a dialog offers retaking it
                                // through the result page. Otherwise the configuration page opens
                                // directly.
                                if (!hasRiskTest.equals("01")) {//风险测评
                                    new CustomTipDialog(getContext(), "温馨提示", "您还未进行风险评测，是否去评测", "取消", "去评测", null, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View view) {
                                            NBSActionInstrumentation.onClickEventEnter(view);
                                            toWebView(H5UrlConfig.RISKTEST);
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    }).show();
                                } else if (invalidOverdue) {//风险测评已过期
                                    new CustomTipDialog(getContext(), "温馨提示", "您的风险评测已过期，请重新评测", "取消", "去评测", null, new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View view) {
                                            NBSActionInstrumentation.onClickEventEnter(view);
                                            toWebView(H5UrlConfig.RISKTESTRESULT);
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                        }
                                    }).show();
                                } else {
                                    toWebView(H5UrlConfig.WEALTHCONFIG);
                                }
                            }
                        });
                    } else {
                        getWealthLifeStatus();
                    }
                }
            }

            // Network failures are ignored, so the page extra leads to no navigation in that case.
            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Picks between two web pages by the status field: "2" opens the report page, and anything
     * else, including empty, opens the master page. An unsuccessful response shows its message as
     * a toast.
     */
    private void getWealthLifeStatus() {
        RequestLogin requestBanVo = new RequestLogin();
        ApiUtils.doPost(getContext(), ApiConfig.WEALTHLIFELOGIN, requestBanVo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    if (StringUtil.isNotEmpty(bean.data.status) && bean.data.status.equals("2")) {
                        toWebView(H5UrlConfig.WEALTHCONFIGSIMUREPORT);
                    } else {
                        toWebView(H5UrlConfig.WEALTHCONFIGSIMUMASTER);
                    }
                } else {
                    showToast(bean.message);
                }

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }


    @Override
    protected void setListener() {

        // Each case stops early when current already equals its tab, so re-checking the shown
        // tab's button never rebuilds the page, as the login fallback below relies on. setIndex
        // sets current to -1 first to get past this check.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        if (current == 0) {
                            break;
                        }
                        current = 0;
                        changeUI(HomeView.class);
                        tabPoint("首页");
                        break;
                    case R.id.rb2:
                        if (current == 1) {
                            break;
                        }
                        current = 1;
                        changeUI(InvestmentView.class);
                        tabPoint("投资");
                        break;
                    case R.id.rb3:
                        if (current == 2) {
                            break;
                        }
                        current = 2;
                        changeUI(InformationView.class);
                        newsPoint("资讯");
                        tabPoint("资讯");
                        break;
                    case R.id.rb4:
                        if (current == 3) {
                            break;
                        }
                        // The user tab needs a login. Without one, the previous tab's button is
                        // checked again; for example, with current 2, rb3 is re-checked, the
                        // listener sees current 2 and stops, so the information page stays.
                        if (isLogin()) {
                            changeUI(UserView.class);
                            // Unlike the other tabs, current is set after changeUI, so it stays
                            // unchanged when the login branch is taken.
                            current = 3;
                            tabPoint("我的");
                        } else {
                            goLoginWithDialog();
                            // When reached from setIndex(3), current is -1, so rb1 is checked and
                            // the listener switches to home with current 0.
                            if (current == 2) {
                                rb3.setChecked(true);
                            } else if (current == 1) {
                                rb2.setChecked(true);
                            } else {
                                rb1.setChecked(true);
                            }
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });


        // Runs after the listener is attached, so checking a button here builds the first page;
        // the type extra picks the tab, 0 when absent.
        setIndex(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparent();
        initScProperties(false);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The version check also starts the pop-up and activity/KYC requests, so these run on each
        // resume until a check succeeds.
        if (!isCheckUpdate) {
            checkUpdate();
        }
        if (!isLogin()) {
            // A logged-out user has auth status and all preferences cleared on every resume, and
            // the static flags are reset.
            resetAuthStatus();
            sp.removeAll();
            flo2 = true;
            flo3 = true;
        } else {
            getUserInfo();
            // When getToken() differs from the token field, the field is updated and getActivKyc,
            // which also requests the member tip, runs once for that token.
            if (!getToken().equals(token)) {
                token = getToken();
                getActivKyc();
            }
        }

        // The shown page gets onResume unless first is set; changeUI already resumes a page it has
        // just attached.
        if (currentHolder != null && !first) {
            currentHolder.onResume();
        }

        // A user tab left without a login falls back to home. The checks below then make the
        // checked button match current, rebuilding through setIndex when they differ; for example,
        // current 3 without login becomes 0 here and rb1 is checked, so the later checks all pass.
        if (current == 3 && !isLogin()) {
            setIndex(0);
        }

        if (current == 0 && !rb1.isChecked()) {
            setIndex(0);
        }

        if (current == 1 && !rb2.isChecked()) {
            setIndex(1);
        }

        if (current == 2 && !rb3.isChecked()) {
            setIndex(2);
        }

        if (current == 3 && !rb4.isChecked()) {
            setIndex(3);
        }
        checkH5Update();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Requests the member tip first. It opens the interest preference page, flagged mainAct, only
     * when both kycSaveFlag and sevenDayActive are "0"; empty fields, an unsuccessful response or
     * a failure open nothing.
     */
    private void getActivKyc() {
        getMemberTip();
        RequestThird requestThird = new RequestThird();
        ApiUtils.doPost(getContext(), ApiConfig.ACTIVEANDKYC, requestThird, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    if (StringUtil.isNotEmpty(bean.data.kycSaveFlag) && StringUtil.isNotEmpty(bean.data.sevenDayActive) && bean.data.kycSaveFlag.equals("0") && bean.data.sevenDayActive.equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("mainAct", true);
                        UIManager.turnToAct(getContext(), InterestPreferenceActivity.class, bundle);
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
    }


    /**
     * Sends the saved customer number only when one is stored. A success loads popupLetter into
     * iv_dot and, when the pop list is non-empty, builds a dialog from its first entry only and
     * shows it 300 ms later.
     */
    private void getPop() {
        RequestThird requestThird = new RequestThird();
        if (StringUtil.isNotEmpty(sp.getString("CUSTNO"))) {
            requestThird.setCustNo(sp.getString("CUSTNO"));
        }
        ApiUtils.doPost(getContext(), ApiConfig.CPSPROMOTIONBANNERNEW, requestThird, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    popupLetter = data.data.popupLetter;
                    if (StringUtil.isNotEmpty(popupLetter)) {
                        // The image loads asynchronously into iv_dot; an empty popupLetter leaves
                        // iv_dot's current image untouched.
                        Glide.with(getContext()).load(popupLetter).into(iv_dot);
                    }
                    if (data.data.pop != null && data.data.pop.size() > 0) {
                        // Kept in a field so onActivityResult can open the same entry's link after
                        // request 10000.
                        popBean = data.data.pop.get(0);
                        dialog = new HomeloadDialog(getContext(), data.data.pop.get(0).thumbnailImg, data.data.pop.get(0).chainedAddress, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // The close button reports the dismissal of this pop id through
                                // closePop.
                                closePop(data.data.pop.get(0).id);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                // Repeated fast taps, as judged by UIManager.isFastDoubleClick500,
                                // are dropped. Each early return still closes the instrumentation
                                // bracket and tracks the click.
                                if (UIManager.isFastDoubleClick500()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                MainBean popBean = data.data.pop.get(0);
                                if (null == popBean) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                try {
                                    // Only entries with isJump equal to 01 open anything or call
                                    // closePop.
                                    if (StringUtil.isNotEmpty(popBean.isJump) && popBean.isJump.equals("01")) {
                                        // Links containing year-bill log a year-bill event instead
                                        // of the generic customer point.
                                        if (StringUtil.isNotEmpty(popBean.chainedAddress) && popBean.chainedAddress.contains("year-bill")) {
                                            yearBillLog("年度账单弹屏");
                                        } else {
                                            custPoint(popBean.promotionName, "/home", "");
                                        }
                                        String url = popBean.chainedAddress;
                                        String parm = "";
                                        try {
                                            parm = (url.contains("?") ? "&" : "?") + "pfrmNm=" + URLEncoder.encode("掌上海银") + "&appCd=app002&dveId=" + SoftApplication.imei + "&userId=" + sp.getString("CUSTNO") +
                                                    "&crmId=" + sp.getString("CRMID") + "&oneId=" + sp.getString("HYWCUSTUID");
                                        } catch (Exception e) {

                                        }
                                        // jumpType picks the target. 01 and 02 open the link in a
                                        // web view, with 01 also passing the pop id; 03 opens the
                                        // activity page by promotion id; 04 opens an image page.
                                        // Other values open nothing but still reach closePop.
                                        if (StringUtil.isNotEmpty(popBean.jumpType)) {
                                            if (popBean.jumpType.equals("01")) {
                                                toWebView(url + parm, true, popBean.id);
                                            } else if (popBean.jumpType.equals("02")) {
                                                toWebView(url + parm);
                                            } else if (popBean.jumpType.equals("03")) {//活动页面
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", popBean.promotionName);
                                                bundle.putString("promotionConfigId", popBean.id);
                                                UIManager.turnToAct(getContext(), PubActActivity.class, bundle);
                                            } else if (popBean.jumpType.equals("04")) {//图片
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", popBean.extensionDesx);
                                                bundle.putString("imgUrl", popBean.bannerDetailImg);
                                                UIManager.turnToAct(getContext(), PubImageActivity.class, bundle);
                                            }
                                        }
                                        // closePop runs after the jumpType checks, so a tapped pop
                                        // with isJump 01 is reported as closed whether or not a
                                        // page opened.
                                        closePop(data.data.pop.get(0).id);
                                    }
                                } catch (Exception e) {

                                }
                                // Reached on the normal path and after any exception swallowed
                                // above, so the instrumentation exit and click tracking always
                                // run.
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        // The dialog is shown through a Handler on the calling thread's looper 300
                        // ms after the response arrives.
                        new Handler().postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                dialog.show();
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
    }

    /**
     * Shows the member tip dialog only when the response has both an image URL and a link URL;
     * tapping opens the link in a web view. A null data object or either field empty means no
     * dialog.
     */
    private void getMemberTip() {
        RequestThird third = new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.FORWARDINHYWMEMBER, third, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    String imgUrl = "";
                    String linkUrl = "";
                    if (bean.data != null) {
                        imgUrl = StringUtil.isNotEmpty(bean.data.imgUrl) ? bean.data.imgUrl : "";
                        linkUrl = StringUtil.isNotEmpty(bean.data.linkUrl) ? bean.data.linkUrl : "";
                    }

                    if (StringUtil.isNotEmpty(imgUrl) && StringUtil.isNotEmpty(linkUrl)) {
                        final String finalLinkUrl = linkUrl;
                        homeMemberTipDialog = new HomeMemberTipDialog(getContext(), imgUrl, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                toWebView(finalLinkUrl);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        if (homeMemberTipDialog != null && !homeMemberTipDialog.isShowing()) {
                            homeMemberTipDialog.show();
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
    }

    /**
     * For logged-in users only, reports a pop as closed, sending the same id as both businessId
     * and promotionConfigId with client "1". The response and any failure are ignored.
     */
    private void closePop(String id) {
        if (!isLogin()) {
            return;
        }
        RequestThird requestThird = new RequestThird();
        requestThird.setCustNo(sp.getString("CUSTNO"));
        requestThird.setBusinessId(id);
        requestThird.setPromotionConfigId(id);
        requestThird.setClient("1");
        ApiUtils.doPost(getContext(), ApiConfig.POPUPCLOSE, requestThird, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
            }

            @Override
            public void failure(Throwable throwable) {
            }
        });
    }

    /**
     * Checks the button for tab i (0 to 3); other values check nothing. current is reset to -1
     * first so the listener switches pages. If that button is already checked, RadioGroup fires no
     * change, so current is set to i directly.
     */
    public void setIndex(int i) {
        current = -1;
        if (i == 0) {
            rb1.setChecked(true);
        } else if (i == 1) {
            rb2.setChecked(true);
        } else if (i == 2) {
            rb3.setChecked(true);
        } else if (i == 3) {
            rb4.setChecked(true);
        }
        // For example, setIndex(2) with rb3 unchecked fires the listener, which sets current to 2
        // and builds the page, so this check is skipped. With rb3 already checked no event fires,
        // and current becomes 2 here. An out-of-range i leaves current at -1.
        if (current == -1 && i >= 0 && i <= 3) {
            current = i;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the shown page is paused; cached pages were already paused when changeUI replaced
        // them.
        if (currentHolder != null) {
            currentHolder.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Every outcome ends in getPop and, for a logged-in user, getActivKyc. On failure, on an
     * unsuccessful response or when isUpdate is not "1", this happens directly; when isUpdate is
     * "1", it happens only through the update dialog's cancel callback.
     */
    private void checkUpdate() {
        BaseRequest requestBanVo = new BaseRequest();
        ApiUtils.doPost(getContext(), ApiConfig.CHECKVERSIONNEW, requestBanVo, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    isCheckUpdate = true;
                    MainBean data = bean.data;
                    if (data.isUpdate.equals("1")) {
                        new UpdateHelper(getContext()).showUpdateDialog(data, new UpdateHelper.CancelClick() {
                            @Override
                            public void click() {
                                getPop();
                                if (isLogin()) {
                                    getActivKyc();
                                }
                            }
                        });
                    } else {
                        getPop();
                        if (isLogin()) {
                            getActivKyc();
                        }
                    }
                } else {
                    getPop();
                    if (isLogin()) {
                        getActivKyc();
                    }
                }
            }

            @Override
            public void failure(Throwable throwable) {
                getPop();
                if (isLogin()) {
                    getActivKyc();
                }
            }
        });
    }

    /**
     * 切换底部标签对应的页面，已创建的页面会被缓存复用。
     */
    BaseView targetHolder;

    /**
     * Pauses the shown page, takes the target from caucheHolder or builds and caches it, then
     * swaps it into fl_container, resumes it and records it as currentHolder. If construction
     * throws, the error is printed, and fl_container keeps the old page, which stays paused.
     */
    public void changeUI(Class<? extends BaseView> holderClass) {
        if (currentHolder != null)
            currentHolder.onPause();
        String key = holderClass.getSimpleName();
        setStatusBarTransparentLight();
        try {
            if (caucheHolder.containsKey(key)) {
                targetHolder = caucheHolder.get(key);
            } else {
                // Reflection needs each BaseView subclass to have a public constructor taking a
                // Context; this activity is passed as that Context.
                targetHolder = holderClass.getConstructor(Context.class).newInstance(this);
                caucheHolder.put(key, targetHolder);

            }
            if (fl_container != null) {
                // The container shows one page at a time: removeAllViews detaches the previous
                // root before the new one is added.
                fl_container.removeAllViews();
                fl_container.addView(targetHolder.getRootView());
                targetHolder.onResume();

                this.currentHolder = targetHolder;

                listHolder.addFirst(key);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        checkH5Update();
    }

    @Override
    protected void onDestroy() {
        // Only the shown page gets onDestoryView; pages held only in caucheHolder are not called.
        if (currentHolder != null)
            currentHolder.onDestoryView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back on any tab other than home switches to home, and on home two presses within
            // 2000 ms exit. For example, a press at t shows the toast and stores t. A press at
            // t+1500 ms finishes all activities and ends the process with System.exit(0), while
            // one at t+2500 ms only shows the toast again.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (current != 0) {
                    setIndex(0);
                } else {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        showToast("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        SoftApplication.softApplication.finishAllAct();
                        finish();
                        System.exit(0);
                    }
                }
                // Back is consumed in every branch, so the default back handling never finishes
                // the activity.
                return true;
            }
            // Only back is consumed here; other keys get default handling.
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            // If handling throws, the key falls back to default handling.
            e.printStackTrace();
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 10000 with a logged-in user, closes the pop dialog, opens the stored
        // pop's link and reports it closed. The result is then forwarded to the shown page for
        // every request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (isLogin()) {
            if (requestCode == 10000) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (popBean != null && StringUtil.isNotEmpty(popBean.chainedAddress)) {
                    toWebView(popBean.chainedAddress);
                    closePop(popBean.id);
                }
            }
        }
        if (currentHolder != null) {
            currentHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends C_BottomTab_Click with a fixed source_module of APP and the tab label; on a JSON error
     * the trace is printed and no event is sent.
     */
    public void tabPoint(String text) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source_module", "APP");
            properties.put("tab_name", text);
            SensorsDataAPI.sharedInstance().track("C_BottomTab_Click", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture agent sees every touch before normal dispatch; the return value is the one
        // from super.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRestart() {
        // super.onRestart runs between the instrumentation begin and end calls; onStart and onStop
        // report to the state monitor before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
