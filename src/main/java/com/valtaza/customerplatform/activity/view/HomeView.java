/*
 * Builds and runs the home screen. createView inflates the layout and binds the widgets. initViews
 * sizes the promotional blocks from the screen width, wires the tab groups and pull-to-refresh,
 * and starts the first round of requests. Each loader sends its request through ApiUtils and fills
 * its own widgets in the success callback; every failure() callback is empty. onResume repeats the
 * login-dependent work, silently reloads the fund list after the first cycle, and reloads the
 * banner when the stored token no longer matches. Fund-list replies carry a sequence number so
 * only the newest one is applied, and click handlers route to web pages, activities or server-side
 * checks.
 */
package com.valtaza.customerplatform.activity.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.SearchActivity;
import com.valtaza.customerplatform.activity.pub.PubActActivity;
import com.valtaza.customerplatform.activity.pub.PubImageActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.BaseView;
import com.valtaza.customerplatform.framework.GlideRoundTransform;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestHome;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseBool;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.UpRollView;
import com.valtaza.customerplatform.widget.flowviews.LabelAdapterFund;
import com.valtaza.customerplatform.widget.flowviews.LabelFlowlayoutFund;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 首页
 */
@NBSInstrumented
public class HomeView extends BaseView {

    /**
     * Static, so every HomeView instance shares it. initViews and onResume copy mAct.getToken()
     * into it, and onResume compares the current token with it to tell whether the login state or
     * account has changed. That makes banner and customer data reload once per change rather than
     * on every resume.
     */
    public static String token = "";//登录后门户首页接口只请求一次
    /**
     * Written only by the rg_group listener and read by refreshfundListNodialog to pick the list
     * to reload silently. Value 0 sends request type 0 or 1 depending on fundType, 1 sends type 2,
     * and 2 sends type 3.
     */
    int rgAsset = 0;//选中的分类 0/1/2 对应 rb1_group/rb2_group/rb3_group
    /**
     * Reset in initViews and changed only by the rg_sub listener. It chooses between request types
     * 0 and 1 while the first asset tab is selected. tv_fund_more also reads it to choose between
     * the public fund page and PrivateFundActivity.
     */
    int fundType = 0;//0公募 1私募

    /**
     * Starts as "01" and, together with curStatusText, is overwritten from the user-info callback
     * each time a logged-in resume gets data back.
     */
    String curStatus = "01";//是否开户
    String curStatusText = "";
    /**
     * Set to true in initViews and cleared at the end of every onResume. While it is true,
     * onResume skips refreshfundListNodialog, because initViews has just selected the first tab,
     * whose listener loads the list.
     */
    boolean isFirst = false;
    /**
     * Parsed from the SIGNCOUNT reply, falling back to 0 when the count is missing or not an
     * integer. getSign resets it to 0 when it runs logged out. Only a positive value lets the sign
     * bar appear.
     */
    int signCount = 0;//需签署合同数量

    /**
     * Configured by mAct.refreshSet in initViews. Its listener reloads every block except the fund
     * list.
     */
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Gets a new adapter, rounded clipping and autoplay settings each time a banner reply
     * succeeds.
     */
    @Bind(R.id.banner_home)
    BGABanner banner_home;
    /**
     * Shown or hidden only by getSign, the close button and the logged-out branch of onResume.
     */
    @Bind(R.id.ll_bottom_member)
    LinearLayout ll_bottom_member;//底部入会提示
    @Bind(R.id.iv_service)
    ImageView iv_service;//客服icon
    @Bind(R.id.rl_msg)
    RelativeLayout rl_msg;//消息
    @Bind(R.id.tv_msgdot)
    TextView tv_msgdot;//未读通知消息
    @Bind(R.id.ll_search)
    LinearLayout ll_search;//搜索
    /**
     * Made visible and pulsed by getFloatIcon only when the server reports a result of true.
     */
    @Bind(R.id.ll_top_float)
    LinearLayout ll_top_float;//体检报告浮窗
    @Bind(R.id.tv_top_float)
    TextView tv_top_float;//体检报告
    /**
     * The sign bar takes precedence over the member bar: getSign hides the member bar whenever
     * this one is visible.
     */
    @Bind(R.id.ll_bottom_sign)
    LinearLayout ll_bottom_sign;//签署合同提示
    /**
     * Receives one inflated row per notice from getNotice.
     */
    @Bind(R.id.ur_view)
    UpRollView ur_view;//公告
    @Bind(R.id.rv_news)
    RecyclerView rv_news;//热门资讯
    /**
     * ll_plate1, ll_plate2 and ll_plate3 are alternative containers for the special area.
     * getSpecial shows at most one of them, depending on the number of entries, and initViews sets
     * each one's height from the screen width.
     */
    @Bind(R.id.ll_plate1)
    LinearLayout ll_plate1;//专区
    @Bind(R.id.ll_plate2)
    LinearLayout ll_plate2;//专区
    @Bind(R.id.ll_plate3)
    LinearLayout ll_plate3;//专区
    /**
     * getSpecial fills iv_plate1 to iv_plate4 when ll_plate1 is shown, iv_plate7 to iv_plate9 with
     * ll_plate3, and iv_plate5 and iv_plate6 with ll_plate2.
     */
    @Bind(R.id.iv_plate1)
    ImageView iv_plate1;//专区
    @Bind(R.id.iv_plate2)
    ImageView iv_plate2;//专区
    @Bind(R.id.iv_plate3)
    ImageView iv_plate3;//专区
    @Bind(R.id.iv_plate4)
    ImageView iv_plate4;//专区
    @Bind(R.id.iv_plate5)
    ImageView iv_plate5;//专区
    @Bind(R.id.iv_plate6)
    ImageView iv_plate6;//专区
    @Bind(R.id.iv_plate7)
    ImageView iv_plate7;//专区
    @Bind(R.id.iv_plate8)
    ImageView iv_plate8;//专区
    @Bind(R.id.iv_plate9)
    ImageView iv_plate9;//专区
    /**
     * getMenu hides each of these asset tabs unless the menu reply lists M_1_6_1, M_1_6_2 or
     * M_1_6_3 respectively.
     */
    @Bind(R.id.rb1_group)
    RadioButton rb1_group;
    @Bind(R.id.rb2_group)
    RadioButton rb2_group;
    @Bind(R.id.rb3_group)
    RadioButton rb3_group;
    /**
     * initViews loads the bundled default image into it.
     */
    @Bind(R.id.iv_img)
    ImageView iv_img;//公募宣传图

    /**
     * rg_group switches between the three asset tabs and decides which fund endpoint is called.
     * rg_sub switches fundType between the first tab's two lists.
     */
    @Bind(R.id.rg_group)
    RadioGroup rg_group;
    @Bind(R.id.rg_sub)
    RadioGroup rg_sub;

    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;//宣传图片
    /**
     * Hidden, together with rv_com_item, when the INDEXCONFIG preference is true.
     */
    @Bind(R.id.ll_fund)
    LinearLayout ll_fund;//公募or私募
    /**
     * Shown only for the first asset tab. ll_fund_more replaces it for the second and third tabs.
     */
    @Bind(R.id.ll_fund_rg)
    LinearLayout ll_fund_rg;//公募
    @Bind(R.id.ll_fund_more)
    LinearLayout ll_fund_more;//私募and投资组合
    /**
     * Horizontal row filled from the M_1_4 menu children. It is hidden when that list is empty or
     * INDEXCONFIG is set.
     */
    @Bind(R.id.rv_com_item)
    RecyclerView rv_com_item;//常用板块
    /**
     * Grid filled from the M_1_3 menu children, with three columns under INDEXCONFIG and four
     * otherwise.
     */
    @Bind(R.id.rv_top_item)
    RecyclerView rv_top_item;//顶部按钮
    /**
     * Its adapter is replaced on every accepted fund-list reply, so the row layout follows the
     * request type.
     */
    @Bind(R.id.rv_fund)
    RecyclerView rv_fund;//基金列表

