/*
 * Shows a short list of public funds for one fund type inside a pager page. Fund type and page
 * index travel through the arguments bundle into fields. initView sets a list layout, then sends a
 * single request for page 1 with size 3. A successful reply toggles the empty view and binds
 * response.data.webFundInfoList, showing name, code, risk and subtype tags and the one-year change
 * coloured by its sign. Tapping a row opens the fund detail by code, and lifecycle overrides
 * report to the performance agent around the base calls.
 */
package com.valtaza.customerplatform.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseFragment;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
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
public class PublicFundFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    View rootView;
    /**
     * Bundle key for the fund type; the index uses the literal "index" key.
     */
    private static final String ARG_PARAM1 = "param1";
    BaseRecyclerAdapter adapter;
    @Bind(R.id.recycler_view)
    RecyclerView rv;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    List<MainBean> dataList = new ArrayList<>();
    /**
     * Fund type read from the arguments and sent with the list request.
     */
    private String mParam1;
    /**
     * Position of this page in the pager; it defaults to 0 when the key is absent.
     */
    private int index;
    /**
     * Pager supplied by newInstance; it is null after recreation through the empty constructor.
     */
    AutoHeightViewPager viewPager;

    /**
     * The lint check is suppressed for this constructor that takes a pager. A recreated instance
     * comes from the empty constructor and has no pager.
     */
    @SuppressLint("ValidFragment")
    public PublicFundFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Agent markers surround the base view creation so that its duration is recorded.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment", container);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The root view and index go to the pager only when one was supplied.
        if (viewPager != null) {
            viewPager.setViewPosition(rootView, index);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment");
        return rootView;
    }

    /**
     * Fund type and index are stored in the arguments so they outlive recreation; the pager is
     * kept only in the field.
     */
    public static PublicFundFragment newInstance(AutoHeightViewPager viewPager, String param1, int ind) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt("index", ind);
        PublicFundFragment fragment = new PublicFundFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor used on recreation. viewPager is null then, and onCreateView skips the
     * pager call.
     */
    public PublicFundFragment() {
    }

    @Override
    public void initView() {
        // The layout manager is set before the request so that the adapter set in the callback can
        // lay out rows.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Expects managerArguments to have set mParam1 already.
        getFundList();
    }

    @Override
    protected void managerArguments() {
        // Expects the arguments bundle from newInstance.
        mParam1 = getArguments().getString(ARG_PARAM1);
        index = getArguments().getInt("index");
    }

    @Override
    public String getUmengFragmentName() {
        // Host class name, a hyphen, then this class name, e.g. "HostActivity-PublicFundFragment".
        return getContext().getClass().getSimpleName() + "-" + getClass().getSimpleName();
    }

    /**
     * 获取公募基金列表
     */
    private void getFundList() {
        // Requests the first page with three items, filtered by fund type.
        RequestThird reg = new RequestThird();
        reg.setFundType(mParam1);
        reg.setPageNumber("1");
        reg.setPageSize("3");
        ApiUtils.doPost(getContext(), ApiConfig.INVESTPUBLIST, reg, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                // A non-success reply only shows the server message as a toast.
                if (response.isSucess()) {
                    // The funds are in data.webFundInfoList. A null or empty list shows the empty
                    // view, and the adapter is set either way.
                    if (response.data.webFundInfoList == null || response.data.webFundInfoList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    // The list is passed on as returned, with no three-item cap applied here.
                    rv.setAdapter(new BaseRecyclerAdapter<MainBean>(response.data.webFundInfoList, R.layout.item_rv_home_fund) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean bean, int pos) {
                            // Every row except the first shows a divider line above it.
                            holder.itemView.findViewById(R.id.line).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                            holder.text(R.id.tv_name, bean.fundNameAbbr);
                            holder.text(R.id.tv_code, bean.fundCode);
                            holder.text(R.id.tv_tag1, bean.fundRiskLevelStr);
                            holder.text(R.id.tv_tag2, bean.fundSubTypeStr);
                            // The subtype tag is hidden when fundSubTypeStr is empty.
                            holder.setVisible(R.id.tv_tag2, StringUtil.isNotEmpty(bean.fundSubTypeStr));
                            // The description label is fixed text, the same for every row.
                            holder.text(R.id.tv_rate_desc, "近一年涨跌幅");
                            try {
                                // Every '%' is removed, so for example "-3.2%" shows as "-3.2".
                                holder.text(R.id.tv_rate, bean.yearIncStr.replaceAll("%", ""));
                                // Any '-' in the string selects the fall colours for both tv_rate
                                // and tv_precent; otherwise the rise colours are used.
                                if (bean.yearIncStr.contains("-")) {
                                    holder.textColorId(R.id.tv_rate, R.color.text_fall);
                                    holder.textColorId(R.id.tv_precent, R.color.text_fall);
                                } else {
                                    holder.textColorId(R.id.tv_rate, R.color.text_rise);
                                    holder.textColorId(R.id.tv_precent, R.color.text_rise);
                                }
                            } catch (Exception ex) {
                                // A null yearIncStr makes replaceAll throw, so the row shows "--"
                                // in the hint colour.
                                holder.text(R.id.tv_rate, "--");
                                holder.textColorId(R.id.tv_rate, R.color.txt_color_hint1);
                                holder.textColorId(R.id.tv_precent, R.color.txt_color_hint1);
                            }
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Agent markers wrap the navigation, and the analytics SDK
                                    // then logs the click.
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // Opens the public fund detail by fund code, passing an empty
                                    // second argument.
                                    mAct.toPubFundDetail(bean.fundCode, "");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.show(getContext(), response.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_publicfund;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate so that the base work is included.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Pause is reported to the agent before the base call runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is bracketed by agent begin and end calls around the base onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment");
    }

    @Override
    public void onStart() {
        // Start is bracketed the same way, with the session reported first.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PublicFundFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes reach the agent before the base class handles them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
