/*
 * Shows a short list of private fund products for one fund type inside a pager page. newInstance
 * puts the fund type and page index in the arguments bundle, and managerArguments copies them into
 * fields. initView then sets a list layout and sends one request for page 1 with size 3. A
 * successful reply toggles the empty view and binds at most three items. Amounts, share type and
 * return stay masked unless the user is logged in and qualifiedInvestorState is "01". Lifecycle
 * overrides report to the performance agent around the base calls.
 */
package com.valtaza.customerplatform.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.BaseFragment;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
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

/**
 * The lint check is suppressed because of the constructor that takes a pager. A fragment recreated
 * by the system goes through the empty constructor instead and gets no pager.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class PrivateFundFragment extends BaseFragment {
    /**
     * Bundle key for the fund type; the page index uses the literal key "index".
     */
    private static final String ARG_PARAM1 = "param1";
    public NBSTraceUnit _nbs_trace;
    List<MainBean> dataList = new ArrayList<>();
    View rootView;
    BaseRecyclerAdapter adapter;
    @Bind(R.id.recycler_view)
    RecyclerView rv;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Pager given at construction. It is null when the empty constructor was used, and
     * onCreateView then skips the position call.
     */
    AutoHeightViewPager viewPager;
    /**
     * Fund type copied from the arguments and sent as the request's fund type.
     */
    private String mParam1;
    /**
     * This page's position in the pager; it is 0 when the bundle has no "index" key.
     */
    private int index;

    /**
     * Used when the framework recreates the fragment; viewPager stays null in that case.
     */
    public PrivateFundFragment() {
    }

    @SuppressLint("ValidFragment")
    public PrivateFundFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Agent begin and end markers bracket the base view creation so that its time is measured.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment", container);
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Passes the root view and this page's index to the pager, only when a pager was supplied.
        if (viewPager != null) {
            viewPager.setViewPosition(rootView, index);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment");
        return rootView;
    }

    /**
     * The pager goes into the constructor, while fund type and index go into the arguments.
     * Arguments survive recreation, but the pager reference does not.
     */
    public static PrivateFundFragment newInstance(AutoHeightViewPager viewPager, String param1, int ind) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt("index", ind);
        PrivateFundFragment fragment = new PrivateFundFragment(viewPager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // The layout manager is set before the request, so the adapter attached in the callback
        // can lay out rows at once.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Depends on mParam1 already having been filled by managerArguments.
        getFundList();
    }

    @Override
    protected void managerArguments() {
        // Expects the bundle set by newInstance; getInt gives 0 if the key is absent.
        mParam1 = getArguments().getString(ARG_PARAM1);
        index = getArguments().getInt("index");
    }

    @Override
    public String getUmengFragmentName() {
        // Joins the host context's class name and this class name with a hyphen, e.g.
        // "HostActivity-PrivateFundFragment".
        return getContext().getClass().getSimpleName() + "-" + getClass().getSimpleName();
    }

    /**
     * 获取私募基金列表
     */
    private void getFundList() {
        // Requests the first page of three items for the given fund type, the same count the list
        // displays.
        RequestThird reg = new RequestThird();
        reg.setFundType(mParam1);
        reg.setPageNumber("1");
        reg.setPageSize("3");
        ApiUtils.doPost(getContext(), ApiConfig.INVESTPRILIST, reg, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                // A non-success reply only shows the server message as a toast.
                if (response.isSucess()) {
                    // A null or empty list shows the empty view. The adapter below is set in both
                    // cases, so the old rows are always replaced.
                    if (response.data == null || response.data.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    // A null list becomes an empty one, and a longer list is cut to its first
                    // three. For example, 5 items give subList(0, 3), which is items 0 to 2 and is
                    // backed by response.data.
                    rv.setAdapter(new BaseRecyclerAdapter<MainBean>(response.data == null ? new ArrayList<MainBean>() : response.data.size() > 3 ? response.data.subList(0, 3) : response.data, R.layout.item_rv_home_pvfund) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, MainBean bean, int pos) {
                            // Shows the divider line on every row except the first.
                            holder.itemView.findViewById(R.id.line).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
                            holder.text(R.id.tv_name, bean.prodAlia);
                            // Amount and share type appear only for a logged-in user whose
                            // qualifiedInvestorState is "01"; otherwise the row shows "- -".
                            holder.text(R.id.tv_amount, mAct.isLogin() && BaseActivity.qualifiedInvestorState.equals("01") ? bean.minBegRg : "- -");
                            holder.text(R.id.tv_date, mAct.isLogin() && BaseActivity.qualifiedInvestorState.equals("01") ? bean.shrType : "- -");
                            // An empty profitDesc falls back to "--", which contains no '%'. The
                            // span branch therefore runs only on a non-empty profitDesc, so
                            // building msp from it is consistent.
                            String rate = StringUtil.isNotEmpty(bean.profitDesc) ? bean.profitDesc : "--";
                            if (rate.contains("%")) {
                                SpannableString msp = new SpannableString(bean.profitDesc);
                                // Resizes only the first '%' to 14sp. For example, in "6.5%" the
                                // '%' is at index 3, so the span covers [3, 4).
                                msp.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(PrivateFundFragment.this.getContext(), 14f)), rate.indexOf("%"), rate.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Same login and qualification rule as above; failing it shows
                                // fixed placeholder text instead of the rate.
                                holder.text(R.id.tv_rate, !mAct.isLogin() || !BaseActivity.qualifiedInvestorState.equals("01") ? "认证可见" : msp);
                            } else {
                                holder.text(R.id.tv_rate, !mAct.isLogin() || !BaseActivity.qualifiedInvestorState.equals("01") ? "认证可见" : rate);
                            }
                            // A tap opens the private fund detail with the item's share type code,
                            // risk level and product id.
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Agent enter and exit markers wrap the navigation, and the
                                    // analytics SDK then records the click.
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    mAct.toPrvFundDetail(bean.shrTypeCode, bean.prodRiskLevel, bean.prodId);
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
        // Pause is reported before the base call, while resume and start below are bracketed by
        // begin and end calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.valtaza.customerplatform.fragment.PrivateFundFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each visibility change is sent to the agent before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
