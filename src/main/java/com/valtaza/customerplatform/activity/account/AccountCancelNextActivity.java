/*
 * Runs the second step of account cancellation, where the user picks a reason and submits it.
 * initView shows the masked phone number and calls getInfo, which fetches the reason options,
 * builds one radio button per option and selects the first. The listener ol records the chosen
 * position in curIndex and shows et_reason only for the last option. submit builds a remark from
 * dataList and curIndex, posts it, and on success shows a dialog whose button places a phone call.
 * dataList and curIndex are the state shared by the fetch, the listener and submit.
 */
package com.valtaza.customerplatform.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.PhoneCallCancelDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StringUtil;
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

/**
 * 写原因注销页面
 */
@NBSInstrumented
public class AccountCancelNextActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.et_reason)
    EditText et_reason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_account_cancel_next);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String realPhone = sp.getString("PHONE");
        if (StringUtil.isNotEmpty(realPhone)){
            // Same masking as the first screen: "12345678901" shows as "123 **** 8901", and the
            // number needs at least 7 characters.
            tv_phone.setText(realPhone.substring(0,3) + " **** " + realPhone.substring(7));
        }
        getInfo();
    }

    /**
     * Replaced wholesale by each successful fetch and empty until then. Its positions match the
     * radio-button ids and child indices.
     */
    List<MainBean> dataList = new ArrayList<>();
    private void getInfo(){
        RequestThird bean = new RequestThird();

        // A successful response replaces dataList and rebuilds the group. An unsuccessful one
        // shows the server message and keeps the previous list.
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE+"CANCELL_REMARK",bean,false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList info) {
                if (info.isSucess()){
                    dataList = info.data;
                    // Clearing first lets getInfo run again, as submit does after a failed lookup,
                    // without duplicating buttons.
                    rg.removeAllViews();
                    for (int i = 0; i < dataList.size(); i++) {
                        RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_radiobutton_remark, null);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, DeviceUtil.dip2px(getContext(), 28), 0, 0);
                        rb.setLayoutParams(params);
                        // Ids equal list indices 0..n-1, so a checked button's position can index
                        // dataList directly.
                        rb.setId(i);// id follows the list index
                        rb.setText(dataList.get(i).value);
                        rg.addView(rb, i);
                    }
                    // The listener is set before the first button is checked, so checking it fires
                    // ol, which sets curIndex to 0 and sets et_reason's visibility. With a single
                    // option, index 0 is also the last, so the reason field shows at once.
                    rg.setOnCheckedChangeListener(ol);
                    if (rg.getChildCount() > 0) {
                        RadioButton radio = (RadioButton) AccountCancelNextActivity.this.rg.findViewById(AccountCancelNextActivity.this.rg.getChildAt(0).getId());
                        radio.setChecked(true);
                    }

                }else {
                    showToast(info.message);
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }


    /**
     * Position of the checked option; it stays 0 until ol first fires.
     */
    int curIndex = 0;
    /**
     * 组一选项监听
     */
    RadioGroup.OnCheckedChangeListener ol = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            View view = group.findViewById(checkedId);
            // The position comes from the child index. For options A, B and Other, choosing Other
            // gives 2, which equals size-1 and reveals et_reason. INVISIBLE keeps the field's
            // space, so the layout does not shift.
            final int curPosition = group.indexOfChild(view);
            curIndex = curPosition;
            if (curPosition == dataList.size()-1){
                et_reason.setVisibility(View.VISIBLE);
            }else {
                et_reason.setVisibility(View.INVISIBLE);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    };


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @OnClick({R.id.iv_back,R.id.tv_next})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Dropped repeat clicks still get their exit and tracking calls, so the enter call is
        // paired.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_next:
                submit();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void submit(){
        String remark = "";
        try {
            // The last option takes free text. With options A, B and Other and the text "moved",
            // the remark becomes "Other/moved". Empty text shows a toast asking for a reason and
            // sends nothing. Any other option sends its value alone.
            if (curIndex == dataList.size()-1){
                if (StringUtil.isEmpty(et_reason.getText().toString())){
                    showToast("请输入原因");
                    return;
                }else {
                    remark = dataList.get(curIndex).value + "/"  +et_reason.getText().toString();
                }
            }else {
                remark = dataList.get(curIndex).value;
            }
        } catch (Exception e){
            getInfo();
            return;
        }


        RequestThird bean = new RequestThird();
        bean.setRemark(remark);
        // Posts the remark to the account-cancel endpoint. A successful reply shows
        // PhoneCallCancelDialog, whose button dials the fixed service number; otherwise the server
        // message appears as a toast.
        ApiUtils.doPost(getContext(),ApiConfig.ACCOUNTCANCEL,bean,true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean info) {
                if (info.isSucess()){
                    new PhoneCallCancelDialog(getContext(), new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            PhoneUtils.makeCall(getContext(),"4001234567");
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();

                }else {
                    showToast(info.message);
                }

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    @Override
    public void onNetChanged(boolean isConnect, boolean isWifi) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            // Every touch goes to the gesture hook before normal dispatch; the return value comes
            // only from the superclass.
            NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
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
        // Stop is reported before super.onStop, and there is no end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
