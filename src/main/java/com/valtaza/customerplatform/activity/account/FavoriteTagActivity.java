/*
 * Shows a selectable cloud of preference tags and submits the chosen ones. processLogic fetches
 * the tag list and initLayout rebuilds the flow layout from it, resetting the selection. The
 * layout's selection listener keeps select and the confirm text in step. save joins the keys at
 * the selected positions and posts them. The change control refetches the list and close finishes
 * without saving, while the lifecycle and touch overrides wrap their superclass call in
 * instrumentation.
 */
package com.valtaza.customerplatform.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.BaseRsponse;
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
import java.util.List;

@NBSInstrumented
public class FavoriteTagActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.lfl_flowlayout)
    LabelFlowlayout lfl_flowlayout;

    /**
     * Holds positions into dataList, not keys. The layout's selection listener replaces it
     * wholesale, and it is cleared whenever the list is rebuilt.
     */
    public List<Integer> select=new ArrayList<>();

    private LabelAdapter<MainBean> mLabelAdapter;
    /**
     * Static, so the list outlives the activity and is shared by every instance. save reads keys
     * from it by position, so it must be the list the layout was built from.
     */
    public static List<MainBean> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_favorite_tag);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts with no selection, so a save before any tap is rejected.
        select.clear();
        clickEvent("E00062");
        lfl_flowlayout.setLabelSelectedListener(new LabelFlowlayout.OnLabelSelectedListener() {
            @Override
            public void selected(List<Integer> select) {
                // Adopts the layout's list as the selection. The confirm text then shows the done
                // label when at least one tag is picked, and otherwise the pick-one-or-more
                // prompt.
                FavoriteTagActivity.this.select=select;
                if (select.size()>0){
                    tv_ok.setText("完成");
                }else{
                    tv_ok.setText("请选择一个或者多个");
                }
            }
        });

    }

    /**
     * 初始化标签
     */
    private void initLayout() {
        // Drops the previous adapter and hands the layout null before a new adapter is built from
        // the current dataList.
        mLabelAdapter=null;
        lfl_flowlayout.setAdapterNull(mLabelAdapter);

        // The maximum selection equals the tag count, so any number of tags, up to all of them,
        // can be picked.
        lfl_flowlayout.setMaxSelectNum(dataList.size());
        mLabelAdapter = new LabelAdapter<MainBean>(dataList) {
            @Override
            public View getView(LabelFlowlayout parent, int position, MainBean s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.textview_flow, null);
                tv.setText(s.value);
                return tv;
            }

        };
        lfl_flowlayout.setAdapter(mLabelAdapter);
        // A rebuilt list starts unselected, so both the prompt text and select are reset to match.
        tv_ok.setText("请选择一个或者多个");
        select.clear();
    }

    @Override
    protected void onDestroy() {
        // viewEvent runs before super.onDestroy, while the activity is still intact.
        viewEvent();
        super.onDestroy();
    }

    @Override
    protected void setListener() {
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
        getList();
    }

    @Override
    public void onNetChanged(boolean netWorkState, boolean isNetWork) {

    }


    @Override
    @OnClick({R.id.iv_close, R.id.tv_change, R.id.tv_ok})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // One handler serves all three bound views, told apart by id: confirm saves, close
        // finishes without saving, and change fetches a fresh tag list.
        switch (view.getId()) {
            case R.id.tv_ok:
                save();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_change:
                getList();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void getList() {
        RequestThird request = new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.GETPREFERENCE, request, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    // Empties the old list object, points the field at the response list, then
                    // rebuilds the layout from the new data.
                    dataList.clear();
                    dataList=response.data;
                    initLayout();
                } else
                    showToast(response.message);
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    private void save() {
        // With nothing picked, no request is sent and the user only sees a prompt.
        if (select.size()==0){
            showToast("请选择一个或多个");
            return;
        }
        StringBuffer stringBuffer=new StringBuffer();
        // Joins keys in selection order with commas and no trailing comma: select [2, 0] gives the
        // key of item 2, a comma, then the key of item 0.
        for (int i=0;i<select.size();i++){
            stringBuffer.append(dataList.get(select.get(i)).key);
            if (i!=select.size()-1){
                stringBuffer.append(",");
            }
        }
        RequestThird request = new RequestThird();
        request.setInterestTag(stringBuffer.toString());
        ApiUtils.doPost(getContext(), ApiConfig.SAVEINTEREST, request, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse response) {
                // The screen closes only on a successful save; otherwise the server message is
                // shown and the selection is kept.
                if (response.isSucess()) {
                    showToast("提交成功");
                    finish();
                } else
                    showToast(response.message);
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture instrumentation first, but the superclass's return value
        // is kept, so touch handling is unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
