/*
 * Builds and refreshes the "my account" tab: it inflates one layout, binds its widgets with
 * ButterKnife, and fills them from a set of independent HTTP calls that initNetRequest starts
 * together. Each reply writes straight into widgets or into fields such as assetBean, isHoldAsset,
 * managerPhone and hipaText, and the click handlers read those fields later, so a tap can see
 * values from a request that has not returned yet. A server menu, keyed by resourceCode, decides
 * which plates, health entries and function tiles appear and where each one leads. The isFirst
 * flag links initViews, onResume and the logout event, so only the first load after creation or
 * logout can open the newbie task page on its own.
 */
package com.valtaza.customerplatform.activity.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.income.AssetIncomeActivity;
import com.valtaza.customerplatform.activity.member.SignInActivity;
import com.valtaza.customerplatform.activity.pub.UserTaskActivity;
import com.valtaza.customerplatform.activity.setting.FeedbackActivity;
import com.valtaza.customerplatform.activity.setting.SettingActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.ApplyFinancialDialog;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.dialog.HipaTipDialog;
import com.valtaza.customerplatform.dialog.MonthStatementTipDialog;
import com.valtaza.customerplatform.dialog.PrvIncomeTipDialog;
import com.valtaza.customerplatform.event.MessageEvent;
import com.valtaza.customerplatform.framework.BaseView;
import com.valtaza.customerplatform.framework.GlideRoundTransform;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestAsset;
import com.valtaza.customerplatform.network.request.RequestHome;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseBool;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.widget.UpRollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page view on top of BaseView, which supplies mAct (the host activity with preferences, login
 * state and navigation helpers) and mInflater; createView must run before initViews because
 * initViews uses the bound widgets, and onDestoryView undoes both the binding and the EventBus
 * registration.
 */
