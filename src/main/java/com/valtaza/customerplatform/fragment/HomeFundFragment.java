/*
 * Shows one home-page fund list, picked by a string mode argument. Mode "1" shows a radio group
 * that switches between two lists, while "2" and "3" hide it and show a row that links to more
 * instead. managerArguments fills mParam1 and index. onCreateView then sets which rows are
 * visible, and initView wires the listeners and issues the first request. getFundList posts to one
 * of four ApiConfig endpoints and replaces the RecyclerView adapter with rows for that list, and a
 * sequence counter drops any reply that a newer request has overtaken. NetworkBench and Sensors
 * calls wrap the lifecycle methods and the click handlers.
 */
package com.valtaza.customerplatform.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.framework.BaseFragment;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.AutoHeightViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HomeFundFragment extends BaseFragment {
    /**
     * Bundle key for the mode string, where "1", "2" or "3" selects the visible rows and the first
     * list loaded.
     */
    private static final String ARG_PARAM1 = "param1";

    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.rv_fund)
    RecyclerView rv;
    @Bind(R.id.rg_sub)
    RadioGroup rg_sub;
    @Bind(R.id.ll_fund_rg)
    LinearLayout ll_fund_rg;
    @Bind(R.id.ll_fund_more)
    LinearLayout ll_fund_more;
    @Bind(R.id.tv_fund_more)
    TextView tv_fund_more;
    private String mParam1;
    BaseRecyclerAdapter adapter;
    List<MainBean> dataList = new ArrayList<>();
    /**
     * The list the radio group last chose, 0 or 1. It starts at 0, and getFundList(2) or
     * getFundList(3) never change it, so in modes "2" and "3" the tv_fund_more click takes the 0
     * branch unless rb2_sub was checked.
     */
    int type = 0;
    /**
     * Set only through the constructor, never through arguments, so it is null when the fragment
     * is created through the empty constructor, and onCreateView checks for that.
     */
    AutoHeightViewPager viewPager;
    /**
     * Page position read from the "index" argument, and 0 when that key is absent.
     */
    private int index;
    /**
     * Raised by every getFundList call. A reply is applied only while its captured number still
     * equals this field.
     */
    private int fundRequestSeq;

    public HomeFundFragment() {
        // Required empty public constructor
    }

    /**
     * Lint's ValidFragment check is suppressed for this extra constructor, because the pager it
     * takes is not kept in the arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public HomeFundFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
        type = 0;
    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment", container);
        // The bound views are read right after this call, so the super call must already have
        // inflated getLayoutRes and bound them, and mParam1 must already be set.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Mode "1" shows the radio group and hides the more row, and "2" and "3" do the reverse.
        // Any other value leaves the visibility that the layout defines.
        if (mParam1.equals("1")){
            ll_fund_rg.setVisibility(View.VISIBLE);
            ll_fund_more.setVisibility(View.GONE);
        }else if (mParam1.equals("2")){
            ll_fund_rg.setVisibility(View.GONE);
            ll_fund_more.setVisibility(View.VISIBLE);
        }else if (mParam1.equals("3")){
            ll_fund_rg.setVisibility(View.GONE);
            ll_fund_more.setVisibility(View.VISIBLE);
        }
        if (viewPager != null) {
            // Hands the root view and this page's index to the pager, skipped when the fragment
            // holds no pager.
            viewPager.setViewPosition(rootView,index);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment");
        return rootView;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeFundFragment.
     */
    public static HomeFundFragment newInstance(AutoHeightViewPager viewPager,String param1,int index) {
        // Only param1 and index go into the arguments Bundle, and the pager goes through the
        // constructor.
        HomeFundFragment fragment = new HomeFundFragment(viewPager);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Checking rb1_sub loads list 0 and checking rb2_sub loads list 1. Each records its choice
        // in the type field for the more link, and any other id loads nothing but is still
        // tracked.
        rg_sub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1_sub:
                        type = 0;
                        getFundList(0);
                        break;
                    case R.id.rb2_sub:
                        type = 1;
                        getFundList(1);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // The first load follows the mode: "1" loads list 0, "2" loads list 2 and "3" loads list
        // 3. Any other mode loads nothing until a radio button is checked.
        if (mParam1.equals("1")) {
            getFundList(0);
        } else if (mParam1.equals("2")) {
            getFundList(2);
        } else if (mParam1.equals("3")) {
            getFundList(3);
        }
        tv_fund_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Reads the type field, not a request argument. A 0 opens FUNDPUBLIC through
                // toWebViewCheckLogin, and any other value opens PrivateFundActivity.
                if (type == 0) {
                    mAct.toWebViewCheckLogin(H5UrlConfig.FUNDPUBLIC);
                } else {
                    UIManager.turnToAct(mAct, PrivateFundActivity.class);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The whole more row opens PrivateFundActivity on every click, whatever value type holds.
        ll_fund_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                UIManager.turnToAct(mAct, PrivateFundActivity.class);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void managerArguments() {
        // Must run before onCreateView and initView, because both call equals on mParam1.
        mParam1 = getArguments().getString(ARG_PARAM1);
        index = getArguments().getInt("index",0);
    }

    @Override
    public String getUmengFragmentName() {
        // Joins the host context's simple class name and this class's name with a dash, so a
        // fragment hosted in MainActivity gives MainActivity-HomeFundFragment.
        return getContext().getClass().getSimpleName() + "-" + this.getClass().getSimpleName();
    }

    /**
     * 获取基金列表数据
     */
    private void getFundList(final int type) {
        RequestThird third = new RequestThird();
        // Pre-increment, so the first request gets 1 and each later request a larger number, which
        // the success callback compares against.
        final int seq = ++fundRequestSeq;
        // A 0 maps to HOMEFUNDPUBLIST, 1 to HOMEFUNDPRILIST and 2 to INVESTMENTLIST, and every
        // other value, 3 included, maps to ADVANCEDLIST.
        String url = type == 0 ? ApiConfig.HOMEFUNDPUBLIST : type == 1 ? ApiConfig.HOMEFUNDPRILIST : type == 2 ? ApiConfig.INVESTMENTLIST : ApiConfig.ADVANCEDLIST;
        // The callback uses the captured parameter, which shadows the field, so rows are drawn for
        // the list that was requested. Only the response to the latest request replaces the adapter.
        ApiUtils.doPost(mAct, url, third, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList rsponseList) {
                // For example, checking rb1_sub and then rb2_sub issues requests 1 and 2. If reply
                // 1 arrives after that, 1 != 2, so it is dropped and list 1's adapter stays in
                // place.
                if (seq != fundRequestSeq) {
                    return;
                }
                if (rsponseList.isSucess()) {
                    // List 0 uses item_rv_home_fund rows, and lists 1, 2 and 3 all share the
                    // item_rv_home_pvfund rows and their field mapping.
                    if (type == 0) {
                        rv.setAdapter(new BaseRecyclerAdapter<MainBean>(rsponseList.data, R.layout.item_rv_home_fund) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                                // The divider is hidden only on the first row, so lines appear
                                // between rows and not above the list.
                                holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                                holder.text(R.id.tv_name, bean.fundNameAbbr);
                                holder.text(R.id.tv_code, bean.fundCode);
                                holder.text(R.id.tv_tag1, bean.fundRiskLevelStr);
                                holder.text(R.id.tv_tag2, bean.fundSubTypeStr);
                                holder.text(R.id.tv_rate_desc, bean.incNameStr);
                                try{
                                    // Strips every "%" from incStr. A null incStr throws here, and
                                    // the catch shows "--" with both views in the hint color.
                                    holder.text(R.id.tv_rate, bean.incStr.replaceAll("%", ""));
                                    // Any minus sign picks the fall color for both views. For
                                    // example, "-1.20%" shows -1.20 in text_fall, while "2.35%"
                                    // shows 2.35 in text_rise.
                                    if (bean.incStr.contains("-")) {
                                        holder.textColorId(R.id.tv_rate, R.color.text_fall);
                                        holder.textColorId(R.id.tv_precent, R.color.text_fall);
                                    } else {
                                        holder.textColorId(R.id.tv_rate, R.color.text_rise);
                                        holder.textColorId(R.id.tv_precent, R.color.text_rise);
                                    }
                                }catch (Exception e){
                                    holder.text(R.id.tv_rate,"--");
                                    holder.textColorId(R.id.tv_rate, R.color.txt_color_hint1);
                                    holder.textColorId(R.id.tv_precent, R.color.txt_color_hint1);
                                }
                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);
                                        mAct.toPubFundDetail(bean.fundCode, "");
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        });
                    } else {
                        rv.setAdapter(new BaseRecyclerAdapter<MainBean>(rsponseList.data, R.layout.item_rv_home_pvfund) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                                holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                                holder.text(R.id.tv_name, bean.prodAlia);
                                String amount = "- -";
                                // Amount and term show only for a logged-in user whose
                                // qualifiedInvestorState is "01", and every other user sees "- -".
                                if (mAct.isLogin()) {//已登陆
                                    if (MainActivity.qualifiedInvestorState.equals("01"))//认证投资人
                                        amount = bean.minBegRg;
                                }
                                holder.text(R.id.tv_amount, amount);
                                String duration = "- -";
                                if (mAct.isLogin()) {//已登陆
                                    if (MainActivity.qualifiedInvestorState.equals("01"))//认证投资人
                                        duration = bean.shrType;
                                }
                                holder.text(R.id.tv_date, duration);
                                // An empty profitDesc falls back to "--", which has no "%" and so
                                // goes to the plain branch.
                                String rate = StringUtil.isNotEmpty(bean.profitDesc) ? bean.profitDesc : "--";
                                if (rate.contains("%")) {
                                    // profitDesc equals rate here, since rate holds "%" only when
                                    // profitDesc was non-empty. For example, in "8.5%" the "%"
                                    // sits at index 3, so the 14sp size applies only to the range
                                    // from 3 to 4.
                                    CharSequence rateSpan = new SpannableString(bean.profitDesc);
                                    ((SpannableString) rateSpan).setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(mAct, 14.0F)), rate.indexOf("%"), rate.indexOf("%") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The sized rate is kept only for a logged-in user whose
                                    // qualifiedInvestorState is "01". In every other case the
                                    // fixed placeholder text replaces it, as in the plain branch
                                    // below.
                                    if (mAct.isLogin()) {//已登陆
                                        if (!MainActivity.qualifiedInvestorState.equals("01"))//认证投资人
                                            rateSpan = "认证可见";
                                    } else {
                                        rateSpan = "认证可见";
                                    }
                                    holder.text(R.id.tv_rate, rateSpan);
                                } else {
                                    String rateStr = rate;
                                    if (mAct.isLogin()) {//已登陆
                                        if (!MainActivity.qualifiedInvestorState.equals("01"))//认证投资人
                                            rateStr = "认证可见";
                                    } else {
                                        rateStr = "认证可见";
                                    }
                                    holder.text(R.id.tv_rate, rateStr);
                                }
                                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v);
                                        // The private fund detail takes the share type code, risk
                                        // level and product id from the row that was tapped.
                                        mAct.toPrvFundDetail(bean.shrTypeCode, bean.prodRiskLevel, bean.prodId);
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // A reply that is not a success leaves the current adapter in place and shows
                    // the server's message as a toast.
                    mAct.showToast(rsponseList.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_homefund;
    }

    /**
     * Each lifecycle override below wraps its super call with NetworkBench calls keyed by the
     * class name. Begin calls come before super and end calls come after it, and onCreate starts
     * the fragment's tracing before super runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.valtaza.customerplatform.fragment.HomeFundFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
