/*
 * Shows interest groups fetched from the server as a list of label rows, lets the customer check
 * labels per group or all at once, and posts the checked keys back. Every group and label lives in
 * the static dataList, and each label's isCheck flag is the only selection state. The row binder
 * reads that flag to preselect and bold labels, and every label change, select-all click or server
 * result writes it and then recounts to set cb_all and the number shown in tv_check. processLogic
 * starts getList, whose success calls getChooseList to mark the customer's saved keys. A tv_check
 * click with at least one label checked runs save, which groups keys by cacheCode and joins them
 * with commas.
 */
package com.valtaza.customerplatform.activity.account;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.widget.flowviews.LabelAdapter;
import com.valtaza.customerplatform.widget.flowviews.LabelFlowlayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣偏好
 */
@NBSInstrumented
public class InterestPreferenceActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and read by the anonymous adapters; getList
     * replaces the reference, and later reads through dataList see the server's list.
     */
    public static List<MainBean> dataList = new ArrayList<>();
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.cb_all)
    CheckBox cb_all;
    @Bind(R.id.rv_interest)
    RecyclerView rv_interest;
    @Bind(R.id.tv_check)
    TextView tv_check;
    @Bind(R.id.ll_head)
    LinearLayout ll_head;
    /**
     * Created in initView; getList, getChooseList and the click handlers call refresh on it, so
     * they depend on initView having run first.
     */
    BaseRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the time spent in the base class setup falls
        // inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_interest_preference);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header row is hidden when the intent carries mainAct set to true; without the extra
        // it stays visible.
        ll_head.setVisibility(getIntent().getBooleanExtra("mainAct", false) ? View.GONE : View.VISIBLE);

        //更新缓存列表
        dataList.clear();

        // dataList was cleared just above, so the list starts empty until getList fills it.
        rv_interest.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is one group: its name, its icon, and a LabelFlowlayout whose labels are the
        // group's cacheData items.
        adapter = new BaseRecyclerAdapter<MainBean>(dataList, R.layout.item_rv_interest) {
            @Override
            protected void onBindViewHolder(final SmartViewHolder holder, final MainBean s, final int position) {
                holder.text(R.id.tv_name, s.cacheName);
                holder.disImage(R.id.iv_icon, s.cacheIcon);

                LabelFlowlayout flowlayout = holder.itemView.findViewById(R.id.lfl_flowlayout);

                // The listener captures this row's position and rewrites that group's flags from
                // the list of selected indices it receives.
                flowlayout.setLabelSelectedListener(new LabelFlowlayout.OnLabelSelectedListener() {
                    @Override
                    public void selected(List<Integer> list) {
                        //清空缓存选择状态
                        for (int i = 0; i < dataList.get(position).cacheData.size(); i++) {
                            // Flags are cleared first so that labels deselected in the layout end
                            // up false; the next loop then sets only the indices in list, which
                            // index into cacheData.
                            dataList.get(position).cacheData.get(i).isCheck = false;
                        }
                        //重新赋值缓存选择状态
                        for (int i = 0; i < list.size(); i++) {
                            dataList.get(position).cacheData.get(list.get(i)).isCheck = true;
                        }

                        // The recount covers all groups, not just this row. For example, groups of
                        // 3 and 2 labels with indices 0 and 2 selected in the first give count 2
                        // and allSelect false, so tv_check reads 我选好了（2）. With no labels at all,
                        // allSelect stays true.
                        int count = 0;
                        boolean allSelect = true;
                        //判断所有是否选中，获取选中个数
                        for (int i = 0; i < dataList.size(); i++) {
                            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                                if (dataList.get(i).cacheData.get(j).isCheck) {
                                    count++;
                                }
                                if (!dataList.get(i).cacheData.get(j).isCheck) {
                                    allSelect = false;
                                }
                            }
                        }
                        cb_all.setChecked(allSelect);
                        tv_check.setText("我选好了（" + count + "）");
                        // Passes the updated list to the adapter so rows can redraw their bold
                        // state from the new flags.
                        InterestPreferenceActivity.this.adapter.refresh(dataList);
                    }
                });

                // Clears any label adapter left from an earlier bind before the new one is set
                // below.
                flowlayout.setAdapterNull(null);
                // The cap equals the group's size, so every label in a group can be selected.
                flowlayout.setMaxSelectNum(s.cacheData.size());
                LabelAdapter<MainBean> adapter = new LabelAdapter<MainBean>(s.cacheData) {

                    @Override
                    public View getView(LabelFlowlayout parent, int position, MainBean t) {
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_flow_new, null);
                        tv.setText(t.value);
                        // Checked labels are drawn bold and the rest normal, so the flags are
                        // visible in the row.
                        if (t.isCheck) {
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                        return tv;
                    }
                };
                // Indices of labels that are already checked become the preselection, so a rebound
                // row shows the stored state; for example, flags false, true, true give [1, 2].
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < s.cacheData.size(); i++) {
                    if (s.cacheData.get(i).isCheck) {
                        list.add(i);
                    }
                }
                adapter.setPreSelected(list);
                flowlayout.setAdapter(adapter);
            }
        };
        rv_interest.setAdapter(adapter);
        // Initial count shown before any data arrives.
        tv_check.setText("我选好了（0）");
    }

    @Override
    protected void onDestroy() {
        viewEvent();
        super.onDestroy();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sets the status bar, then requests the groups; the response refreshes the adapter, so
        // initView must already have created it.
        setStatusBarTransparentLight();
        getList();
    }

    @Override
    protected void setListener() {
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_check, R.id.ll_check, R.id.tv_skip})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A repeat click reported by isFastDoubleClick500 is dropped. The exit and tracking calls
        // are repeated before each early return, so every enter call is matched.
        if (UIManager.isFastDoubleClick500()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Back and skip both just close the screen without saving anything.
            case R.id.iv_back:
            case R.id.tv_skip://跳过
                finish();
                break;
            case R.id.tv_check://保存 选择 我选好了
                // Counts checked labels across all groups; a count of zero shows a toast and
                // returns without calling save.
                int count = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                        if (dataList.get(i).cacheData.get(j).isCheck) {
                            count++;
                        }
                    }
                }
                if (count == 0) {
                    showToast("至少选择一项");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                save();
                break;
            case R.id.ll_check://全选
                // The toggle follows cb_all's current state, not the click itself: when the box is
                // checked, every flag is cleared, the count resets to zero and the box is
                // unchecked.
                if (cb_all.isChecked()) {
                    for (int i = 0; i < dataList.size(); i++) {
                        for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                            dataList.get(i).cacheData.get(j).isCheck = false;
                        }
                    }
                    tv_check.setText("我选好了（0）");
                    adapter.refresh(dataList);
                    cb_all.setChecked(false);
                } else {
                    // Otherwise every flag is set, and count1 ends as the total number of labels;
                    // for example, groups of 4 and 3 labels show 我选好了（7）.
                    int count1 = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                            dataList.get(i).cacheData.get(j).isCheck = true;
                            count1++;
                        }
                    }
                    tv_check.setText("我选好了（" + count1 + "）");
                    adapter.refresh(dataList);
                    cb_all.setChecked(true);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getList() {
        RequestThird requestThird = new RequestThird();
        // Fetches the groups. On success the static list is replaced by the response data and
        // shown, then getChooseList marks the saved choices. A failed status shows the server
        // message, and a transport failure does nothing.
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHELIST, requestThird, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList s) {
                if (s.isSucess()) {
                    dataList = s.data;
                    adapter.refresh(dataList);
                    getChooseList();
                } else {
                    showToast(s.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void getChooseList() {
        RequestThird requestThird = new RequestThird();
        // The customer number read from sp identifies whose saved interests are loaded.
        requestThird.setCustomerNo(sp.getString("CUSTNO"));
        ApiUtils.doPost(getContext(), ApiConfig.CUSTKYCDETAIL, requestThird, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean s) {
                if (s.isSucess()) {

                    // Each of the four interest fields holds comma-separated keys; split gives the
                    // tokens that are matched against label keys below.
                    List<String> list1 = Arrays.asList(s.data.membershipInterest.split(","));
                    List<String> list2 = Arrays.asList(s.data.activityInterest.split(","));
                    List<String> list3 = Arrays.asList(s.data.infomationInterest.split(","));
                    List<String> list4 = Arrays.asList(s.data.investmentInterest.split(","));

                    // Each block marks a label checked when its group has the matching cacheCode
                    // and its key equals one of the tokens; for example, membershipInterest K1,K3
                    // checks the K1 and K3 labels of MEMBERSHIP_INTERESTS. Flags are only set
                    // here, never cleared.
                    if (list1 != null && list1.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                                //会员缓存
                                if (dataList.get(i).cacheCode.equals("MEMBERSHIP_INTERESTS")) {
                                    for (int k = 0; k < list1.size(); k++) {
                                        if (dataList.get(i).cacheData.get(j).key.equals(list1.get(k))) {
                                            dataList.get(i).cacheData.get(j).isCheck = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (list2 != null && list2.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                                //活动缓存
                                if (dataList.get(i).cacheCode.equals("ACTIVITY_INTERESTS")) {
                                    for (int k = 0; k < list2.size(); k++) {
                                        if (dataList.get(i).cacheData.get(j).key.equals(list2.get(k))) {
                                            dataList.get(i).cacheData.get(j).isCheck = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (list3 != null && list3.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                                //信息缓存
                                if (dataList.get(i).cacheCode.equals("INFOMATION_INTERESTS")) {
                                    for (int k = 0; k < list3.size(); k++) {
                                        if (dataList.get(i).cacheData.get(j).key.equals(list3.get(k))) {
                                            dataList.get(i).cacheData.get(j).isCheck = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (list4 != null && list4.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                                //投资缓存
                                if (dataList.get(i).cacheCode.equals("INVESTMENT_INTERESTS")) {
                                    for (int k = 0; k < list4.size(); k++) {
                                        if (dataList.get(i).cacheData.get(j).key.equals(list4.get(k))) {
                                            dataList.get(i).cacheData.get(j).isCheck = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //判断所有是否选中，获取选中个数
                    int count = 0;
                    // This is the same recount as in the row listener, so cb_all and tv_check
                    // reflect the loaded choices before the list is redrawn.
                    boolean allSelect = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                            if (dataList.get(i).cacheData.get(j).isCheck) {
                                count++;
                            }
                            if (!dataList.get(i).cacheData.get(j).isCheck) {
                                allSelect = false;
                            }
                        }
                    }
                    cb_all.setChecked(allSelect);
                    tv_check.setText("我选好了（" + count + "）");
                    adapter.refresh(dataList);
                } else {
                    showToast(s.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @SuppressLint("NewApi")
    private void save() {
        // One list per group code; labels in groups with any other cacheCode are not sent.
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<String> list3 = new ArrayList<>();
        List<String> list4 = new ArrayList<>();

        // Keys are collected in group order and then label order, so a membership group with K1
        // and K3 checked yields K1,K3 after the join.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).cacheData.size(); j++) {
                //会员权益
                if (dataList.get(i).cacheCode.equals("MEMBERSHIP_INTERESTS")) {
                    if (dataList.get(i).cacheData.get(j).isCheck) {
                        list1.add(dataList.get(i).cacheData.get(j).key);
                    }
                }
                //理财活动
                if (dataList.get(i).cacheCode.equals("ACTIVITY_INTERESTS")) {
                    if (dataList.get(i).cacheData.get(j).isCheck) {
                        list2.add(dataList.get(i).cacheData.get(j).key);
                    }
                }
                //信息通知
                if (dataList.get(i).cacheCode.equals("INFOMATION_INTERESTS")) {
                    if (dataList.get(i).cacheData.get(j).isCheck) {
                        list3.add(dataList.get(i).cacheData.get(j).key);
                    }
                }
                //投资方向
                if (dataList.get(i).cacheCode.equals("INVESTMENT_INTERESTS")) {
                    if (dataList.get(i).cacheData.get(j).isCheck) {
                        list4.add(dataList.get(i).cacheData.get(j).key);
                    }
                }
            }
        }

        RequestThird requestData = new RequestThird();
        // Each joined string goes into its own request field, matching the four fields that
        // getChooseList splits when it loads.
        requestData.setMembershipInterest(String.join(",", list1));
        requestData.setActivityInterest(String.join(",", list2));
        requestData.setInfomationInterest(String.join(",", list3));
        requestData.setInvestmentInterest(String.join(",", list4));

        // Operator name and number come from sp, while channel and data source are fixed codes.
        requestData.setOperator(sp.getString("USERNAME"));
        requestData.setOperatorNo(sp.getString("CUSTNO"));
        requestData.setChannel("02"); //渠道
        requestData.setDataSource("04");//数据来源

        // On success a tip dialog is shown, and its button sets result code 2002 and finishes, so
        // the caller gets that code only after the user dismisses the dialog. A failed status
        // shows the message, and a transport failure does nothing.
        ApiUtils.doPost(getContext(), ApiConfig.CUSTKYCSAVE, requestData, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse s) {
                if (s.isSucess()) {
                    new CustomTipDialog(getContext(), "保存成功\n", "您可前往【个人信息】→【偏好设置】\n中进行修改调整\n", "", "我知道了", null, o -> {
                        NBSActionInstrumentation.onClickEventEnter(o);
                        setResult(2002);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(o);
                    }).show();
                } else {
                    showToast(s.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event goes to the gesture hook first; normal dispatch then decides the return value.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connected, boolean wifi) {
    }

    @Override
    public void onRestart() {
        // Restart, resume and start each wrap the super call between a begin hook and an end hook.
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
        // Stop reports to the state monitor before the base handling runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