public class UserView extends BaseView {
    @Bind(R.id.tv_msgdot)
    TextView tv_msgdot;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_wealth)
    LinearLayout ll_wealth;
    @Bind(R.id.view_note)
    View view_note;//存续提醒角标

    @Bind(R.id.ll_mem_no)
    LinearLayout ll_mem_no;
    @Bind(R.id.ll_mem)
    LinearLayout ll_mem;
    @Bind(R.id.view_sc)
    NestedScrollView view_sc;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.tv_sign)
    TextView tv_sign;
    @Bind(R.id.tv_signed)
    TextView tv_signed;

    //用户信息
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.iv_mem_bg)
    ImageView iv_mem_bg;
    @Bind(R.id.tv_mem_equity)
    TextView tv_mem_equity;
    @Bind(R.id.tv_no_equity)
    TextView tv_no_equity;
    @Bind(R.id.ur_view)
    UpRollView ur_view;
    @Bind(R.id.iv_mem_enter)
    ImageView iv_mem_enter;
    @Bind(R.id.ll_user_newmem)
    LinearLayout ll_user_newmem;
    @Bind(R.id.ll_user_newmem_no)
    LinearLayout ll_user_newmem_no;

    //资产信息
    @Bind(R.id.ll_asset)
    LinearLayout ll_asset;
    @Bind(R.id.iv_eyes)
    ImageView iv_eyes;
    @Bind(R.id.tv_asset_total)
    TextView tv_asset_total;
    @Bind(R.id.tv_asset1)
    TextView tv_asset1;
    @Bind(R.id.tv_dayIncome1)
    TextView tv_dayIncome1;
    @Bind(R.id.tv_asset2)
    TextView tv_asset2;
    @Bind(R.id.tv_dayIncome2)
    TextView tv_dayIncome2;
    @Bind(R.id.tv_asset3)
    TextView tv_asset3;
    @Bind(R.id.tv_dayIncome3)
    TextView tv_dayIncome3;
    @Bind(R.id.tv_asset4)
    TextView tv_asset4;

    //风险评测完成
    @Bind(R.id.iv_fxpc_done)
    ImageView iv_fxpc_done;
    //认证完成
    @Bind(R.id.iv_rhrz_done)
    ImageView iv_rhrz_done;
    //资产配置完成
    @Bind(R.id.iv_zcpz_done)
    ImageView iv_zcpz_done;
    @Bind(R.id.iv_xsrw)
    ImageView iv_xsrw;
    @Bind(R.id.ll_xsrw)
    LinearLayout ll_xsrw;
    @Bind(R.id.ll_item_xsrw)
    LinearLayout ll_item_xsrw;//新手任务父布局

    //账户管家
    @Bind(R.id.ll_znpz)
    LinearLayout ll_znpz;
    @Bind(R.id.iv_hipa)
    ImageView iv_hipa;

    @Bind(R.id.rv_plate)
    RecyclerView rv_plate;//第一列表
    @Bind(R.id.rv_health)
    RecyclerView rv_health;//健康管家
    @Bind(R.id.rv_function)
    RecyclerView rv_function;//功能列表

    @Bind(R.id.tv_monthly_statement)
    TextView tv_monthly_statement;//月对账单入口


    /**
     * Adapter for rv_plate. It is built once, in the first successful getMenu reply, and after
     * that only refreshed with new rows, so rv_plate keeps the same adapter instance and the same
     * click logic for its lifetime.
     */
    BaseRecyclerAdapter adapter;

    /**
     * Written by getHoldStatus, which resets it to false at the start of each call. The wealth
     * check-up entries read it to choose between WEALTHCONFIG and WEALTHCONFIGNO, so a tap before
     * the reply arrives sees false.
     */
    boolean isHoldAsset = false;//是否持有资产

    /**
     * Last successful asset reply from getAsset. It stays null until that first reply, and
     * setAsset dereferences it, so setAsset may only run once it is set; the iv_eyes branch checks
     * this.
     */
    MainBean assetBean;
    /**
     * Whether amounts are shown. onResume loads it from the "isShowAsset" preference with a
     * default of true, and the eye icon flips it and writes it back, so the choice survives
     * restarts.
     */
    boolean isShowAsset = true;
    /**
     * Static, so every UserView instance shares one value. getMenu clears it on each successful
     * menu load and then sets it from the linkPath of the M_4_4 item, and the points entries do
     * nothing while it is empty.
     */
    public static String pointenter = "";

    /**
     * Set only by getMenu, when an M_4_5 item is present. initCusBill reads it when its own reply
     * arrives to decide whether the monthly statement entry is shown.
     */
    boolean isShowMonthbill = false;

    /**
     * True from initViews, and again after a logout event, until the end of the next onResume. It
     * goes to getXsrw and is passed as a flag to the user-info and manager requests. A
     * pull-to-refresh runs after onResume has cleared it, so a refresh never triggers the
     * automatic task popup.
     */
    boolean isFirst = true;

    public UserView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated without a parent. ButterKnife then binds every @Bind field and @OnClick handler
        // of this object against that tree, so the fields stay null until this method has run.
        View mView = mInflater.inflate(R.layout.view_user, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // ButterKnife.unbind releases the bindings made in createView.
        ButterKnife.unbind(this);
        // The isRegistered check keeps this step harmless when initViews never ran and so never
        // registered this object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.message.equals("logout")) {
            //退出登录
            view_sc.scrollTo(0, 0);
            // Resetting isFirst makes the next onResume act as a first load, so a user who logs in
            // next starts at the top of the page and can again get the automatic newbie task
            // popup.
            isFirst = true;
        }
    }

    @OnClick({ R.id.ll_user_newmem, R.id.iv_head, R.id.iv_mem_mgr,
            R.id.iv_memb_code, R.id.tv_username, R.id.iv_point, R.id.ll_point,
            R.id.ll_mybill, R.id.ll_cxservice, R.id.iv_eyes, R.id.iv_hipa, R.id.iv_service, R.id.ll_account1, R.id.ll_account2,
            R.id.ll_mysign, R.id.tv_monthly_statement, R.id.tv_sign, R.id.tv_signed,
            R.id.ll_account3, R.id.ll_account4, R.id.ll_user_newmem_no, R.id.ll_myplan,
            R.id.rl_msg, R.id.ll_zcpz, R.id.ll_rhrz, R.id.ll_fxpc, R.id.ll_xsrw, R.id.ll_wealth,
            R.id.ll_user_jkrl, R.id.iv_prv_tip, R.id.iv_fix_tip })
    @Override
    public void onClick(View view) {
        // Single handler for every id in the @OnClick list. The BaseView handling runs first, then
        // the switch. An id added to the list without a matching case gets only the base handling.
        super.onClick(view);
        switch (view.getId()) {
            // Both tip icons open PrvIncomeTipDialog: iv_fix_tip passes 1 as an extra constructor
            // argument, and iv_prv_tip uses the one-argument constructor.
            case R.id.iv_fix_tip: {
                new PrvIncomeTipDialog(mAct, 1).show();
                break;
            }
            case R.id.iv_prv_tip: {
                new PrvIncomeTipDialog(mAct).show();
                break;
            }
            //个人中心
            case R.id.iv_head: {
                // The "expand" preference is set to "1" before the user detail page opens. The
                // avatar and the name open the same page and differ only in the click event code
                // they record.
                mAct.sp.putString("expand", "1");
                mAct.clickEvent("E00043");
                mAct.toWebView(H5UrlConfig.USERDETAIL);
                break;
            }
            case R.id.tv_username: {
                mAct.sp.putString("expand", "1");
                mAct.clickEvent("E00078");
                mAct.toWebView(H5UrlConfig.USERDETAIL);
                break;
            }
            //财富体检---
            case R.id.ll_wealth: {
                // The tracking point is recorded before the login check, so it also counts users
                // who are then sent to log in. The checks run in order: login, then the risk test
                // flag, then invalidOverdue, and only after that does the hold status pick the
                // page. Plate item M_4_1_1 repeats this exact sequence, so a change here usually
                // needs the same change there.
                mAct.custPoint("财富体检前往", "/my", "");
                if (!mAct.isLogin()) {
                    mAct.goLoginWithDialog();
                    return;
                }
                // Any hasRiskTest value other than "01", including an empty one, is treated as no
                // test taken. The value must be non-null because equals is called on it.
                if (!mAct.hasRiskTest.equals("01")) {
                    new CustomTipDialog(mAct, "温馨提示", "您还未进行风险评测，是否去评测", "取消",
                            "去评测", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAct.toWebView(H5UrlConfig.RISKTEST);
                            }
                        }).show();
                } else if(mAct.invalidOverdue){
                    new CustomTipDialog(mAct, "温馨提示", "您的风险评测已过期，请重新评测", "取消",
                            "去评测", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAct.toWebView(H5UrlConfig.RISKTESTRESULT);
                            }
                        }).show();
                } else {
                    // isHoldAsset comes from the last getHoldStatus reply. Until that reply
                    // arrives it is false, and the user goes to WEALTHCONFIGNO.
                    if (isHoldAsset) {
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIG);
                    } else {
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGNO);
                    }

                }
                break;
            }
            //新手任务---
            case R.id.ll_xsrw: {
                Intent intent = new Intent(mAct, UserTaskActivity.class);

                // Shared-element transition: iv_xsrw is paired under the name "ABC", so the
                // UserTaskActivity layout needs a view with the same transition name for the
                // animation to link the two views. The automatic popup in getXsrw uses the same
                // three steps.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mAct,
                        iv_xsrw, "ABC");

                mAct.startActivity(intent, options.toBundle());
                break;
            }
            //风险评测---
            case R.id.ll_fxpc: {
                // This is the same decision as plate item M_4_1_4. A user who is not logged in
                // gets the login dialog; otherwise the test page or the result page opens,
                // depending on whether hasRiskTest is "01".
                if (!mAct.isLogin()) {
                    mAct.goLoginWithDialog();
                } else {
                    if (!mAct.hasRiskTest.equals("01")) {
                        mAct.toWebView(H5UrlConfig.RISKTEST);
                    } else {
                        mAct.toWebView(H5UrlConfig.RISKTESTRESULT);
                    }
                }
                break;
            }
            //认证---
            case R.id.ll_rhrz: {
                // Delegates to getUToken on the host activity. The member cards and the M_4_7_2
                // function tile make the same call.
                mAct.getUToken();
                break;
            }
            //资产配置---
            case R.id.ll_zcpz: {
                mAct.custPoint("资产配置模拟大师", "/my", "");
                // The done badge doubles as state: it is visible only when getXsrw found the
                // labelType "3" task complete. In that case the server is asked whether a report
                // exists before a page is chosen; otherwise the master page opens directly. The
                // early return does the same job as the break.
                if (iv_zcpz_done.getVisibility() == View.VISIBLE) {
                    getWealthLifeStatus();
                    return;
                }
                mAct.toWebView(H5UrlConfig.WEALTHCONFIGSIMUMASTER);
                break;
            }
            case R.id.ll_myplan: {
                mAct.clickEvent("E00052");
                mAct.toWebView(H5UrlConfig.MYINVESTPLAN);
                break;
            }
            case R.id.ll_mysign: {
                mAct.clickEvent("E00053");
                mAct.toWebView(H5UrlConfig.CONTRACTSIGN);
                break;
            }
            case R.id.ll_user_jkrl: {
                mAct.custPoint("健康日历前往", "/my", "");
                // A confirmation dialog comes first, and the mini program launches only from the
                // "允许" button callback. The WeChat API object is created inside that callback, and
                // the install check runs before any request is built, so a user without WeChat
                // only gets a toast.
                new CustomTipDialog(mAct, "温馨提示", "即将前往【海银健康管家】小程序", "取消", "允许", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拉起微信小程序
                        IWXAPI api = WXAPIFactory.createWXAPI(mAct, "YOUR_WECHAT_APP_ID");
                        if (!isWxAppInstalled(mAct)) {
                            ToastUtils.showToast(mAct, "您的手机没有安装微信，请安装后再试");
                            return;
                        }
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        req.path = "/page_other/pages/health-calendar/health-calendar";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        // miniprogramType is 0 when EnvConfig.OFFLINE is true and 2 otherwise. The
                        // health tiles from the menu use the same rule.
                        req.miniprogramType = EnvConfig.OFFLINE ? 0 : 2;
                        api.sendReq(req);
                    }
                }).show();
                break;
            }
            case R.id.ll_user_newmem: {
                mAct.clickEvent("E00047");
                mAct.getUToken();
                break;
            }
            case R.id.ll_user_newmem_no: {
                mAct.getUToken();
                break;
            }
            //专属理财师
            case R.id.iv_mem_mgr: {
                mAct.clickEvent("E00070");
                // Two chained replies feed this branch: getUserInfo sets isHasManager and then
                // starts getManager, which fills managerPhone. A tap before the second reply
                // arrives, or a reply with no mobile number, places no call.
                if (isHasManager) {
                    if (StringUtil.isNotEmpty(managerPhone)) {
                        PhoneUtils.makeCall(mAct, managerPhone);
                    }
                } else {
                    // Without a manager, a managerApplying value of "01" shows only the waiting
                    // dialog, and any other value offers to apply. After the application dialog is
                    // confirmed, auth info and user info are reloaded so the new status and
                    // manager can appear.
                    if (!mAct.managerApplying.equals("01")) {
                        new CustomTipDialog(mAct, "温馨提示", "您还未绑定理财师，是否立即申请绑定理财师？", "取消", "确定", null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new ApplyFinancialDialog(mAct, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mAct.getAuthInfo(null);
                                        getUserInfo();
                                    }
                                }).show();
                            }
                        }).show();
                    } else {
                        new CustomTipDialog(mAct, "温馨提示", "您的专属理财师正在分配中," + "\n" + "请耐心等待", "", "好的", null, null).show();
                    }
                }
                break;
            }
            case R.id.ll_mybill: {
                mAct.clickEvent("E00054");
                mAct.toWebView(H5UrlConfig.MYBILL);
                break;
            }
            //存续期服务
            case R.id.ll_cxservice: {
                mAct.cxfwPoint();
                mAct.toWebView(H5UrlConfig.EXISTENCESERVICE);
                break;
            }
            // Both point views share one branch. The target is the pointenter link from the menu
            // rather than a fixed page, so the entry does nothing until getMenu has supplied an
            // M_4_4 link.
            case R.id.ll_point:
            case R.id.iv_point: {
                if (StringUtil.isNotEmpty(pointenter)) {
                    mAct.toWebView(pointenter);
                }
                break;
            }
            case R.id.iv_memb_code: {
                mAct.toWebView(H5UrlConfig.MEMBERERCODE);
                break;
            }
            case R.id.iv_service: {
                mAct.clickEvent("E00006");
                mAct.toWebView(H5UrlConfig.CUSTOMERSERVICE);
                break;
            }
            case R.id.ll_account4: {
                mAct.clickEvent("E00051");
                mAct.toWebView(H5UrlConfig.POSITIONPRIVATEOTHER);
                break;
            }
            case R.id.ll_account3: {
                mAct.clickEvent("E00050");
                mAct.toWebView(H5UrlConfig.POSITIONPRIVATEFIX);
                break;
            }
            case R.id.ll_account2: {
                mAct.clickEvent("E00049");
                mAct.toWebView(H5UrlConfig.POSITIONPUBLIC);
                break;
            }
            case R.id.ll_account1: {
                mAct.clickEvent("E00048");
                mAct.toWebView(H5UrlConfig.TREASUREDETAIL);
                break;
            }
            case R.id.iv_hipa: {
                new HipaTipDialog(mAct, hipaText).show();
                break;
            }
            case R.id.rl_msg: {
                mAct.clickEvent("E00002");
                mAct.toWebView(H5UrlConfig.MESSAGECENTER);
                break;
            }
            case R.id.iv_eyes: {
                // setAsset reads assetBean fields, so the toggle is ignored until getAsset has
                // succeeded once. Example: shown is true, a tap makes it false, false is saved
                // under "isShowAsset" and every amount is redrawn hidden; the next onResume
                // restores false from preferences.
                if (assetBean == null) {
                    return;
                }
                isShowAsset = !isShowAsset;
                mAct.sp.putBoolean("isShowAsset", isShowAsset);
                setAsset(isShowAsset);
                break;
            }
            case R.id.tv_signed:
            case R.id.tv_sign: {
                //签到页面
                mAct.clickEvent("E00045");
                // Both labels record the same click event. Only the unsigned label also sends the
                // sign-in click through signPoint and passes isSign=false to SignInActivity; the
                // signed label opens it with no extras. getUserInfo shows exactly one of the two,
                // based on signStatus.
                if (view.getId() == R.id.tv_sign) {
                    signPoint();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSign", false);
                    UIManager.turnToAct(mAct, SignInActivity.class, bundle);
                } else {
                    UIManager.turnToAct(mAct, SignInActivity.class);
                }
                break;
            }
            case R.id.tv_monthly_statement: {
                //弹窗进入对账单
                new MonthStatementTipDialog(mAct, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAct.clickEvent("E00090");
                        UIManager.turnToAct(mAct.getContext(), AssetIncomeActivity.class);
                    }
                }).show();
                break;
            }
        }
    }

    @Override
    protected void initViews() {
        // EventBus refuses to register the same subscriber twice, so initViews must not run again
        // before onDestoryView unregisters this object.
        EventBus.getDefault().register(this);
        isFirst = true;
        curStatus = "01";
        curStatusText = "";
        // When the INDEXCONFIG preference is true, the asset card, account manager area, plate
        // list and wealth check-up are hidden. The requests still run and fill the hidden views.
        if (mAct.sp.getBoolean("INDEXCONFIG", false)) {
            ll_asset.setVisibility(View.GONE);
            ll_znpz.setVisibility(View.GONE);
            rv_plate.setVisibility(View.GONE);
            ll_wealth.setVisibility(View.GONE);
        }

        // The plate list scrolls horizontally. The health and function lists are four-column
        // grids, so seven tiles make one row of four and one row of three.
        rv_plate.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false));
        rv_health.setLayoutManager(new GridLayoutManager(mAct, 4));
        rv_function.setLayoutManager(new GridLayoutManager(mAct, 4));

        // refreshSet on the host activity configures the layout. The pull listener then reloads
        // everything through initNetRequest, without the login check that onResume applies.
        mAct.refreshSet(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initNetRequest();
            }
        });

        WindowManager windowManager = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        LinearLayout.LayoutParams mLayoutParam = (LinearLayout.LayoutParams) ll_user_newmem_no.getLayoutParams();
        // The card height keeps a 264:1125 ratio to the screen width, and integer division rounds
        // down. Example: a width of 1080 gives 1080 * 264 / 1125 = 285120 / 1125 = 253 pixels. The
        // same params object is then set on both member cards, so they share one height and one
        // set of margins.
        mLayoutParam.height = metrics.widthPixels * 264 / 1125;
        ll_user_newmem_no.setLayoutParams(mLayoutParam);
        ll_user_newmem.setLayoutParams(mLayoutParam);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll_mem_no.getLayoutParams();
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ll_mem.getLayoutParams();

        // Both sides use integer division, so a screen whose height is under about 1.6 times its
        // width gets 32dp side margins and other screens get 16dp. Example: 1080x1920 gives 240 <
        // 216, which is false, so 16dp; 1200x1600 gives 200 < 240, which is true, so 32dp.
        if (metrics.heightPixels / 8 < metrics.widthPixels / 5) {//判断长宽比例固定高，如果不一样调整会员卡左右边距
            ll.setMargins(DeviceUtil.dip2px(mAct, 32), 0, DeviceUtil.dip2px(mAct, 32), 0);
            llp.setMargins(DeviceUtil.dip2px(mAct, 32), 0, DeviceUtil.dip2px(mAct, 32), 0);


        } else {
            ll.setMargins(DeviceUtil.dip2px(mAct, 16), 0, DeviceUtil.dip2px(mAct, 16), 0);
            llp.setMargins(DeviceUtil.dip2px(mAct, 16), 0, DeviceUtil.dip2px(mAct, 16), 0);
        }

        // ll_mem sits in a RelativeLayout and ll_mem_no in a LinearLayout, which is why two params
        // types are cast. The edited params are set back so that the new margins take effect.
        ll_mem.setLayoutParams(ll);
        ll_mem_no.setLayoutParams(llp);

        view_sc.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY is in pixels. The top bar appears once the page has scrolled past 100
                // pixels and hides again at 100 or less, and it is updated on every scroll event.
                if (scrollY > 100) {
                    ll_top.setVisibility(View.VISIBLE);
                } else {
                    ll_top.setVisibility(View.GONE);
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // The eye icon is redrawn from the saved preference before any reply arrives, so it
        // matches the saved choice even with no asset data loaded.
        isShowAsset = mAct.sp.getBoolean("isShowAsset", true);
        if (isShowAsset) {
            iv_eyes.setImageResource(R.drawable.ic_eyes_open_asset);
        } else {
            iv_eyes.setImageResource(R.drawable.ic_eyes_close_asset);
        }

        // Requests run only for a logged-in user, but isFirst is cleared either way. If the first
        // resume happens while logged out, later loads are therefore not treated as first.
        if (mAct.isLogin()) {
            initNetRequest();
        }
        isFirst = false;
    }

    private void initNetRequest() {

        // The calls start in this order but run independently, and their replies may arrive in any
        // order. getXsrw receives isFirst as it stands now. getManager starts from getUserInfo's
        // reply and reads isFirst only when that reply arrives.
        getUserInfo();
        getMenu();
        getAsset();
        getMsgNote();
        getHoldStatus();
        getSubsistNote();
        getXsrw(isFirst);
        mAct.getAuthInfo(null);

    }

    private void initCusBill() {
        // The statement list request carries an empty asset argument. Only the presence of data in
        // the reply matters: the entry is shown only when data is non-null and the menu enabled
        // M_4_5.
        RequestAsset requestBase = new RequestAsset("");
        ApiUtils.doPost(mAct, ApiConfig.CUSTBILLLIST, requestBase, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {

                if (t.isSucess()) {
                    // Any exception while updating the entry is swallowed and leaves it as it was;
                    // a failed call likewise changes nothing.
                    try {
                        if (t.data == null || !isShowMonthbill) {
                            tv_monthly_statement.setVisibility(View.GONE);
                        } else {
                            tv_monthly_statement.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    //存续提醒角标
    private void getSubsistNote() {
        BaseRequest requestBase = new BaseRequest();
        ApiUtils.doPost(mAct, ApiConfig.SUBSISTNOTICE, requestBase, false, new ApiUtils.IResponse<RsponseBool>() {

            @Override
            public void success(RsponseBool t) {
                // The badge is shown when the reply's data is true and hidden otherwise. Error
                // replies, failures and exceptions leave its previous state.
                if (t.isSucess()) {
                    try {
                        if (t.data) {
                            view_note.setVisibility(View.VISIBLE);
                        } else {
                            view_note.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    /**
     * initViews resets these to "01" and "", and each successful user-info reply overwrites them.
     */
    String curStatus = "01";//会员状态
    String curStatusText = "";//会员状态文案

    /**
     * Text that HipaTipDialog shows when iv_hipa is tapped. It comes from the remark of the M_4_1
     * menu item and stays empty until the menu loads.
     */
    String hipaText = "";//海派文案

    /**
     * getUserInfo sets this to true for any owner code other than "900020".
     */
    boolean isHasManager = false;

    /**
     * Filled by getManager. A later lookup that fails leaves the previous value in place.
     */
    String managerPhone = "";//理财师手机号

    private void getUserInfo() {
        RequestLogin requestBase = new RequestLogin();
        // Besides updating the views, a successful reply is copied into the host's preferences:
        // phone, customer number, WeChat binding, risk level and certificate code. An error reply
        // only shows its message as a toast.
        ApiUtils.doGet(refreshLayout, mAct, ApiConfig.CUSTINFOQUERY, requestBase, isFirst, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
                    // Names longer than 10 characters are cut to the first 10 plus "...". A
                    // 12-character name shows 10 characters and an ellipsis, while a name of
                    // exactly 10 is shown whole.
                    if (StringUtil.isNotEmpty(t.data.custName) && t.data.custName.length() > 10) {
                        tv_username.setText(t.data.custName.substring(0, 10) + "...");
                    } else {
                        tv_username.setText(t.data.custName);
                    }

                    mAct.sp.putString("PHONE", t.data.linkMobile);
                    mAct.sp.putString("CUSTNO", t.data.oldCustId);
                    mAct.displayImage(t.data.headImgUrl, iv_head, R.drawable.ic_default_head, 180);
                    mAct.sp.putBoolean("WXBIND", t.data.bindWxFlag);
                    mAct.sp.putString("RISKLEVEL", t.data.riskLevel);
                    mAct.sp.putString("CERNO", t.data.certCode);

//                    签到状态
                    tv_sign.setVisibility(t.data.signStatus ? View.GONE : View.VISIBLE);
                    tv_signed.setVisibility(t.data.signStatus ? View.VISIBLE: View.GONE);

                    // MainActivity.isMember is static and shared across the app. hywMemberFlag "1"
                    // gives "1"; "0" gives "2", unless custType is "02", which gives "0"; any
                    // other flag gives "0". Only flag "1" shows the member card; every other flag
                    // shows the non-member card.
                    if (t.data.hywMemberFlag.equals("1")) {
                        MainActivity.isMember = "1";
                        ll_user_newmem.setVisibility(View.VISIBLE);
                        ll_user_newmem_no.setVisibility(View.GONE);
                    } else {
                        if (t.data.hywMemberFlag.equals("0")) {
//                            主次卡可开通
                            if (!t.data.custType.equals("02")) {
                                MainActivity.isMember = "2";
                            } else {
                                MainActivity.isMember = "0";
                            }
                        } else {
//                            不可开通
                            MainActivity.isMember = "0";
                        }
                        ll_user_newmem.setVisibility(View.GONE);
                        ll_user_newmem_no.setVisibility(View.VISIBLE);
                    }

                    if (t.data.hywMemberFlag.equals("1")) {
                        if (t.data.memberInfoDTO != null) {
                            String color = t.data.memberInfoDTO.fontColor;
                            // fontColor is read as eight hex digits in RRGGBBAA order, with alpha
                            // last, and reassembled with Color.argb. Example: "FF000080" gives
                            // r=255, g=0, b=0, a=128, a half-transparent red. A string shorter
                            // than eight characters makes substring throw, and non-hex digits make
                            // parseInt throw.
                            int a = Integer.parseInt(color.substring(6, 8), 16);
                            int r = Integer.parseInt(color.substring(0, 2), 16);
                            int g = Integer.parseInt(color.substring(2, 4), 16);
                            int b = Integer.parseInt(color.substring(4, 6), 16);

                            int grcolor = Color.argb(a, r, g, b);

                            tv_mem_equity.setTextColor(grcolor);
                            tv_no_equity.setTextColor(grcolor);

                            if (t.data.memberRightVO != null) {
                                // The current drawable serves as the placeholder, so the old image
                                // stays visible while Glide loads the new one. The background is
                                // replaced only when memberRightVO exists.
                                Glide.with(mAct).load(t.data.memberRightVO.backUrl).placeholder(iv_mem_bg.getDrawable()).into(iv_mem_bg);
                            }
                            Glide.with(mAct).load(t.data.memberInfoDTO.buttonUrl).placeholder(iv_mem_enter.getDrawable()).into(iv_mem_enter);

                            if (t.data.memberRightVO != null && t.data.memberRightVO.levelEquityList != null && t.data.memberRightVO.levelEquityList.size() > 0) {
                                // With equities present, the count is shown (three items give
                                // "会员尊享3项权益") and one rolling row is inflated per equity. With
                                // none, the roller and the enter button are hidden and
                                // tv_no_equity is shown instead.
                                tv_mem_equity.setText("会员尊享" + t.data.memberRightVO.levelEquityList.size() + "项权益");

                                List<View> rollviews = new ArrayList<>();//初始化轮播View
                                for (int i = 0; i < t.data.memberRightVO.levelEquityList.size(); i++) {
                                    View v = View.inflate(mAct, R.layout.view_user_rollview, null);
                                    TextView tv_title = v.findViewById(R.id.tv_title);
                                    ImageView iv_right = v.findViewById(R.id.iv_right);

                                    // Equity names longer than 12 characters are cut to 12 plus
                                    // "...". Each row's text and arrow icon are tinted with the
                                    // member font colour parsed above.
                                    if (t.data.memberRightVO.levelEquityList.get(i).equityName.length() > 12) {
                                        tv_title.setText(t.data.memberRightVO.levelEquityList.get(i).equityName.subSequence(0, 12) + "...");
                                    } else {
                                        tv_title.setText(t.data.memberRightVO.levelEquityList.get(i).equityName);
                                    }
                                    tv_title.setTextColor(grcolor);
                                    iv_right.getDrawable().setTint(grcolor);
                                    rollviews.add(v);
                                }
                                ur_view.setViews(rollviews);//设置View给轮播控件
                                // The listener captures this reply t, so a tapped position indexes
                                // the equity list that built the rows, and that entry's cardId
                                // goes to getUToken(true, ...).
                                ur_view.setOnItemClickListener(new UpRollView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View view) {
                                        mAct.getUToken(true, t.data.memberRightVO.levelEquityList.get(position).cardId);
                                    }
                                });
                                tv_mem_equity.setVisibility(View.VISIBLE);
                                ur_view.setVisibility(View.VISIBLE);
                                iv_mem_enter.setVisibility(View.VISIBLE);
                                tv_no_equity.setVisibility(View.GONE);
                            } else {
//							没有权益
                                tv_mem_equity.setVisibility(View.GONE);
                                ur_view.setVisibility(View.GONE);
                                iv_mem_enter.setVisibility(View.GONE);
                                tv_no_equity.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    curStatus = t.data.curStatus;
                    curStatusText = t.data.curStatusText;
                    // "900020" is the only owner code treated as having no manager; any other code
                    // starts getManager for that owner. ownerCode must be non-null because equals
                    // is called on it.
                    isHasManager = !t.data.ownerCode.equals("900020");
                    if (isHasManager) {
                        getManager(t.data.ownerCode);
                    }
                } else {
                    mAct.showToast(t.message);
                }
            }

            @Override
            public void failure(Throwable ex) {

            }
        });
    }

    private void getManager(String ownerCode) {
        RequestLogin requestBank = new RequestLogin();
        requestBank.setOwnerCode(ownerCode);
        // Started from getUserInfo's reply, so isFirst is read at that moment. The mobile number
        // replaces managerPhone only on success, and an error reply shows its message as a toast.
        ApiUtils.doPost(refreshLayout, mAct, ApiConfig.GETINFOBYCODE, requestBank, isFirst, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
                    managerPhone = t.data.mobile;
                } else {
                    mAct.showToast(t.message);
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });

    }

    private void getAsset() {
        RequestLogin requestBase = new RequestLogin();
        // On success the reply is kept in assetBean and drawn at once with the current visibility
        // choice; an error reply shows its message as a toast.
        ApiUtils.doGet(mAct, ApiConfig.GETASSETS, requestBase, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
                    assetBean = t.data;
                    setAsset(isShowAsset);
                } else {
                    mAct.showToast(t.message);
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    /**
     * Redraws the eye icon and every asset and income figure, passing isShow to setColorNum so the
     * hidden mode is applied there. assetBean must already be set. The third asset and the third
     * income each sit in their own try block, so an exception from those fields skips only that
     * line and the rest still draw.
     */
    public void setAsset(boolean isShow) {
        if (isShow) {
            iv_eyes.setImageResource(R.drawable.ic_eyes_open_asset);
        } else {
            iv_eyes.setImageResource(R.drawable.ic_eyes_close_asset);
        }

        // The total uses the long overload with false, false, and the daily incomes use it with
        // true, true; the other asset rows use the short overload.
        mAct.setColorNum(tv_asset_total, assetBean.totAsset, false, false, isShow);
        mAct.setColorNum(tv_asset1, assetBean.babyAsset, isShow);
        mAct.setColorNum(tv_asset2, assetBean.pubAsset, isShow);
        try {
            mAct.setColorNum(tv_asset3, assetBean.fixedIncomeAsset, isShow);
        } catch (Exception e) {
        }
        mAct.setColorNum(tv_asset4, assetBean.nonFixedIncomeAsset, isShow);

        mAct.setColorNum(tv_dayIncome1, assetBean.cashIncome, true, true, isShow);
        mAct.setColorNum(tv_dayIncome2, assetBean.pubIncome, true, true, isShow);
        try {
            mAct.setColorNum(tv_dayIncome3, assetBean.fixedIncome, true, true, isShow);
        } catch (Exception e) {
        }

    }

    private void getMenu() {
        // The request asks for menu "M_4" with "01". The reply is a flat list whose resourceCode
        // picks each item's section: M_4_1 for the plate and hipa icon, M_4_4 for the points link,
        // M_4_5 for the statement switch, M_4_6 for the health grid and M_4_7 for the function
        // grid.
        RequestHome requestBase = new RequestHome("M_4", "01");
        ApiUtils.doPost(mAct, ApiConfig.HOMEMENU, requestBase, false, new ApiUtils.IResponse<RsponseList>() {

            @Override
            public void success(RsponseList t) {
                if (t.isSucess()) {
                    // The points link and statement switch are cleared first, so a menu that drops
                    // M_4_4 or M_4_5 also removes those entries. When a code appears more than
                    // once, the loops keep the last matching item.
                    pointenter = "";
                    isShowMonthbill = false;
                    List<MainBean> rows = new ArrayList<>();
                    List<MainBean> rows2 = new ArrayList<>();
                    MainBean menu1 = null;
                    for (int i = 0; i < t.data.size(); i++) {
                        if (t.data.get(i).resourceCode.equals("M_4_2")) {
                            rows2 = t.data.get(i).chirdMenus;
                        }
                        if (t.data.get(i).resourceCode.equals("M_4_4")) {
                            pointenter = t.data.get(i).linkPath;
                        }
                        if (t.data.get(i).resourceCode.equals("M_4_5")) {
                            isShowMonthbill = true;
                        }
                    }

                    // Started only after the loop has set isShowMonthbill, because initCusBill's
                    // reply reads that flag.
                    initCusBill();


                    for (int i = 0; i < t.data.size(); i++) {
                        if (t.data.get(i).resourceCode.equals("M_4_1")) {
                            rows = t.data.get(i).chirdMenus;
                            menu1 = t.data.get(i);
                        }
                    }
                    // With no M_4_1 item, iv_hipa and hipaText keep their earlier state, and rows
                    // stays an empty list for the plate adapter.
                    if (menu1 != null) {
                        if (StringUtil.isNotEmpty(menu1.iconPath)) {
                            Glide.with(mAct).load(menu1.iconPath).placeholder(iv_hipa.getDrawable()).into(iv_hipa);
                            iv_hipa.setVisibility(View.VISIBLE);
                        } else {
                            iv_hipa.setVisibility(View.GONE);
                        }
                        hipaText = menu1.remark;
                    }
                    //底部
                    List<MainBean> rows4 = new ArrayList<>();
                    for (int i = 0; i < t.data.size(); i++) {
                        if (t.data.get(i).resourceCode.equals("M_4_6")) {
                            rows4 = t.data.get(i).chirdMenus;
                        }
                    }

                    //健康管家
                    rv_health.setAdapter(new BaseRecyclerAdapter<MainBean>(rows4, R.layout.item_rv_user_function) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                            holder.roundImage(R.id.iv_bg, model.iconPath);
                            holder.text(R.id.tv_title, model.showName);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // A tap for which UIManager.isFastDoubleClick500() returns
                                    // true is ignored. The check runs before the tracking point,
                                    // so ignored taps are not counted.
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    if (model.resourceCode.equals("M_4_6_1")) {
                                        mAct.custPoint(model.showName, "/my", "");
                                    } else if (model.resourceCode.equals("M_4_6_2")) {
                                        mAct.custPoint(model.showName, "/my", "");
                                    }

                                    // skipType picks the target. "1" opens, after confirmation,
                                    // the WeChat mini program named by the item's gId and path;
                                    // any other non-empty value opens linkPath in a web view when
                                    // linkPath is present; an empty skipType does nothing.
                                    if (StringUtil.isNotEmpty(model.skipType)) {
                                        //跳转小程序
                                        if (model.skipType.equals("1")) {
                                            new CustomTipDialog(mAct, "温馨提示", "即将前往【海银健康管家】小程序", "取消", "允许", null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //拉起微信小程序
                                                    IWXAPI api = WXAPIFactory.createWXAPI(mAct, "YOUR_WECHAT_APP_ID");

                                                    if (!isWxAppInstalled(mAct)) {
                                                        ToastUtils.showToast(mAct, "您的手机没有安装微信，请安装后再试");
                                                        return;
                                                    }

                                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                                                    req.userName = model.gId; // 填小程序原始id

                                                    req.path = model.path;//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                                    req.miniprogramType = EnvConfig.OFFLINE ? 0 : 2;
                                                    api.sendReq(req);
                                                }
                                            }).show();
                                        } else {
                                            if (StringUtil.isNotEmpty(model.linkPath)) {
                                                mAct.toWebView(model.linkPath);
                                            }

                                        }
                                    }
                                }
                            });
                        }
                    });

                    List<MainBean> rows3 = new ArrayList<>();
                    for (int i = 0; i < t.data.size(); i++) {
                        if (t.data.get(i).resourceCode.equals("M_4_7")) {
                            rows3 = t.data.get(i).chirdMenus;
                        }
                    }
                    //底部
                    rv_function.setAdapter(new BaseRecyclerAdapter<MainBean>(rows3, R.layout.item_rv_user_function) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                            holder.roundImage(R.id.iv_bg, model.iconPath);
                            holder.text(R.id.tv_title, model.showName);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }

                                    // A tracking point is recorded only for M_4_7_1 and M_4_7_4.
                                    if (!model.resourceCode.equals("M_4_7_2")) {
                                        if (model.resourceCode.equals("M_4_7_1")) {
                                            mAct.custPoint(model.showName, "/my", "");
                                        } else if (model.resourceCode.equals("M_4_7_4")) {
                                            mAct.custPoint(model.showName, "/my", "");
                                        }
                                    }
                                    // Routing by code: M_4_7_5 opens feedback, M_4_7_6 opens
                                    // settings, M_4_7_2 calls getUToken, and M_4_7_3 opens
                                    // linkPath with the item's name as title. Any other item opens
                                    // linkPath with pageTag=2 appended, and does nothing when
                                    // linkPath is empty.
                                    if (model.resourceCode.equals("M_4_7_5")) {
                                        UIManager.turnToAct(mAct, FeedbackActivity.class);
                                    } else if (model.resourceCode.equals("M_4_7_6")) {
                                        UIManager.turnToAct(mAct, SettingActivity.class);
                                    } else if (model.resourceCode.equals("M_4_7_2")) {
                                        mAct.getUToken();
                                    } else {
                                        if (StringUtil.isNotEmpty(model.linkPath)) {
                                            if (model.resourceCode.equals("M_4_7_3")) {
                                                mAct.toWebViewWithTitle(model.linkPath, model.showName);
                                            } else {
                                                // The separator depends on whether the path already
                                                // has a query: "/page" becomes "/page?pageTag=2" and
                                                // "/page?a=1" becomes "/page?a=1&pageTag=2".
                                                mAct.toWebView(model.linkPath + (model.linkPath.contains("?") ? "&" : "?") + "pageTag=2");
                                            }

                                        }

                                    }
                                }
                            });
                        }
                    });

                    //账户管家
                    if (adapter == null) {
                        adapter = new BaseRecyclerAdapter<MainBean>(rows, R.layout.item_rv_user_plate) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                                // Only the last card shows the view_ep spacer: with four items,
                                // positions 0 to 2 hide it and position 3 shows it.
                                holder.itemView.findViewById(R.id.view_ep).setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
                                ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
                                // CenterCrop runs before GlideRoundTransform(5), so the corners
                                // are rounded on the cropped image. The current drawable is the
                                // placeholder while the new image loads.
                                Glide.with(mAct).load(model.iconPath).transform(new CenterCrop(), new GlideRoundTransform(5)).placeholder(iv_bg.getDrawable()).skipMemoryCache(false).into(iv_bg);

                                holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (UIManager.isFastDoubleClick500()) {
                                            return;
                                        }
                                        // Each plate item records its own event code. Then M_4_1_1
                                        // repeats the wealth check-up decision of ll_wealth,
                                        // M_4_1_4 repeats the risk test decision of ll_fxpc, and
                                        // other items open linkPath through toWebViewCheckLogin.
                                        if (model.resourceCode.equals("M_4_1_1")) {
                                            mAct.clickEvent("E00056");
                                        } else if (model.resourceCode.equals("M_4_1_2")) {
                                            mAct.clickEvent("E00057");
                                        } else if (model.resourceCode.equals("M_4_1_3")) {
                                            mAct.clickEvent("E00055");
                                        } else if (model.resourceCode.equals("M_4_1_4")) {
                                            mAct.clickEvent("E00058");
                                        }
                                        if (model.resourceCode.equals("M_4_1_1")) {
                                            if (!mAct.isLogin()) {
                                                mAct.goLoginWithDialog();
                                            } else {
                                                if (!mAct.hasRiskTest.equals("01")) {
                                                    new CustomTipDialog(mAct, "温馨提示", "您还未进行风险评测，是否去评测", "取消",
                                                            "去评测", null, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mAct.toWebView(H5UrlConfig.RISKTEST);
                                                        }
                                                    }).show();
                                                } else if(mAct.invalidOverdue){
                                                    new CustomTipDialog(mAct, "温馨提示", "您的风险评测已过期，请重新评测", "取消",
                                                            "去评测", null, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mAct.toWebView(H5UrlConfig.RISKTESTRESULT);
                                                        }
                                                    }).show();
                                                } else {
                                                    if (isHoldAsset) {
                                                        mAct.toWebView(H5UrlConfig.WEALTHCONFIG);
                                                    } else {
                                                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGNO);
                                                    }

                                                }
                                            }
                                        } else if (model.resourceCode.equals("M_4_1_4")) {
                                            if (!mAct.isLogin()) {
                                                mAct.goLoginWithDialog();
                                            } else {
                                                if (!mAct.hasRiskTest.equals("01")) {
                                                    mAct.toWebView(H5UrlConfig.RISKTEST);
                                                } else {
                                                    mAct.toWebView(H5UrlConfig.RISKTESTRESULT);
                                                }
                                            }
                                        } else {
                                            if (StringUtil.isNotEmpty(model.linkPath)) {
                                                mAct.toWebViewCheckLogin(model.linkPath);
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        rv_plate.setAdapter(adapter);
                    } else {
                        // refresh gives the new rows to the existing adapter. Binding reads the
                        // model for each position, so new items get the right images and click
                        // targets without a new adapter.
                        adapter.refresh(rows);
                    }

                } else {
                    mAct.showToast(t.message);
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    private void getMsgNote() {
        RequestLogin requestBase = new RequestLogin();
        ApiUtils.doPost(mAct, ApiConfig.CUSTMESSAGEBELL, requestBase, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
                    try {
                        // unreadNum is parsed as a double, so "0" or "0.0" hides the dot and "3"
                        // shows it. INVISIBLE rather than GONE keeps the dot's space in the
                        // layout. A non-numeric value throws NumberFormatException, which is
                        // swallowed and leaves the dot as it was.
                        if (StringUtil.isNotEmpty(t.data.unreadNum) && Double.parseDouble(t.data.unreadNum) > 0) {
                            tv_msgdot.setVisibility(View.VISIBLE);
                        } else {
                            tv_msgdot.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    private void getHoldStatus() {
        // Reset before the request, so a logged-out user or a failed reply leaves false. A server
        // status of "0" is the only value counted as holding assets.
        isHoldAsset = false;
        if (!mAct.isLogin())
            return;
        RequestLogin requestInvite = new RequestLogin();
        ApiUtils.doGet(mAct, ApiConfig.HONDSSTATUS, requestInvite, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
//                    0-持有 1-未持有
                    isHoldAsset = t.data.hondstatus.equals("0");
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    private void getWealthLifeStatus() {
        RequestLogin requestTag = new RequestLogin();
        // This request passes true for the flag that the other calls here pass as false. Status
        // "2" opens the report page, and anything else, including an empty status, opens the
        // master page; an error reply shows its message as a toast.
        ApiUtils.doPost(mAct, ApiConfig.WEALTHLIFELOGIN, requestTag, true, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
//                    2-已发布报告
                    if (StringUtil.isNotEmpty(t.data.status) && t.data.status.equals("2")) {
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGSIMUREPORT);
                    } else {
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGSIMUMASTER);
                    }

                } else {
                    mAct.showToast(t.message);
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    //新手任务
    private void getXsrw(boolean isFirstRef) {
        RequestLogin requestTag = new RequestLogin();
        ApiUtils.doGet(mAct, ApiConfig.NEWBIEDUTIESQUERYDETAILV2, requestTag, false, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean t) {
                if (t.isSucess()) {
                    if (t.data == null || t.data.newbieDutiesVO == null) {
                        // With no task data, the task block stays visible and all three done
                        // badges are hidden.
                        ll_item_xsrw.setVisibility(View.VISIBLE);
                        iv_rhrz_done.setVisibility(View.INVISIBLE);
                        iv_fxpc_done.setVisibility(View.INVISIBLE);
                        iv_zcpz_done.setVisibility(View.INVISIBLE);

                        // The automatic popup needs a first load, non-null data and closePopTag
                        // false. After the 500 ms delay, MainActivity.current is checked again and
                        // the page opens only if it still equals 3.
                        if (isFirstRef && t.data != null && !t.data.closePopTag) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainActivity.current == 3) {
                                        Intent intent = new Intent(mAct, UserTaskActivity.class);

                                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mAct,
                                                iv_xsrw, "ABC");

                                        mAct.startActivity(intent, options.toBundle());
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        // completeTask "1" hides the whole block. Otherwise the block is shown,
                        // the popup may be scheduled, and the three badges are reset and then set
                        // from detailList.
                        if (StringUtil.isNotEmpty(t.data.newbieDutiesVO.completeTask) && t.data.newbieDutiesVO.completeTask.equals("1")) {
                            ll_item_xsrw.setVisibility(View.GONE);
                        } else {
                            ll_item_xsrw.setVisibility(View.VISIBLE);

                            if (isFirstRef && !t.data.closePopTag) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (MainActivity.current == 3) {
                                            Intent intent = new Intent(mAct, UserTaskActivity.class);

                                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mAct,
                                                    iv_xsrw, "ABC");

                                            mAct.startActivity(intent, options.toBundle());
                                        }
                                    }
                                }, 500);
                            }

                            // Clearing the badges before the loop makes any task missing from
                            // detailList show as not done. iv_zcpz_done's state also steers the
                            // ll_zcpz click.
                            iv_rhrz_done.setVisibility(View.INVISIBLE);
                            iv_fxpc_done.setVisibility(View.INVISIBLE);
                            iv_zcpz_done.setVisibility(View.INVISIBLE);

                            if (t.data != null && t.data.newbieDutiesVO != null && t.data.newbieDutiesVO.detailList != null && t.data.newbieDutiesVO.detailList.size() > 0) {
                                List<MainBean> detailList = t.data.newbieDutiesVO.detailList;
                                for (int i = 0; i < detailList.size(); i++) {
                                    // labelType "1" drives iv_rhrz_done, "2" drives iv_fxpc_done
                                    // and "3" drives iv_zcpz_done; each badge is visible only when
                                    // completeTask is "1". Other labelTypes are skipped, and
                                    // labelType must be non-null because equals is called on it.
                                    if (detailList.get(i).labelType.equals("1")) {
                                        iv_rhrz_done.setVisibility((StringUtil.isNotEmpty(detailList.get(i).completeTask) && detailList.get(i).completeTask.equals("1")) ? View.VISIBLE : View.INVISIBLE);
                                    } else if (detailList.get(i).labelType.equals("2")) {
                                        iv_fxpc_done.setVisibility((StringUtil.isNotEmpty(detailList.get(i).completeTask) && detailList.get(i).completeTask.equals("1")) ? View.VISIBLE : View.INVISIBLE);
                                    } else if (detailList.get(i).labelType.equals("3")) {
                                        iv_zcpz_done.setVisibility((StringUtil.isNotEmpty(detailList.get(i).completeTask) && detailList.get(i).completeTask.equals("1")) ? View.VISIBLE : View.INVISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable ex) {
            }
        });
    }

    /**
     * Used by both mini-program launch paths. It first asks the WeChat SDK; if that says no, it
     * scans the installed packages for "com.tencent.mm". It returns true on either kind of match
     * and false otherwise.
     */
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean isInstalled = wxapi.isWXAppInstalled();
        if (!isInstalled) {
            //获取所有安装包 的信息
            List<PackageInfo> installPackages = context.getPackageManager().getInstalledPackages(0);
            if (installPackages != null) {
                for (int i = 0; i < installPackages.size(); i++) {

                    if (installPackages.get(i).packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends one SensorsData event with source_module "APP". A JSONException while building the
     * properties is printed, and the event is then not sent.
     */
    public void signPoint() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source_module", "APP");
            SensorsDataAPI.sharedInstance().track("A_SignIn_Click", properties);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern, with an extra page_name property, for the invite-friends click event.
     */
    public void invatePoint() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source_module", "APP");
            properties.put("page_name", "我的");
            SensorsDataAPI.sharedInstance().track("C_InviteFriends_Click", properties);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getViewName() {
        return "我的";
    }
}