    public HomeView(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView() {
        // Inflated without a parent, so root layout params from the XML are not applied. The
        // ButterKnife binding must be done before initViews touches any widget.
        View view = mInflater.inflate(R.layout.view_home, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Releases the bindings made in createView after the base cleanup has run.
        ButterKnife.unbind(this);
    }


    @Override
    protected void initViews() {
        // Marks the first cycle so the first onResume does not request the fund list a second
        // time.
        isFirst = true;
        // Records the token the first loads are made with. onResume later compares against it to
        // detect a login or logout.
        token = mAct.getToken();

        fundType = 0;

        mAct.setFocus(rl_banner);//拦截焦点被轮播图抢去

        // With INDEXCONFIG set, the fund block and the common-menu row are hidden and the top grid
        // uses three columns instead of four. getMenu checks the same flag again when menu data
        // arrives.
        if (mAct.sp.getBoolean("INDEXCONFIG", false)) {
            ll_fund.setVisibility(View.GONE);
            rv_com_item.setVisibility(View.GONE);
            rv_top_item.setLayoutManager(new GridLayoutManager(mAct, 3));
        } else {
            rv_top_item.setLayoutManager(new GridLayoutManager(mAct, 4));
        }
        // Reads the display metrics once; only widthPixels is used below, to size four blocks.
        WindowManager wm = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics); // 窗口的管理器

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();//按屏幕宽度计算高度
        // Height follows a 13:33 ratio of the width minus a 30 dp margin. For example, on a
        // 1080-pixel-wide screen where dip2px gives 90, the height is (1080 - 90) * 13 / 33 = 390.
        // Multiplying before dividing keeps integer precision.
        param.height = (outMetrics.widthPixels - DeviceUtil.dip2px(mAct, 30)) * 13 / 33;
        rl_banner.setLayoutParams(param);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) ll_plate1.getLayoutParams();//按屏幕宽度计算高度
        // Uses the same scheme with a 36 dp margin and a 400:729 ratio. For example, 1080 pixels
        // with a 108-pixel margin gives 972 * 400 / 729 = 533 after integer truncation.
        param1.height = (outMetrics.widthPixels - DeviceUtil.dip2px(mAct, 36)) * 400 / 729;
        ll_plate1.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) ll_plate2.getLayoutParams();//按屏幕宽度计算高度
        // Uses a 40 dp margin and an 80:166 ratio. For example, with a 120-pixel margin, 960 * 80
        // / 166 truncates to 462.
        param2.height = (outMetrics.widthPixels - DeviceUtil.dip2px(mAct, 40)) * 80 / 166;
        ll_plate2.setLayoutParams(param2);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) ll_plate3.getLayoutParams();//按屏幕宽度计算高度
        // Uses a 50 dp margin and a 160:324 ratio. For example, with a 150-pixel margin, 930 * 160
        // / 324 truncates to 459.
        param3.height = (outMetrics.widthPixels - DeviceUtil.dip2px(mAct, 50)) * 160 / 324;
        ll_plate3.setLayoutParams(param3);
        // The fund and news lists scroll vertically, while the common-menu row scrolls
        // horizontally. rv_top_item already received its grid manager above.
        rv_fund.setLayoutManager(new LinearLayoutManager(mAct));
        rv_news.setLayoutManager(new LinearLayoutManager(mAct));
        rv_com_item.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false));



        mAct.displayImage(R.drawable.ic_default_img, iv_img);


        // Registered before rb1_group is checked, so the initial selection also goes through this
        // listener.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Visits every child and skips any that is not a RadioButton. The checked
                    // button gets the text2 size, bold type and a bottom indicator drawable, and
                    // every other button is reset, so only one tab looks selected. Any exception
                    // during styling is printed, and the list still loads below.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) instanceof RadioButton) {
                            RadioButton rb = (RadioButton) group.getChildAt(i);
                            if (checkedId == group.getChildAt(i).getId()) {
                                // The dimension is read as whole pixels and applied with
                                // COMPLEX_UNIT_PX, so it is not scaled a second time.
                                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAct.getResources().getDimensionPixelOffset(R.dimen.text_size2));
                                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mAct.getResources().getDrawable(R.drawable.ic_radio_check));
                            } else {// 未选中的RadioButton恢复字号、常规字体并去掉底部图标
                                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));
                                rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After restyling, the selected tab sets rgAsset, decides which of the two panels
                // is visible and loads its list with the loading dialog.
                switch (checkedId) {
                    case R.id.rb1_group:

                        rgAsset = 0;

                        ll_fund_rg.setVisibility(View.VISIBLE);
                        ll_fund_more.setVisibility(View.GONE);

                        // The first tab keeps the previously chosen sub-tab: fundType 0 loads type
                        // 0, and any other value loads type 1.
                        if (fundType == 0) {
                            getFundList(0);
                        } else {
                            getFundList(1);
                        }

                        break;
                    case R.id.rb2_group:

                        rgAsset = 1;

                        // The second and third tabs hide the sub-tab panel, show the more link and
                        // load types 2 and 3.
                        ll_fund_rg.setVisibility(View.GONE);
                        ll_fund_more.setVisibility(View.VISIBLE);

                        getFundList(2);
                        break;
                    case R.id.rb3_group:

                        rgAsset = 2;

                        ll_fund_rg.setVisibility(View.GONE);
                        ll_fund_more.setVisibility(View.VISIBLE);

                        getFundList(3);
                        break;
                }
                // Called after the switch, so the tab change is reported to the analytics SDK even
                // when the id matched no case.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Selecting the first tab styles it and, when this changes the checked button, issues the
        // first fund request through the listener above.
        rb1_group.setChecked(true);
        // Stores fundType before loading, so later silent refreshes and the tv_fund_more link read
        // the new sub-tab. Ids other than the two sub buttons only get tracked.
        rg_sub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1_sub:

                        fundType = 0;
                        getFundList(0);
                        break;
                    case R.id.rb2_sub:

                        fundType = 1;
                        getFundList(1);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Applies the activity's shared refresh settings before the listener is attached.
        mAct.refreshSet(refreshLayout);
        // Pull-to-refresh reloads every home block except the fund list, which keeps its current
        // tab and rows. getMsgNote and getFloatIcon return early when logged out.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getBanner();
                getNotice();
                getMenu();
                getNews();
                getMsgNote();
                getFloatIcon();
                getSpecial();
            }
        });

        // Initial load. The message dot and the float icon are left to onResume, which requests
        // them only when logged in.
        getBanner();
        getNotice();
        getMenu();
        getNews();
        getSpecial();

        // Makes the same member-update call onResume makes after a token change.
        mAct.getUpdateMember(true);
    }

    /**
     * Pulses the view between 95% and 105% of its size around its centre. Each 800 ms pass
     * reverses direction and repeats forever, so one full grow-and-shrink cycle takes 1600 ms.
     * startAnimation replaces any animation already on the view, so repeated calls from
     * getFloatIcon do not stack.
     */
    public void flicker(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    @OnClick({R.id.iv_service, R.id.ll_search, R.id.tv_news_more, R.id.iv_member_close,
            R.id.tv_fund_more, R.id.rl_msg, R.id.tv_hydetail, R.id.ll_bottom_member, R.id.ll_fund_more, R.id.iv_sign_close, R.id.ll_bottom_sign})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        super.onClick(v);
        switch (v.getId()) {
            // Customer service, messages and the fund more-panel need a login. When logged out,
            // the login dialog opens and the handler returns after the closing tracking calls.
            case R.id.iv_service://客服

                mAct.clickEvent("E00005");
                if (!mAct.isLogin()) {
                    mAct.goLoginWithDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mAct.toWebView(H5UrlConfig.CUSTOMERSERVICE);
                break;

            case R.id.ll_search://搜索
                UIManager.turnToAct(mAct, SearchActivity.class);
                // Search opens for everyone, but the custom tracking point is recorded only for
                // logged-in users.
                if (mAct.isLogin()) {
                    mAct.custPoint("首页搜索", "/home", "");
                }
                break;
            case R.id.iv_member_close://入会提示关闭
                ll_bottom_member.setVisibility(View.GONE);
                // Clearing the activity flag keeps the bar hidden on later getSign runs, because
                // getSign shows the member bar only while flo2 is true.
                mAct.flo2 = false;
                break;
            case R.id.iv_sign_close://签署合同提示关闭
                ll_bottom_sign.setVisibility(View.GONE);
                // With flo3 false, getSign no longer shows the sign bar for as long as the
                // activity keeps the flag.
                mAct.flo3 = false;
                break;
            case R.id.ll_bottom_member:
                // Tapping the member bar only asks the activity for its token; no page is opened
                // here.
                mAct.getUToken();
                break;
            case R.id.ll_bottom_sign://签署合同
                // Opens the contract-signing page without a login check in this handler.
                mAct.toWebView(H5UrlConfig.CONTRACTSIGN);
                break;
            case R.id.rl_msg://消息
                mAct.clickEvent("E00001");
                if (!mAct.isLogin()) {
                    mAct.goLoginWithDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mAct.toWebView(H5UrlConfig.MESSAGECENTER);

                break;
            case R.id.ll_fund_more://私募或投资顾问
                if (!mAct.isLogin()) {
                    mAct.goLoginWithDialog();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                UIManager.turnToAct(mAct, PrivateFundActivity.class);
                break;
            case R.id.tv_news_more:
                // Switches the main activity to the tab at index 2.
                mAct.setIndex(2);
                break;

            case R.id.tv_fund_more:
                // Chooses by fundType, not rgAsset. Value 0 opens the public fund page with
                // sensorsType=1 and needs no login; any other value requires login and then opens
                // PrivateFundActivity.
                if (fundType == 0) {
                    mAct.toWebView(H5UrlConfig.FUNDPUBLIC + "?sensorsType=1");
                } else {
                    if (!mAct.isLogin()) {
                        mAct.goLoginWithDialog();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    UIManager.turnToAct(mAct, PrivateFundActivity.class);
                }
                break;

            case R.id.tv_hydetail:
                // Opens a fixed page, passing the extra true argument.
                mAct.toWebView("https://www.finance-portal.example/mobile/#/", true);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Refreshes the login-dependent parts on each resume, then reacts to a token change. Both
     * fund-list checks rely on isFirst, which is cleared only at the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Logged in: the float icon and message dot reload. An auth-info refresh triggers a silent
        // fund-list reload after the first cycle. The user-info reply sets the membership state
        // before getSign decides the bottom bars.
        if (mAct.isLogin()) {


            getFloatIcon();
            getMsgNote();
            // The callback runs after the activity finishes its auth query. The reload sits there
            // so the private list is rebound with the updated qualification state.
            mAct.getAuthInfo(new BaseActivity.AuthCallBack() {
                @Override
                public void callback() {

                    // Skipped on the first resume, because initViews has just requested the list.
                    if(!isFirst)
                        refreshfundListNodialog();
                }
            });

            // The callback receives the customer data used for the opening status and the
            // membership flags.
            mAct.getUserInfo(new BaseActivity.UserInfoCallBack() {
                @Override
                public void infoCallback(MainBean data) {

                    curStatus = data.curStatus;
                    curStatusText = data.curStatusText;

                    // Maps the flags into MainActivity.isMember. hywMemberFlag "1" gives "1"; "0"
                    // with a custType other than "02" gives "2"; every other combination gives
                    // "0". A null field throws, and the previous value stays in place.
                    try {
                        if (data.hywMemberFlag.equals("1")) {
                            MainActivity.isMember = "1";
                        } else if (data.hywMemberFlag.equals("0") && !data.custType.equals("02")) {
                            MainActivity.isMember = "2";
                        }else {
                            MainActivity.isMember = "0";
                        }
                    } catch (Exception e) {
                    }



                    // getSign runs only after isMember is set, because it reads isMember to decide
                    // whether the member bar may show.
                    getSign();
                }
            });

        } else {
            // Logged out: every login-only bar and the unread dot are hidden. After the first
            // cycle the fund list still reloads silently, so private-fund rows are rebound with
            // their masked placeholders.
            ll_bottom_member.setVisibility(View.GONE);
            ll_top_float.setVisibility(View.GONE);
            tv_msgdot.setVisibility(View.INVISIBLE);
            ll_bottom_sign.setVisibility(View.GONE);


            if(!isFirst)
                refreshfundListNodialog();
        }


        // A token that differs from the static copy means the login state or account has changed
        // since it was last stored. The copy is updated first, so this branch runs once per
        // change.
        if (!mAct.getToken().equals(token)) {//首页token变化时 刷新banner
            token = mAct.getToken();

            if (mAct.isLogin()) {

                // Logged in: the member state is updated, and getUserInfo stores CUSTNO before it
                // reloads the banner, so the banner request carries the new customer number.
                mAct.getUpdateMember(true);

                getUserInfo();

            } else {
                // Logged out: the banner reloads at once, carrying a customer number only if
                // CUSTNO is still stored.
                getBanner();
            }
        }

        // Cleared last, so both fund-list checks above still see the first-cycle value.
        isFirst = false;
    }
    /**
     * Repeats the current tab's fund request without the loading dialog. rgAsset 0 sends type 0 or
     * 1 depending on fundType, 1 sends type 2 and 2 sends type 3; any other value sends nothing.
     */
    private void refreshfundListNodialog(){
        if(rgAsset == 0){
            if (fundType == 0) {
                getFundList(0,false);
            } else {
                getFundList(1,false);
            }
        }else if(rgAsset == 1){
            getFundList(2,false);

        }

        if(rgAsset == 2){
            getFundList(3,false);
        }
    }

    /**
     * Requests the banner list and rebuilds the adapter, clipping and autoplay on success. A
     * failed request leaves the previous banners in place.
     */
    private void getBanner() {


        RequestThird request = new RequestThird();
        // CUSTNO is added only when stored, so a logged-out request goes out without a customer
        // number.
        if (StringUtil.isNotEmpty(mAct.sp.getString("CUSTNO")))
            request.setCustNo(mAct.sp.getString("CUSTNO"));


        ApiUtils.doPost(mAct, ApiConfig.CPSPROMOTIONBANNERNEW, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {


                    //圆角轮播图
                    banner_home.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DeviceUtil.dip2px(mAct, 5));//dp
                        }
                    });//设置内容轮廓
                    // Clipping to the outline makes the 5 dp rounded rectangle from the provider
                    // cut the banner corners. The provider reads the view's current size, so the
                    // shape follows its actual dimensions.
                    banner_home.setClipToOutline(true);


                    // The adapter binds each MainBean to an item inflated from banner_home. Click
                    // listeners are attached on every bind and capture that item's model and
                    // position.
                    banner_home.setAdapter(new BGABanner.Adapter<View, MainBean>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, View itemView, final MainBean model, final int position) {
                            ImageView item = itemView.findViewById(R.id.iv_img);
                            try {
                                // Loads the thumbnail centre-cropped and then rounded by 5. The
                                // item's current drawable is the placeholder, so a rebound item
                                // keeps its old picture until the new one arrives. An empty URL or
                                // any exception falls back to the default image.
                                if (StringUtil.isNotEmpty(model.thumbnailImg)) {
                                    //圆角
                                    Glide.with(mAct)
                                            .load(model.thumbnailImg)
                                            .transform(new CenterCrop(), new GlideRoundTransform(5))
                                            .placeholder(item.getDrawable())
                                            .skipMemoryCache(false)
                                            .into(item);
                                } else {
                                    mAct.displayDefaultImage(item);
                                }
                            } catch (Exception e) {
                                mAct.displayDefaultImage(item);
                            }

                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // Taps within the 500 ms double-click window are ignored but
                                    // still close the tracking calls.
                                    if (UIManager.isFastDoubleClick500()) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    // The analytics event is sent before the jump check, so it
                                    // also records taps on banners that do not navigate.
                                    bannerPoint(model, position);

                                    try {
                                        // Navigation happens only when isJump is "01". A year-bill
                                        // address logs its own event instead of the generic custom
                                        // point.
                                        if (StringUtil.isNotEmpty(model.isJump) && model.isJump.equals("01")) {//是否跳转 01 跳转
                                            if (StringUtil.isNotEmpty(model.chainedAddress) && model.chainedAddress.contains("year-bill")) {
                                                mAct.yearBillLog("年度账单banner");
                                            } else {
                                                mAct.custPoint(model.promotionName, "/home", "");
                                            }

                                            // Without a jumpType nothing opens. The query is
                                            // joined with "?", or with "&" when the address
                                            // already has one. For example, a/b becomes
                                            // a/b?pfrmNm=... and a/b?x=1 becomes
                                            // a/b?x=1&pfrmNm=.... It carries the platform name,
                                            // app code, device id and three stored customer ids.
                                            if (StringUtil.isNotEmpty(model.jumpType)) {//03活动 04图片
                                                String parms = "";
                                                try {
                                                    // If building the string throws, parms stays empty
                                                    // and the plain address is used.
                                                    parms = (model.chainedAddress.contains("?") ? "&" : "?")
                                                            + "pfrmNm=" + URLEncoder.encode("示例平台")
                                                            + "&appCd=app002"
                                                            + "&dveId=" + SoftApplication.imei
                                                            + "&userId=" + mAct.sp.getString("CUSTNO")
                                                            + "&crmId=" + mAct.sp.getString("CRMID")
                                                            + "&oneId=" + mAct.sp.getString("HYWCUSTUID");
                                                } catch (Exception e) {
                                                }
                                                // jumpType 01 and 02 both open the built URL; 01
                                                // also passes true and the banner id. 03 opens the
                                                // activity page by promotion id, and 04 shows
                                                // bannerDetailImg. Other values do nothing.
                                                if (model.jumpType.equals("01")) {
                                                    mAct.toWebView(model.chainedAddress + parms, true, model.id);
                                                } else if (model.jumpType.equals("02")) {
                                                    mAct.toWebView(model.chainedAddress + parms);
                                                } else if (model.jumpType.equals("03")) {//活动
                                                    // The activity page receives the promotion name as
                                                    // its title and the banner id as promotionConfigId.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("title", model.promotionName);
                                                    bundle.putString("promotionConfigId", model.id);
                                                    UIManager.turnToAct(mAct, PubActActivity.class, bundle);
                                                } else if (model.jumpType.equals("04")) {//图片加载
                                                    // An empty extensionDesx becomes an empty title
                                                    // rather than null.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("title", StringUtil.isNotEmpty(model.extensionDesx) ? model.extensionDesx : "");
                                                    bundle.putString("imgUrl", model.bannerDetailImg);
                                                    UIManager.turnToAct(mAct, PubImageActivity.class, bundle);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }

                            });
                        }
                    });

                    // A single banner or none does not auto-play; two or more rotate every 5000
                    // ms.
                    if (data.data.banner.size() < 2) {
                        banner_home.setAutoPlayAble(false);     //设置是否自动轮播
                    } else {
                        banner_home.setAutoPlayAble(true);
                        banner_home.setAutoPlayInterval(5000);
                    }
                    // setData is called after the adapter is installed, so each page is bound
                    // through fillBannerItem above.
                    banner_home.setData(R.layout.banner_home, data.data.banner, new ArrayList<String>());


                } else {
                    // Server-side errors show the returned message, while transport failures in
                    // failure() show nothing.
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });

    }


    /**
     * Fetches the notice list and turns each entry into a row for the upward-rolling view. The
     * click handler indexes the same reply by position.
     */
    private void getNotice() {


        final BaseRequest request = new BaseRequest();

        // A plain GET without the loading dialog, made with an empty base request.
        ApiUtils.doGet(mAct, ApiConfig.NOTICELIST, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(final RsponseList data) {
                if (data.isSucess()) {

                    final List<View> list = new ArrayList<>();

                    // Rows are built in reply order, so a roll position equals the index in
                    // data.data.
                    for (int i = 0; i < data.data.size(); i++) {
                        View view = View.inflate(mAct, R.layout.view_home_rollview, null);// 布局View
                        TextView tv_column = view.findViewById(R.id.tv_column);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_title.setText(data.data.get(i).title);
                        tv_column.setText(data.data.get(i).columnName);
                        list.add(view);
                    }

                    // Replaces the rolling rows with this reply's list; an empty reply gives an
                    // empty list.
                    ur_view.setViews(list);

                    ur_view.setOnItemClickListener(new UpRollView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            // Stores "1" under expand before any other check, even for entries
                            // that do not navigate. News-list clicks store "2" instead.
                            mAct.sp.putString("expand", "1");
                            // Entries with column code "100" do not open anything.
                            if (data.data.get(position).columnCode.equals("100")) {
                                return;
                            }
                            // The constant-first comparison sends a null pattern to the generic
                            // branch. pattern "2" opens the morning-detail page, "14" the
                            // today-review page, and anything else the generic detail page. All
                            // three append cid, column, channel, token and the current
                            // milliseconds as _t, so each URL string differs. The "14" branch
                            // reads its token from application preferences under TOKEN.
                            if ("2".equals(data.data.get(position).pattern)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("H5URL", H5UrlConfig.NEWSMORNINGDETAIL + data.data.get(position).cid + "&columnCode=" + data.data.get(position).columnCode + "&channelCode=" + data.data.get(position).channelCode + "&token=" + mAct.getToken() + "&_t=" + System.currentTimeMillis());
                                UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                            } else if ("14".equals(data.data.get(position).pattern)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("H5URL", H5UrlConfig.NEWTODAYREVIEW + data.data.get(position).cid + "&columnCode=" + data.data.get(position).columnCode + "&channelCode=" + data.data.get(position).channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());
                                UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("H5URL", H5UrlConfig.NEWSDETAIL + data.data.get(position).cid + "&columnCode=" + data.data.get(position).columnCode + "&channelCode=" + data.data.get(position).channelCode + "&token=" + mAct.getToken() + "&_t=" + System.currentTimeMillis());
                                UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                            }
                        }
                    });

                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * Fetches hot news and binds the items in reply order. Member-only items get an indented title
     * and icon and need a login to open.
     */
    private void getNews() {


        BaseRequest request = new BaseRequest();

        ApiUtils.doGet(mAct, ApiConfig.HOTNEWSLIST, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(final RsponseList data) {
                if (data.isSucess()) {

                    // A new adapter is installed on each successful reply, replacing the previous
                    // rows.
                    rv_news.setAdapter(new BaseRecyclerAdapter<MainBean>(data.data, R.layout.item_rv_home_news) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, final int position) {
                            // The divider is hidden only above the first row.
                            holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                            // isMember "1" marks a member item. Its title gets the 55 dp
                            // first-line indent, leaving room for the iv_member icon shown for the
                            // same items.
                            holder.text(R.id.tv_title, StringUtil.isNotEmpty(model.isMember) && model.isMember.equals("1") ? getSpannableString(model.title) : model.title);
                            holder.setVisible(R.id.iv_member, StringUtil.isNotEmpty(model.isMember) && model.isMember.equals("1"));
                            holder.text(R.id.tv_tag, model.columnName);
                            // Dashes in the publish time become slashes; for example, a YYYY-MM-DD
                            // value becomes YYYY/MM/DD.
                            holder.text(R.id.tv_time, model.publishStartTime.replaceAll("-", "/"));
                            // An empty visit count is shown as 0.
                            holder.text(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum) ? model.visitNum : "0");
                            // The cover image goes through the holder's rounded-image loader.
                            holder.roundImage(R.id.iv_img, model.materialUrl);
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    if (UIManager.isFastDoubleClick500()) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    // Logged-out taps on member items open the login dialog
                                    // instead of the article. Other items open without a login.
                                    if (StringUtil.isNotEmpty(model.isMember) && model.isMember.equals("1") && !mAct.isLogin()) {
                                        mAct.goLoginWithDialog();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    // The tracking event and the expand value "2" are recorded
                                    // before the page opens.
                                    newsPoint("首页", model);
                                    mAct.sp.putString("expand", "2");

                                    // Uses the same three URL shapes as the notice clicks, chosen
                                    // by pattern with the same null-tolerant comparison.
                                    if ("2".equals(model.pattern)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("H5URL", H5UrlConfig.NEWSMORNINGDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + data.data.get(position).channelCode + "&token=" + mAct.getToken() + "&_t=" + System.currentTimeMillis());
                                        UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                                    } else if ("14".equals(model.pattern)) {
                                        Bundle bundle = new Bundle();
                                        // The "14" branch again reads the token from application
                                        // preferences under TOKEN rather than from the activity.
                                        bundle.putString("H5URL", H5UrlConfig.NEWTODAYREVIEW + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());
                                        UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("H5URL", H5UrlConfig.NEWSDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + data.data.get(position).channelCode + "&token=" + mAct.getToken() + "&_t=" + System.currentTimeMillis());
                                        UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });

                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * Indents only the first line by 55 dp; later lines start at 0. The span covers the whole
     * title.
     */
    private SpannableString getSpannableString(String str) {
        SpannableString ss = new SpannableString(str);
        Drawable drawable = mAct.getResources().getDrawable(R.drawable.ic_news_member);
        drawable.setBounds(0, 0, DeviceUtil.dip2px(mAct, 50), 0);
        // 首行缩进，给会员标识留出位置
        LeadingMarginSpan.Standard Standard = new LeadingMarginSpan.Standard(DeviceUtil.dip2px(mAct, 55), 0);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the string join the span.
        ss.setSpan(Standard, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Sends a POST to ASSETSADDICON without a dialog, and only when logged in. The reply does not
     * change the view.
     */
    private void assetClick() {

        if (!mAct.isLogin())
            return;

        BaseRequest request = new BaseRequest();

        ApiUtils.doPost(mAct, ApiConfig.ASSETSADDICON, request, false, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(final BaseRsponse data) {
                data.isSucess();
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Hides the float and returns without a request when logged out. Otherwise the server's result
     * decides visibility.
     */
    private void getFloatIcon() {

        if (!mAct.isLogin()) {
            ll_top_float.setVisibility(View.GONE);
            return;
        }

        BaseRequest request = new BaseRequest();

        ApiUtils.doGet(mAct, ApiConfig.ASSETSJUDGEICON, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean data) {
                if (data.isSucess()) {
                    // The text is set before the result check, from the returned date value
                    // followed by a fixed suffix.
                    tv_top_float.setText(data.data.date + "月财富体检报告");
                    if (data.data.result) {
                        ll_top_float.setVisibility(View.VISIBLE);
                        flicker(ll_top_float);//体检报告闪动
                    } else {
                        ll_top_float.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * Loads the home menu and configures four areas. M_1_1 children toggle the header buttons,
     * M_1_4 feeds the common row, M_1_3 feeds the top grid and M_1_6 decides which asset tabs are
     * visible. A missing node leaves its area with an empty list.
     */
    private void getMenu() {

        RequestHome request = new RequestHome("M_1", "01");

        // Unlike the other loaders in this class, this request is handed refreshLayout.
        ApiUtils.doPost(refreshLayout, mAct, ApiConfig.HOMEMENU, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(final RsponseList data) {
                if (data.isSucess()) {

                    List<MainBean> menu_top = new ArrayList<>();
                    // If several top-level entries share a code, the last one wins, because the
                    // loop keeps overwriting.
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).resourceCode.equals("M_1_1"))
                            menu_top = data.data.get(i).chirdMenus;
                    }

                    // All three header buttons start invisible, so only those the menu lists
                    // reappear. INVISIBLE keeps their space in the layout.
                    ll_search.setVisibility(View.INVISIBLE);
                    iv_service.setVisibility(View.INVISIBLE);
                    rl_msg.setVisibility(View.INVISIBLE);

                    for (int i = 0; i < menu_top.size(); i++) {
                        if (menu_top.get(i).resourceCode.equals("M_1_1_1")) {
                            // Under INDEXCONFIG the search box stays invisible even when listed.
                            if (mAct.sp.getBoolean("INDEXCONFIG", false)) {
                                ll_search.setVisibility(View.INVISIBLE);
                            } else {
                                ll_search.setVisibility(View.VISIBLE);
                            }
                        }
                        if (menu_top.get(i).resourceCode.equals("M_1_1_2")) {
                            iv_service.setVisibility(View.VISIBLE);
                        }
                        if (menu_top.get(i).resourceCode.equals("M_1_1_3")) {
                            rl_msg.setVisibility(View.VISIBLE);
                        }
                    }


                    // Collects the common-row entries the same way, last matching node winning.
                    List<MainBean> menu_com = new ArrayList<>();
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).resourceCode.equals("M_1_4"))
                            menu_com = data.data.get(i).chirdMenus;
                    }

                    // The row is hidden when empty or under INDEXCONFIG, but its adapter is still
                    // set below.
                    if (menu_com.size() == 0||mAct.sp.getBoolean("INDEXCONFIG", false)) {
                        rv_com_item.setVisibility(View.GONE);
                    } else {
                        rv_com_item.setVisibility(View.VISIBLE);
                    }

                    // Items are bound from the M_1_4 children in reply order.
                    rv_com_item.setAdapter(new BaseRecyclerAdapter<MainBean>(menu_com, R.layout.item_rv_home_commen_plate) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                            // A spacer shows only before the first item.
                            holder.setVisible(R.id.view_empty, position == 0);
                            holder.roundImage(R.id.iv_bg, model.iconPath);
                            holder.text(R.id.tv_title, model.showName);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    if (UIManager.isFastDoubleClick500()) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    // Every tap records the button name; the codes listed below
                                    // also send their own click events.
                                    clickPoint(model.showName);

                                    if (model.resourceCode.equals("M_1_4_1")) {//添加会员
                                        mAct.clickEvent("E00019");
                                    } else if (model.resourceCode.equals("M_1_4_2")) {//我的基金
                                        mAct.clickEvent("E00021");
                                    } else if (model.resourceCode.equals("M_1_4_7")) {//优惠券
                                        mAct.clickEvent("E00023");
                                    } else if (model.resourceCode.equals("M_1_4_4")) {//入会
                                        mAct.clickEvent("E00029");
                                    } else if (model.resourceCode.equals("M_1_4_5")) {//投教
                                        mAct.clickEvent("E00025");
                                    } else if (model.resourceCode.equals("M_1_4_8")) {//积分
                                        mAct.clickEvent("E00027");
                                    } else if (model.resourceCode.equals("M_1_4_6")) {
                                        mAct.clickEvent("E00031");
                                    }

                                    // Only items with a linkPath navigate. M_1_4_2 needs a login
                                    // and opens PrivateFundActivity without using the link,
                                    // M_1_4_4 goes through the login-checking web view, and others
                                    // open the link directly.
                                    if (StringUtil.isNotEmpty(model.linkPath)) {
                                        if (model.resourceCode.equals("M_1_4_2")) {//我的基金
                                            if (!mAct.isLogin()) {
                                                mAct.goLoginWithDialog();
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                return;
                                            }
                                            UIManager.turnToAct(mAct, PrivateFundActivity.class);

                                        } else if (model.resourceCode.equals("M_1_4_4")) {//入会H5
                                            mAct.toWebViewCheckLogin(model.linkPath);

                                        } else {
                                            mAct.toWebView(model.linkPath);
                                        }
                                    }

                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });

                    // Collects the top-grid entries from M_1_3, last matching node winning.
                    List<MainBean> menu_top4 = new ArrayList<>();
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).resourceCode.equals("M_1_3"))
                            menu_top4 = data.data.get(i).chirdMenus;
                    }

                    // Under INDEXCONFIG, entries coded M_1_3_4 are removed before the list is
                    // counted and bound.
                    for (int i = 0; i < menu_top4.size(); i++) {
                        if (mAct.sp.getBoolean("INDEXCONFIG", false)) {
                            if (menu_top4.get(i).resourceCode.equals("M_1_3_4")) {
                                menu_top4.remove(i);
                            }
                        }
                    }

                    // An empty grid is hidden, though its adapter is still installed.
                    if (menu_top4.size() == 0) {
                        rv_top_item.setVisibility(View.GONE);
                    } else {
                        rv_top_item.setVisibility(View.VISIBLE);
                    }


                    // Binds the remaining M_1_3 children with icon and name.
                    rv_top_item.setAdapter(new BaseRecyclerAdapter<MainBean>(menu_top4, R.layout.item_rv_home_top_palte) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                            holder.roundImage(R.id.iv_bg, model.iconPath);
                            holder.text(R.id.tv_title, model.showName);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    if (UIManager.isFastDoubleClick500()) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    clickPoint(model.showName);

                                    // Only M_1_3_2 and M_1_3_4 send extra click events here.
                                    if (model.resourceCode.equals("M_1_3_1")) {
                                    } else if (model.resourceCode.equals("M_1_3_2")) {
                                        mAct.clickEvent("E00013");
                                    } else if (model.resourceCode.equals("M_1_3_3")) {//场景
                                    } else if (model.resourceCode.equals("M_1_3_4")) {//开启财富生活
                                        mAct.clickEvent("E00014");
                                    }

                                    // M_1_3_4 and M_1_3_1 act even without a linkPath. When logged
                                    // in, M_1_3_4 asks the server for the wealth-life status and
                                    // fires assetClick, and M_1_3_1 asks the activity for its
                                    // token. Every other code needs a linkPath.
                                    if (model.resourceCode.equals("M_1_3_4")) {
                                        if (!mAct.isLogin()) {
                                            mAct.goLoginWithDialog();
                                        } else {
                                            getWealthLifeStatus();
                                            assetClick();
                                        }
                                    } else if (model.resourceCode.equals("M_1_3_1")) {
                                        if (!mAct.isLogin()) {
                                            mAct.goLoginWithDialog();
                                        } else {
                                            mAct.getUToken();
                                        }

                                    } else if (StringUtil.isNotEmpty(model.linkPath)) {

                                        // M_1_3_3 goes through canEnterScene after a login check.
                                        // Any other link gains pageTag=1, joined with "&" when it
                                        // already has a query and "?" otherwise; for example, p
                                        // becomes p?pageTag=1.
                                        if (model.resourceCode.equals("M_1_3_3")) {//场景
                                            if (!mAct.isLogin()) {
                                                mAct.goLoginWithDialog();
                                            } else {
                                                canEnterScene(model.linkPath);
                                            }
                                        } else {
                                            mAct.toWebViewCheckLogin(model.linkPath + (model.linkPath.contains("?") ? "&" : "?") + "pageTag=1");
                                        }

                                    }

                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });

                    // Collects the tab-visibility entries from M_1_6, last matching node winning.
                    List<MainBean> menu_plate = new ArrayList<>();
                    for (int i = 0; i < data.data.size(); i++) {
                        if (data.data.get(i).resourceCode.equals("M_1_6"))
                            menu_plate = data.data.get(i).chirdMenus;
                    }

                    // All three asset tabs start hidden, and only those listed under M_1_6 return.
                    // The checked tab is not changed here.
                    rb1_group.setVisibility(View.GONE);
                    rb2_group.setVisibility(View.GONE);
                    rb3_group.setVisibility(View.GONE);

                    for (int i = 0; i < menu_plate.size(); i++) {
                        if (menu_plate.get(i).resourceCode.equals("M_1_6_1"))
                            rb1_group.setVisibility(View.VISIBLE);
                        if (menu_plate.get(i).resourceCode.equals("M_1_6_2"))
                            rb2_group.setVisibility(View.VISIBLE);
                        if (menu_plate.get(i).resourceCode.equals("M_1_6_3"))
                            rb3_group.setVisibility(View.VISIBLE);
                    }


                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * Loads the special area and picks one of three layouts by entry count. More than three uses
     * ll_plate1 with four slots, exactly three uses ll_plate3 with three slots, and one or two use
     * ll_plate2 with two slots. An empty or null list hides all three.
     */
    private void getSpecial() {

        RequestHome request = new RequestHome(DeviceUtil.getVersionName(mAct));

        ApiUtils.doPost(mAct, ApiConfig.HOMESPECIAL, request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(final RsponseList data) {
                if (data.isSucess()) {

                    List<MainBean> special = new ArrayList<>();

                    // A null list is treated as empty.
                    if (data.data != null && data.data.size() > 0) {
                        special = data.data;
                    }
                    if (special.size() > 0) {
                        List<ImageView> imgList;
                        // For example, 5 entries choose the four-slot layout, 3 the three-slot one
                        // and 2 the two-slot one.
                        if (special.size() > 3) {
                            ll_plate1.setVisibility(View.VISIBLE);
                            ll_plate2.setVisibility(View.GONE);
                            ll_plate2.setVisibility(View.GONE);
                            ll_plate3.setVisibility(View.GONE);
                            imgList = Lists.newArrayList(iv_plate1, iv_plate2, iv_plate3, iv_plate4);
                        } else if (special.size() > 2) {
                            ll_plate1.setVisibility(View.GONE);
                            ll_plate2.setVisibility(View.GONE);
                            ll_plate3.setVisibility(View.VISIBLE);
                            imgList = Lists.newArrayList(iv_plate7, iv_plate8, iv_plate9);
                        } else {
                            ll_plate1.setVisibility(View.GONE);
                            ll_plate2.setVisibility(View.VISIBLE);
                            ll_plate3.setVisibility(View.GONE);
                            imgList = Lists.newArrayList(iv_plate5, iv_plate6);
                        }

                        // Stops at the smaller of the entry count and the slot count. With five
                        // entries only the first four appear, and with one entry iv_plate6 is not
                        // touched.
                        for (int i = 0; i < special.size() && i < imgList.size(); i++) {
                            mAct.displayImage(special.get(i).iconPath, imgList.get(i));

                            // Final copies give each listener the list and its own slot index.
                            final List<MainBean> finalTmpList = special;
                            final int finalI = i;
                            imgList.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    if (UIManager.isFastDoubleClick500()) {
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }

                                    // Codes M_1_11_1 to M_1_11_4 and M_1_11_6 each send their own
                                    // click event; other codes send none.
                                    if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_1")) {
                                        mAct.clickEvent("E00039");
                                    } else if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_2")) {
                                        mAct.clickEvent("E00046");
                                    } else if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_3")) {
                                        mAct.clickEvent("E00041");
                                    } else if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_4")) {
                                        mAct.clickEvent("E00040");
                                    } else if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_6")) {//分红派送
                                        mAct.clickEvent("E00095");
                                    }

                                    // Without a linkPath, a tap only records the event.
                                    if (StringUtil.isNotEmpty(finalTmpList.get(finalI).linkPath)) {

                                        // For M_1_11_4, a logged-out user is sent to login only
                                        // when loginFlag is "1". Otherwise the member-update step
                                        // runs; isMember "0" or "2" then opens the join dialog,
                                        // and any other value goes to mobileCheck with type 1.
                                        if (finalTmpList.get(finalI).resourceCode.equals("M_1_11_4")) {
                                            if (!mAct.isLogin() && StringUtil.isNotEmpty(finalTmpList.get(finalI).loginFlag) && finalTmpList.get(finalI).loginFlag.equals("1")) {
                                                mAct.goLoginWithDialog();
                                            } else {
                                                mAct.showUpdateMember(new BaseActivity.MemberNext() {
                                                    @Override
                                                    public void next() {
                                                        if (MainActivity.isMember.equals("0") || MainActivity.isMember.equals("2")) {
                                                            mAct.memberJoinDialog();
                                                        } else {
                                                            mobileCheck(finalTmpList.get(finalI).linkPath, 1);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            // Other entries need a login only when loginFlag is
                                            // "1"; otherwise the link opens even for a logged-out
                                            // user.
                                            if (!mAct.isLogin() && StringUtil.isNotEmpty(finalTmpList.get(finalI).loginFlag) && finalTmpList.get(finalI).loginFlag.equals("1")) {
                                                mAct.goLoginWithDialog();
                                            } else {
                                                mAct.toWebView(finalTmpList.get(finalI).linkPath);
                                            }
                                        }
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    } else {
                        ll_plate1.setVisibility(View.GONE);
                        ll_plate2.setVisibility(View.GONE);
                        ll_plate3.setVisibility(View.GONE);
                    }

                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Shows the loading dialog; used by both tab listeners.
     */
    private void getFundList(final int type) {

        getFundList(type, true);
    }

    /**
     * Grows with every fund-list request. Each reply compares it with the value captured when that
     * request was sent.
     */
    private int fundListSeq;

    /**
     * isDialog only controls the loading dialog; the endpoint and adapter depend on type alone.
     */
    private void getFundList(final int type, boolean isDialog) {

        final RequestThird request = new RequestThird();
        // For example, tapping the second tab sends sequence 5 and the third sends 6. If the reply
        // for 5 arrives after 6 was sent, 5 no longer equals fundListSeq and that reply is
        // dropped, so an older list cannot overwrite the current tab.
        final int seq = ++fundListSeq;

        String urlType;
        // Types 0 and 1 are the first tab's two lists, and 2 and 3 belong to the second and third
        // tabs. Any value above 2 uses the last endpoint.
        if (type == 0) {
            urlType = ApiConfig.HOMEFUNDPUBLIST;
        } else if (type == 1) {
            urlType = ApiConfig.HOMEFUNDPRILIST;
        } else if (type == 2) {
            urlType = ApiConfig.INVESTMENTLIST;
        } else {
            urlType = ApiConfig.ADVANCEDLIST;
        }

        // The request body is the same empty RequestThird for every endpoint.
        ApiUtils.doPost(mAct, urlType, request, isDialog, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(final RsponseList data) {
                // Stale replies are discarded before the success check, so their error messages
                // are not shown either.
                if (seq != fundListSeq) {
                    return;
                }
                if (data.isSucess()) {

                    // Only type 0 uses the public-fund row layout; types 1 to 3 share the
                    // private-fund layout and fields.
                    if (type == 0) {
                        rv_fund.setAdapter(new BaseRecyclerAdapter<MainBean>(data.data, R.layout.item_rv_home_fund) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                                holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                                TextView tv_rate = holder.itemView.findViewById(R.id.tv_rate);
                                holder.text(R.id.tv_name, model.fundNameAbbr);
                                holder.text(R.id.tv_code, model.fundCode);
                                holder.text(R.id.tv_tag1, model.fundRiskLevelStr);
                                holder.text(R.id.tv_tag2, model.fundSubTypeStr);
                                holder.text(R.id.tv_rate_desc, model.incNameStr);
                                try {
                                    // The percent sign is removed from the number. A "-" anywhere
                                    // picks the fall colour for both the number and the separate
                                    // percent view; otherwise the rise colour is used. A null
                                    // incStr throws and shows -- in the hint colour.
                                    holder.text(R.id.tv_rate, model.incStr.replaceAll("%", ""));
                                    if (model.incStr.contains("-")) {
                                        holder.textColorId(R.id.tv_rate, R.color.text_fall);
                                        holder.textColorId(R.id.tv_precent, R.color.text_fall);
                                    } else {
                                        holder.textColorId(R.id.tv_rate, R.color.text_rise);
                                        holder.textColorId(R.id.tv_precent, R.color.text_rise);
                                    }
                                } catch (Exception e) {
                                    holder.text(R.id.tv_rate, "--");
                                    holder.textColorId(R.id.tv_rate, R.color.txt_color_hint1);
                                    holder.textColorId(R.id.tv_precent, R.color.txt_color_hint1);
                                }

                                // Filling and stroking the glyphs with a 1.2 pixel stroke thickens
                                // the rate text; invalidate redraws it with the changed paint.
                                tv_rate.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                                tv_rate.getPaint().setStrokeWidth(1.2f);
                                tv_rate.invalidate();

                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);
                                        if (UIManager.isFastDoubleClick500()) {
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }
                                        // Passes the fund code and a sensorsType suffix to the
                                        // activity's public detail helper.
                                        mAct.toPubFundDetail(model.fundCode, "&sensorsType=1");
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        });
                    } else {
                        // Types 1, 2 and 3 all bind into this private layout with tags, amount,
                        // date and rate.
                        rv_fund.setAdapter(new BaseRecyclerAdapter<MainBean>(data.data, R.layout.item_rv_home_pvfund) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                                holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                                LabelFlowlayoutFund lfl_flowlayout = holder.itemView.findViewById(R.id.lfl_flowlayout);
                                // The flow layout is hidden when tags are null or empty. Because
                                // rows are recycled, the old adapter is cleared and selection
                                // disabled with a maximum of 0 before the new adapter is set.
                                lfl_flowlayout.setVisibility(model.tags == null || model.tags.size() <= 0 ? View.GONE : View.VISIBLE);
                                lfl_flowlayout.setAdapterNull(null);
                                lfl_flowlayout.setMaxSelectNum(0);
                                lfl_flowlayout.setAdapter(new LabelAdapterFund<String>(model.tags) {
                                    @Override
                                    public View getView(LabelFlowlayoutFund parent, int position, String data) {
                                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_flow_fund, null);
                                        tv.setText(data);
                                        return tv;
                                    }
                                });


                                holder.text(R.id.tv_name, model.prodAlia);
                                // Without a profitName, a fixed default label is shown.
                                if (StringUtil.isNotEmpty(model.profitName)) {
                                    holder.text(R.id.tv_profit_name, model.profitName);
                                } else {
                                    holder.text(R.id.tv_profit_name, "业绩比较基准");
                                }
                                // Minimum amount, share type and rate are shown only to logged-in
                                // users whose qualifiedInvestorState is "01"; everyone else sees
                                // placeholders.
                                holder.text(R.id.tv_amount, mAct.isLogin() && MainActivity.qualifiedInvestorState.equals("01") ?model.minBegRg:"- -");

                                holder.text(R.id.tv_date, mAct.isLogin() && MainActivity.qualifiedInvestorState.equals("01") ?model.shrType:"- -");

                                // When the description contains %, only the first % is set to 14
                                // sp. For example, 5.20% puts the span on index 4 to 5. Without a
                                // %, the plain text, or -- when empty, is shown.
                                String text = StringUtil.isNotEmpty(model.profitDesc) ? model.profitDesc : "--";
                                if (text.contains("%")) {
                                    SpannableString spannableString = new SpannableString(model.profitDesc);
                                    spannableString.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(mAct, 14)), text.indexOf("%"), text.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.text(R.id.tv_rate, mAct.isLogin() && MainActivity.qualifiedInvestorState.equals("01") ?spannableString:"认证可见");
                                } else {
                                    holder.text(R.id.tv_rate, mAct.isLogin() && MainActivity.qualifiedInvestorState.equals("01") ?text:"认证可见");
                                }
                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);
                                        if (UIManager.isFastDoubleClick500()) {
                                            NBSActionInstrumentation.onClickEventExit();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }
                                        // Opens the private detail with the share type code, risk
                                        // level and product id.
                                        mAct.toPrvFundDetail(model.shrTypeCode, model.prodRiskLevel, model.prodId);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        });

                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * When logged in, stores oldCustId as CUSTNO and riskLevel as RISKLEVEL, then reloads the
     * banner so it is requested with the new customer number. Logged out, no request is made.
     */
    private void getUserInfo() {

        if (!mAct.isLogin()) {
            return;
        }

        RequestLogin request = new RequestLogin();
        ApiUtils.doGet(mAct, ApiConfig.CUSTINFOQUERY, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean data) {
                if (data.isSucess()) {
                    mAct.sp.putString("CUSTNO", data.data.oldCustId);
                    mAct.sp.putString("RISKLEVEL", data.data.riskLevel);
                    getBanner();
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Final step of the scene chain. With the loading dialog, it checks the effective trade
     * amount: true opens the URL in the titled web view, false shows a one-button tip dialog.
     * Logged out, nothing is sent.
     */
    private void getPointMallCheck(final String url) {

        if (!mAct.isLogin()) {
            return;
        }

        RequestLogin request = new RequestLogin();

        ApiUtils.doPost(mAct, ApiConfig.EFFECTIVETRADEAMOUNT, request, true, new ApiUtils.IResponse<RsponseBool>() {
            @Override
            public void success(final RsponseBool data) {
                if (data.isSucess()) {

                    if (data.data) {
                        mAct.toWebViewWithTitleAndService(url);
                    } else {
                        // The dialog has only a confirm button and no listener, so it simply
                        // closes.
                        final CustomTipDialog tipDialog = new CustomTipDialog(mAct, "温馨提示", "对不起，您的资产配置金额未达标，暂无法进入积分商城。", "", "确认", null, null);
                        tipDialog.show();
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Only logged-in users are queried. INVISIBLE hides the dot but keeps its space.
     */
    private void getMsgNote() {

        if (!mAct.isLogin()) {
            return;
        }

        RequestLogin request = new RequestLogin();

        ApiUtils.doPost(mAct, ApiConfig.CUSTMESSAGEBELL, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean data) {
                if (data.isSucess()) {
                    try {
                        // Shows the dot when unreadNum parses above 0, for example "3" or "0.5",
                        // and hides it for "0" or an empty value. A non-numeric value throws and
                        // leaves the dot as it was.
                        if (StringUtil.isNotEmpty(data.data.unreadNum) && Double.parseDouble(data.data.unreadNum) > 0) {
                            tv_msgdot.setVisibility(View.VISIBLE);
                        } else {
                            tv_msgdot.setVisibility(View.INVISIBLE);

                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * With the loading dialog, chooses between two wealth pages.
     */
    private void getWealthLifeStatus() {

        RequestLogin request = new RequestLogin();

        ApiUtils.doPost(mAct, ApiConfig.WEALTHLIFELOGIN, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean data) {
                if (data.isSucess()) {
                    // Only status "2" opens the report page; every other or missing status opens
                    // the master page.
                    if (StringUtil.isNotEmpty(data.data.status) && data.data.status.equals("2")) {//status为2时进入模拟回测页面，其余进入配置页面
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGSIMUREPORT);
                    } else {
                        mAct.toWebView(H5UrlConfig.WEALTHCONFIGSIMUMASTER);
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }


    /**
     * Decides both bottom bars. The sign bar needs a positive count and flo3, and whenever it is
     * visible the member bar is hidden. Otherwise the member bar shows only when flo2 is true and
     * isMember is not "1".
     */
    private void getSign() {

        if (!mAct.isLogin()) {
            ll_bottom_sign.setVisibility(View.GONE);
            signCount = 0;
            return;
        }

        RequestLogin request = new RequestLogin();
        // CUSTNO is sent only when it is stored.
        if (StringUtil.isNotEmpty(mAct.sp.getString("CUSTNO")))
            request.setCustNo(mAct.sp.getString("CUSTNO"));

        ApiUtils.doPost(mAct, ApiConfig.SIGNCOUNT, request, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean data) {
                if (data.isSucess()) {

                    try {
                        // A missing or non-integer count becomes 0, which hides the sign bar.
                        signCount = Integer.parseInt(data.data.count);
                    } catch (Exception e) {
                        signCount = 0;
                    }

                    // A positive count with flo3 false leaves the sign bar in its current state
                    // rather than showing it.
                    if (signCount > 0) {
                        if (mAct.flo3) {
                            ll_bottom_sign.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_bottom_sign.setVisibility(View.GONE);
                    }

                    // The sign bar's resulting visibility decides the member bar, so after this
                    // reply the two are never shown together.
                    if (ll_bottom_sign.getVisibility() == View.VISIBLE) {
                        ll_bottom_member.setVisibility(View.GONE);
                    } else {
                        if (mAct.flo2) {
                            ll_bottom_member.setVisibility(MainActivity.isMember.equals("1") ? View.GONE : View.VISIBLE);
                        } else {
                            ll_bottom_member.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * With the loading dialog, a true reply opens the points-mall index whatever the type. A false
     * reply with type 0 continues to getPointMallCheck, and any other type opens the URL directly.
     */
    private void mobileCheck(final String url, final int type) {

        RequestThird request = new RequestThird();
        ApiUtils.doGet(mAct, ApiConfig.MOBILEREPEATCHECK, request, true, new ApiUtils.IResponse<RsponseBool>() {
            @Override
            public void success(final RsponseBool data) {
                if (data.isSucess()) {

                    try {
                        if (data.data) {
                            mAct.toWebView(H5UrlConfig.POINTSMALLINDEX);
                        } else {
                            if (type == 0) {
                                getPointMallCheck(url);//先判断资产门槛
                            } else {
                                mAct.toWebViewWithTitleAndService(url);
                            }
                        }

                    } catch (Exception e) {
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Asks whether the customer may enter scene "01". If allowed, the URL opens. Otherwise the
     * member-update step runs: isMember "0" or "2" gets the join dialog, and any other value
     * continues to mobileCheck with type 0.
     */
    private void canEnterScene(final String url) {

        RequestThird request = new RequestThird();
        // CUSTNO is read from preferences without the empty check used elsewhere, which is
        // acceptable here because the top grid reaches this only after a login check.
        request.setCustNo(mAct.sp.getString("CUSTNO"));
        request.setScene("01");

        ApiUtils.doPost(mAct, ApiConfig.CANENTERSCENE, request, true, new ApiUtils.IResponse<RsponseBool>() {
            @Override
            public void success(final RsponseBool data) {
                if (data.isSucess()) {

                    try {
                        if (data.data) {
                            mAct.toWebViewWithTitleAndService(url);
                        } else {
                            mAct.showUpdateMember(new BaseActivity.MemberNext() {
                                @Override
                                public void next() {
                                    if (MainActivity.isMember.equals("0") || MainActivity.isMember.equals("2")) {
                                        mAct.memberJoinDialog();
                                    } else {
                                        mobileCheck(url, 0);
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                    }
                } else {
                    mAct.showToast(data.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * Sends a home-icon click event with a fixed source and the button label; a JSON error only
     * prints its trace.
     */
    public void clickPoint(String name) {

        try {
            JSONObject property = new JSONObject();
            property.put("source_module", "APP");
            property.put("button_name", name);
            SensorsDataAPI.sharedInstance().track("C_HomePage_Icon_BtnClick", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports a banner tap with its id, position and promotion name.
     */
    public void bannerPoint(MainBean model, int i) {

        try {
            JSONObject property = new JSONObject();
            property.put("source_module", "APP");
            property.put("banner_id", model.id);
            // banner_index is 1-based, so the first banner, at position 0, reports 1.
            property.put("banner_index", i + 1);
            property.put("banner_name", model.promotionName);
            SensorsDataAPI.sharedInstance().track("A_HomePage_Banner_Click", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports an article click with the page, module, column, title and content id; a JSON error
     * only prints its trace.
     */
    public void newsPoint(String page, MainBean model) {

        try {
            JSONObject property = new JSONObject();
            property.put("source_module", "APP");
            property.put("page_name", page);
            property.put("module_id", model.modularCode);
            property.put("column_id", model.columnCode);
            property.put("content_titile", model.title);
            property.put("content_id", model.cid);
            SensorsDataAPI.sharedInstance().track("C_ArticleInformation_Click", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports an invite click with a fixed source and page name.
     */
    public void invatePoint() {

        try {
            JSONObject property = new JSONObject();
            property.put("source_module", "APP");
            property.put("page_name", "首页");
            SensorsDataAPI.sharedInstance().track("C_InviteFriends_Click", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the fixed home label as this view's name.
     */
    @Override
    public String getViewName(){
        return "首页";
    }
}
