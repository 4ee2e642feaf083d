/*
 * Runs the first step of account cancellation. The stored phone number is shown masked, and the
 * back button closes the screen. The next button opens a PhoneCodeAccCancelDialog with the full
 * number, the masked text and a listener that opens AccountCancelNextActivity. Both buttons share
 * onClick, which drops rapid repeat clicks and then dispatches on the view id. The lifecycle
 * overrides only wrap the superclass calls in performance-trace and analytics hooks.
 */
package com.valtaza.customerplatform.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.dialog.PhoneCodeAccCancelDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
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

/**
 * 注销账号
 */
@NBSInstrumented
public class AccountCancelActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so all of the superclass's creation work falls
        // inside the trace; the end marker comes after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_account_cancel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String realPhone = sp.getString("PHONE");
        // A null or empty "PHONE" value from sp leaves tv_phone with its layout text.
        if (StringUtil.isNotEmpty(realPhone)){
            // Masks the middle digits: for "12345678901", substring(0,3) gives "123" and
            // substring(7) gives "8901", so the view shows "123 **** 8901". substring(7) needs at
            // least 7 characters.
            tv_phone.setText(realPhone.substring(0,3) + " **** " + realPhone.substring(7));
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @OnClick({R.id.tv_next,R.id.iv_back})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A click dropped as a fast repeat still gets its exit and tracking calls before
        // returning, so the enter call above is always paired.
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
                // The dialog gets the raw number from sp and the masked text already on screen.
                // AccountCancelNextActivity is opened only if the dialog invokes this listener.
                new PhoneCodeAccCancelDialog(getContext(), sp.getString("PHONE"), tv_phone.getText().toString(), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        UIManager.turnToAct(getContext(),AccountCancelNextActivity.class);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).show();
                break;
        }
        // Shared exit path: every click not dropped as a repeat reaches this point, including ids
        // that match neither case.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onNetChanged(boolean isConnect, boolean isWifi) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override calls a begin hook before the superclass method and an end hook
        // after it, so the timing covers only the superclass work.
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
        // Stop is reported before super.onStop, and unlike the other lifecycle methods it has no
        // end marker.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
