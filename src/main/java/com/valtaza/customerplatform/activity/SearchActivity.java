/*
 * Runs a fund search screen: on open it loads a hot-search list filtered by the scope from the
 * intent, and as the user types it asks the server for matching public and private products. Text
 * changes post a delayed message to mHandler, whose handler reads the field and calls search; the
 * IME search key calls search directly. The reply fills dataListPub and dataListPrv, which
 * setDataListPub and setDataListPrv show as three rows or all rows depending on isExpend1 and
 * isExpend2, toggled in onClick. Row taps open public or private fund detail pages.
 */
package com.valtaza.customerplatform.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.StringUtil;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchActivity extends BaseActivity {

    private static final int MSG_SEARCH = 1;

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_fund)
    RecyclerView lv_fund;
    @Bind(R.id.lv_fund_search_pv)
    RecyclerView lv_fund_search_pv;
    @Bind(R.id.lv_fund_search_pub)
    RecyclerView lv_fund_search_pub;
    @Bind(R.id.ll_fund)
    LinearLayout ll_fund;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @Bind(R.id.rl_pu)
    RelativeLayout rl_pu;
    @Bind(R.id.rl_pv)
    RelativeLayout rl_pv;
    @Bind(R.id.ll_more1)
    LinearLayout ll_more1;
    @Bind(R.id.ll_more2)
    LinearLayout ll_more2;
    @Bind(R.id.tv_down1)
    TextView tv_down1;
    @Bind(R.id.tv_down2)
    TextView tv_down2;
    @Bind(R.id.tv_up1)
    TextView tv_up1;
    @Bind(R.id.tv_up2)
    TextView tv_up2;

    /**
     * Holds the last trimmed, lower-cased keyword read for a search, or an empty string after the
     * field is cleared.
     */
    String keyStr = "";
    /**
     * Sent as searchScope with each search and used by getHot to filter rows; the default is
     * replaced only by a non-empty intent extra.
     */
    String type = "2";//0只要三方  1 只要代销  2 全部
    boolean isExpend1 = false;//公募产品是否展开全部
    boolean isExpend2 = false;//私募产品是否展开全部

    /**
     * Current search results; search clears the old lists and then points these fields at the
     * lists from the response, so the adapters read the server's own lists.
     */
    List<MainBean> dataListPub = new ArrayList<>();
    List<MainBean> dataListPrv = new ArrayList<>();

    /**
     * Rank colours for the hot list, indexed by row position: the first row gets num_color_1, and
     * the fourth and fifth rows both get num_color_4.
     */
    List<Integer> colorList = Lists.newArrayList(R.color.num_color_1, R.color.num_color_2
            , R.color.num_color_3, R.color.num_color_4, R.color.num_color_4);


    /**
     * The no-argument Handler is bound to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread and may touch views. It ignores msg.what and reads the
     * field when it fires, not when posted: typing 'Ab' then 'Abc' within 500 ms leaves one
     * pending message and one search for 'abc'.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            keyStr = et_search.getText().toString().trim().toLowerCase();
            search(keyStr);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the trace,
        // and the end hook runs only after it returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Layout managers are set here because getHot and search later attach adapters to these
        // lists, and a RecyclerView lays out nothing without one.
        lv_fund.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_fund_search_pub.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_fund_search_pv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv_fund_search_pv.getLayoutManager().setAutoMeasureEnabled(false);
        lv_fund_search_pub.getLayoutManager().setAutoMeasureEnabled(false);

        setEditTextInhibitInputSpeChat(et_search);

        // type is read before getHot runs because getHot filters the hot rows by it; a missing or
        // empty extra keeps the default.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }

        getHot();

    }

    /**
     * 禁止EditText输入特殊字符，只允许数字、字母和汉字
     */

    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Returning an empty string drops the whole inserted chunk, while null keeps it: typing
        // 'a' is kept, but pasting 'ab-c' inserts nothing because one character fails the pattern.
        // The pattern allows ASCII digits, ASCII letters and the common CJK ideograph range, so
        // spaces are rejected too. A deletion passes an empty source, which fails the + pattern
        // and returns an empty string, the same as the source, so deletions still go through.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!source.toString().matches("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$"))
                    return "";
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set earlier on this
        // EditText is dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied or blank field hides the results; typing searches once it pauses for
                // 500 ms (mHandler). The hot list stays visible.
                mHandler.removeMessages(0);
                // Whitespace-only text counts as empty here, and the pending message was already
                // removed just above, so clearing the field cancels any search that had not yet
                // fired.
                if (!StringUtil.isNotEmpty(et_search.getText().toString().trim())) {
                    keyStr = "";
                    ll_fund.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.GONE);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; other actions return
                // false so the default editor handling still runs. Pressing search with an empty
                // field hides both result panels without sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyStr = et_search.getText().toString().trim().toLowerCase();
                    if (keyStr.equals("")) {
                        ll_fund.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.GONE);
                        return true;
                    } else {
                        search(keyStr);
                    }
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.ll_more1, R.id.ll_more2})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // ll_more1 and ll_more2 flip their section between three rows and all rows and rebuild
        // only that section's adapter; tv_cancel hides the keyboard and then closes the screen.
        switch (v.getId()) {
            case R.id.tv_cancel:
                hideKeyboard();
                finish();
                break;
            case R.id.ll_more1:
                isExpend1 = !isExpend1;
                setDataListPub();
                break;
            case R.id.ll_more2:
                isExpend2 = !isExpend2;
                setDataListPrv();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requests the hot list with an empty RequestThird; the failure callback does nothing, so a
     * failed load leaves lv_fund without an adapter and no hot rows appear.
     */
    private void getHot() {
        RequestThird third = new RequestThird();
        ApiUtils.doPost(getContext(), ApiConfig.SEARCHHOTLIST, third, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    final List<MainBean> hotList = new ArrayList<>();
                    // Scope '0' keeps rows whose type is '2', scope '1' keeps rows whose type is
                    // '1', and any other scope keeps every row; for example, with scope '0' a list
                    // of types 1, 2, 2 yields two rows.
                    for (int i = 0; i < response.data.size(); i++) {
                        if (type.equals("0")) {//0只要三方
                            if (response.data.get(i).type.equals("2"))
                                hotList.add(response.data.get(i));
                        } else if (type.equals("1")) {//1 只要代销
                            if (response.data.get(i).type.equals("1"))
                                hotList.add(response.data.get(i));
                        } else {
                            hotList.add(response.data.get(i));
                        }
                    }

                    // 热搜
                    lv_fund.setAdapter(new BaseRecyclerAdapter<MainBean>(hotList, R.layout.item_rv_fund_search_hot) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                            // Ranks are shown 1-based while colorList is indexed 0-based, so the
                            // row at position 0 shows '1' in num_color_1.
                            holder.text(R.id.tv_num, "" + (position + 1));
                            holder.textColorId(R.id.tv_num, colorList.get(position));
                            holder.text(R.id.tv_name, bean.fundProductName);
                            // A row of type '1' or '2' shows exactly one of the two tags; a row of
                            // any other type shows neither.
                            holder.setVisible(R.id.tv_tag1, bean.type.equals("2"));
                            holder.setVisible(R.id.tv_tag2, bean.type.equals("1"));
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    // Type '2' rows open the public fund page by fundProductCode;
                                    // every other type opens the private page, with an empty
                                    // string in place of a missing prodId.
                                    if (bean.type.equals("2")) {
                                        toPubFundDetail(bean.fundProductCode, "");
                                    } else {
                                        toPrvFundDetail(bean.fundProductCode
                                                , bean.prodRiskLevel
                                                , StringUtil.isNotEmpty(bean.prodId) ? bean.prodId : "");
                                    }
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
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Sends the keyword and the current scope; a successful reply replaces both result lists and
     * resets both sections to collapsed, so an expanded section folds back to three rows on each
     * new search.
     */
    final void search(String key) {
        RequestThird third = new RequestThird();
        third.setKeyword(key);//产品关键词
        third.setSearchScope(type);
        ApiUtils.doPost(getContext(), ApiConfig.SEARCHLIST, third, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(final RsponseBean response) {
                if (response.isSucess()) {
                    // 搜索结果
                    if (response.data.privateList != null && response.data.privateList.size() > 0
                            || response.data.pubList != null && response.data.pubList.size() > 0) {
                        ll_fund.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        ll_fund.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }

                    // Each section header shows only when its list has rows, and its more button
                    // only when it has over three: a list of 3 shows all rows with no button, a
                    // list of 4 shows 3 rows and the button.
                    rl_pu.setVisibility(response.data.pubList != null && response.data.pubList.size() > 0 ? View.VISIBLE : View.GONE);
                    rl_pv.setVisibility(response.data.privateList != null && response.data.privateList.size() > 0 ? View.VISIBLE : View.GONE);
                    ll_more1.setVisibility(response.data.pubList != null && response.data.pubList.size() > 3 ? View.VISIBLE : View.GONE);
                    ll_more2.setVisibility(response.data.privateList != null && response.data.privateList.size() > 3 ? View.VISIBLE : View.GONE);


                    // The old lists are cleared before being replaced, so when the reply has a
                    // null list, that side keeps a list of size 0 and renders empty.
                    dataListPub.clear();
                    dataListPrv.clear();
                    if (response.data.pubList != null)
                        dataListPub = response.data.pubList;
                    if (response.data.privateList != null)
                        dataListPrv = response.data.privateList;

                    // Both flags are reset before rendering so the arrows start in the down state
                    // and each section starts at three rows.
                    isExpend1 = false;
                    isExpend2 = false;
                    setDataListPub();
                    setDataListPrv();


                } else {
                    showToast(response.message);
                }
            }


            // A failed request hides both the results and the no-data view, leaving only the hot
            // list; a non-success reply instead keeps the previous panels and shows the server
            // message.
            @Override
            public void failure(Throwable throwable) {
                ll_fund.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collapsed shows tv_down1 and expanded shows tv_up1; the adapter is rebuilt from dataListPub
     * on each call rather than updated in place.
     */
    private void setDataListPub() {
        if (!isExpend1) {
            tv_down1.setVisibility(View.VISIBLE);
            tv_up1.setVisibility(View.GONE);
        } else {
            tv_down1.setVisibility(View.GONE);
            tv_up1.setVisibility(View.VISIBLE);
        }

        if (dataListPub.size() == 0) {
            lv_fund_search_pub.setVisibility(View.GONE);
        } else {
            lv_fund_search_pub.setVisibility(View.VISIBLE);

            // Collapsed with 5 rows gives subList(0, 3), a view backed by dataListPub showing rows
            // 1 to 3; expanded gives all 5; collapsed with 2 rows gives the full list of 2.
            List<MainBean> currList = isExpend1 ? dataListPub :
                    (dataListPub.size() > 3 ? dataListPub.subList(0, 3) : dataListPub);
            lv_fund_search_pub.setAdapter(new BaseRecyclerAdapter<MainBean>(currList, R.layout.item_rv_fund_search) {
                @Override
                protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                    holder.text(R.id.tv_name, bean.prodAlia);
                    holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            toPubFundDetail(bean.prodCode, "");
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }
    }

    private void setDataListPrv() {
        if (!isExpend2) {
            tv_down2.setVisibility(View.VISIBLE);
            tv_up2.setVisibility(View.GONE);
        } else {
            tv_down2.setVisibility(View.GONE);
            tv_up2.setVisibility(View.VISIBLE);
        }
        // The list is hidden when empty, but unlike the public section the adapter below is still
        // set, with an empty list in that case.
        if (dataListPrv.size() == 0) {
            lv_fund_search_pv.setVisibility(View.GONE);
        } else {
            lv_fund_search_pv.setVisibility(View.VISIBLE);
        }

        // Same cut as the public section: three rows while collapsed, all rows once isExpend2 is
        // set.
        List<MainBean> currList = isExpend2 ? dataListPrv :
                (dataListPrv.size() > 3 ? dataListPrv.subList(0, 3) : dataListPrv);
        lv_fund_search_pv.setAdapter(new BaseRecyclerAdapter<MainBean>(currList, R.layout.item_rv_fund_search) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, int position) {
                holder.text(R.id.tv_name, bean.prodAlia);
                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Private rows open the detail page by shrTypeCode rather than prodCode,
                        // together with the risk level and prodId, or an empty string when prodId
                        // is empty.
                        toPrvFundDetail(bean.shrTypeCode
                                , bean.prodRiskLevel
                                , StringUtil.isNotEmpty(bean.prodId) ? bean.prodId : "");
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * Each touch goes to the NBS gesture hook first and then through normal dispatch, whose result
     * is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Network changes reported through this callback are ignored on this screen.
     */
    @Override
    public void onNetChanged(boolean isNetAlaile, boolean isWifiNet) {

    }

    /**
     * Each lifecycle override calls the NBS begin hook before super and the end hook after it, so
     * the measured span covers the base class's work; onStop reports the stop but has no end hook.
     */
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
