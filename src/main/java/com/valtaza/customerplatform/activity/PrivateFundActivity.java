/*
 * Shows a tabbed list of private fund products. processLogic first fetches the fund type
 * categories and fills two parallel lists, titles in strList and type codes in the static
 * fundTypeList, which feed the tab navigator; the products of the first type are then loaded.
 * Selecting a tab, pulling to refresh and returning to the screen all call getFundPriList, which
 * records the requested type in currentType and rebuilds the list adapter from the response.
 * Product figures are shown only when the user is logged in and qualifiedInvestorState equals
 * "01"; otherwise placeholders replace them. Lifecycle and touch overrides pass through
 * instrumentation calls around the superclass methods.
 */
package com.valtaza.customerplatform.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestHome;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.SelectBigPagerTitleView;
import com.valtaza.customerplatform.widget.flowviews.LabelAdapterFund;
import com.valtaza.customerplatform.widget.flowviews.LabelFlowlayoutFund;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@NBSInstrumented
public class PrivateFundActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.rv_fund_pv)
    RecyclerView rv_fund_pv;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Tab titles, kept index-aligned with fundTypeList: the title at position i belongs to the
     * type code at position i, and a tab click sends that code to getFundPriList.
     */
    List<String> strList = new ArrayList<>();
    /**
     * Static, so one list is shared by every instance of this activity; getFundType clears it and
     * refills it on each successful response.
     */
    public static List<String> fundTypeList = new ArrayList<>();
    /**
     * Type code of the most recent list request, set by getFundPriList before the call is sent and
     * reused by refresh and onResume; it stays empty until a type is requested.
     */
    String currentType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass call falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_private_fund);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshSet(refreshLayout);
        // LinearLayoutManager gives the product list its default vertical, single-column layout.
        rv_fund_pv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads whichever type was last requested, with the loading flag set; before any
                // type has been requested currentType is still empty.
                getFundPriList(currentType,true);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
        // Only the type request starts here; the product list is loaded from its success callback
        // once the first type is known.
        getFundType();
    }

    @Override
    @OnClick({
            R.id.iv_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only iv_back is handled: it hides the keyboard and closes the screen, and any other id
        // just passes through the instrumentation calls.
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onNetChanged(boolean isConnected, boolean isWifi) {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // first is inherited; while it is true nothing is reloaded here, and the initial load
        // comes from processLogic. For a logged-in user, the list reload runs in getAuthInfo's
        // callback, so the list is rebuilt after that request returns; getUserInfo is started
        // alongside it.
        if(isLogin() && !first){
            getAuthInfo(new AuthCallBack() {
                @Override
                public void callback() {
                    getFundPriList(currentType,false);
                }
            });
            getUserInfo();
        }else{
            // A logged-out user gets a plain reload of the current type, without the auth step.
            if(!first) {
                getFundPriList(currentType,false);
            }
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Builds the tab strip from strList; it runs again on each successful type response that has
     * at least one type, replacing the previous navigator.
     */
    private void initMagicIndicator1() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.35f);
        // Adjust mode lays the tabs out to fill the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null list, so the navigator then shows no tabs.
                return strList == null ? 0 : strList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SelectBigPagerTitleView simplePagerTitleView = new SelectBigPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#72000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F1C87E"));
                simplePagerTitleView.setPadding(DeviceUtil.dip2px(getContext(),15),DeviceUtil.dip2px(getContext(),10),DeviceUtil.dip2px(getContext(),15),DeviceUtil.dip2px(getContext(),10));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size3));
                simplePagerTitleView.setText(strList.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // The selection is pushed into the indicator by hand here: onPageSelected
                        // updates the title colours, and onPageScrolled with a zero offset moves
                        // the underline to the tapped tab.
                        magic_indicator.onPageSelected(index);
                        magic_indicator.onPageScrolled(index, 0, 0);
                        // The type code is looked up by the same index as the title, which relies
                        // on fundTypeList and strList staying aligned.
                        getFundPriList(fundTypeList.get(index), false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DeviceUtil.dip2px(getContext(), 30));
                indicator.setLineHeight(DeviceUtil.dip2px(getContext(), 3));
                indicator.setColors(getResources().getColor(R.color.news_radio_check1));
                // MODE_EXACTLY draws the underline at the fixed 30dp width set above, rather than
                // at the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
    }

    /**
     * 获取私募产品分类
     */
    private void getFundType() {
        RequestHome request = new RequestHome();
        // The category key is appended to the GETFUNDTYPE path; failures are ignored in failure
        // below.
        ApiUtils.doGet(getContext(), ApiConfig.GETFUNDTYPE + "PRIVATE_FUND_TYPE", request, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    List<MainBean> listfundType = new ArrayList<>();
                    listfundType = response.data;
                    // Both lists are cleared before refilling, so a repeated success does not
                    // stack duplicate tabs.
                    fundTypeList.clear();
                    strList.clear();
                    for (int i=0;i<listfundType.size();i++){
                        // A type whose value is "1" is added only when the user is logged in and
                        // hasManager equals "01"; every other type is always added. For example,
                        // entries A/"0", B/"1" and C/"2" for a logged-out user give strList [A, C]
                        // and fundTypeList ["0", "2"], so tapping tab 1 requests type "2".
                        if(listfundType.get(i).value.equals("1")){
                            if(isLogin() && hasManager.equals("01")){
                                fundTypeList.add(listfundType.get(i).value);
                                strList.add(listfundType.get(i).key);
                            }
                        }else {
                            fundTypeList.add(listfundType.get(i).value);
                            strList.add(listfundType.get(i).key);
                        }

                    }

                    // With no types left, the tabs are hidden and no product list is requested;
                    // otherwise the first type is loaded with the loading flag on.
                    if(fundTypeList.size() == 0){
                        magic_indicator.setVisibility(View.GONE);
                    }else {
                        initMagicIndicator1();
                        getFundPriList(fundTypeList.get(0),true);
                        magic_indicator.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A response that is not a success shows its message as a toast and leaves the
                    // tabs as they were.
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }

    /**
     * 获取私募列表
     */
    private void getFundPriList(String fundType,boolean loading) {
        RequestThird request = new RequestThird();
        request.setFundType(fundType);
        // currentType is recorded before the request is sent, so a later refresh reuses this type
        // even if this request fails.
        currentType=fundType;
        ApiUtils.doPost(refreshLayout,getContext(), ApiConfig.INVESTPRILIST, request, loading, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    // The empty-state view is shown for a null or empty result, but the adapter
                    // below is still replaced with the new data.
                    if(response.data==null||response.data.size()==0){
                        ll_nodata.setVisibility(View.VISIBLE);
                    }else {
                        ll_nodata.setVisibility(View.GONE);
                    }
                    List<MainBean> listdata = response.data;
                    // A new adapter is created on every successful response instead of updating
                    // the data of the old one.
                    rv_fund_pv.setAdapter(new BaseRecyclerAdapter<MainBean>(listdata, R.layout.item_rv_private_fund) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                            View view = holder.itemView.findViewById(R.id.line);
                            // The divider view is visible only on the first row.
                            view.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                            LabelFlowlayoutFund lfl = holder.itemView.findViewById(R.id.lfl_flowlayout);
                            // The tag row is hidden when the product has no tags; its adapter is
                            // reset and set again on every bind, because a recycled row may have
                            // shown another product's tags.
                            lfl.setVisibility(model.tags!=null&&model.tags.size()>0?View.VISIBLE:View.GONE);
                            lfl.setAdapterNull(null);
                            lfl.setMaxSelectNum(0);
                            lfl.setAdapter(new LabelAdapterFund<String>(model.tags) {
                                @Override
                                public android.view.View getView(LabelFlowlayoutFund parent, int position, String o) {
                                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_flow_fund, null);
                                    tv.setText((String) o);
                                    return tv;
                                }
                            });
                            holder.text(R.id.tv_name, model.prodAlia);
                            //业绩基准
                            if(StringUtil.isNotEmpty(model.profitName)){
                                holder.text(R.id.tv_profit_name,model.profitName);
                            }else {
                                holder.text(R.id.tv_profit_name,"业绩比较基准");
                            }
                            // Minimum amount and share type are shown only to a logged-in user
                            // whose qualifiedInvestorState is "01"; anyone else sees the "- -"
                            // placeholder.
                            holder.text(R.id.tv_amount,isLogin()&&qualifiedInvestorState.equals("01")?model.minBegRg:"- -");
                            holder.text(R.id.tv_date,isLogin()&&qualifiedInvestorState.equals("01")?model.shrType:"- -");
                            // profitDesc defaults to "--" when empty; that default has no percent
                            // sign, so it takes the plain-text branch.
                            String profitDesc="--";
                            if(StringUtil.isNotEmpty(model.profitDesc)){
                                profitDesc = model.profitDesc;
                            }
                            if(profitDesc.contains("%")){
                                SpannableString ss = new SpannableString(model.profitDesc);
                                // Only the first percent sign is resized, to 14sp. For example,
                                // "5.20%" has it at index 4, so the span covers [4, 5).
                                ss.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(getContext(), 14)), profitDesc.indexOf("%"), profitDesc.indexOf("%")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) holder.itemView.findViewById(R.id.tv_rate)).setText(isLogin()&&qualifiedInvestorState.equals("01")?ss:"认证可见");
                            }else {
                                // The text is set as is when there is no percent sign; in both
                                // branches, a user who is not logged in or not qualified sees the
                                // verification-required text instead of the rate.
                                holder.text(R.id.tv_rate,isLogin()&&qualifiedInvestorState.equals("01")?profitDesc:"认证可见");
                            }
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // Opens the detail screen with the product's share type code,
                                    // risk level and id, through the inherited toPrvFundDetail.
                                    toPrvFundDetail(model.shrTypeCode,model.prodRiskLevel,model.prodId);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });
                } else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to the gesture instrumentation before normal dispatch, and
        // the result of super is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and start put instrumentation calls around the superclass work, while onStop
        // reports the stop before calling super.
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
