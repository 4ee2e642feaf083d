/*
 * Shows the outcome of a signing attempt. initView reads the boolean result extra and shows either
 * the success panel or the failure panel, never both. Back simply closes this page. Each home
 * button calls getUToken(true) when from is "HYW"; otherwise it resets MainActivity.current to 0
 * and finishes every activity. The look and resign buttons finish every activity.
 */
package com.valtaza.customerplatform.activity.contract;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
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
 * 合同签署结果页(首页)
 */
@NBSInstrumented
public class HomeContractSignResultActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.ll_success)
    LinearLayout ll_success;
    @Bind(R.id.ll_fail)
    LinearLayout ll_fail;

    /**
     * The default is false, so an intent without the result extra shows the failure panel.
     */
    boolean result = false;
    String protNo, from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_contract_sign_result_home);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        protNo = getIntent().getStringExtra("protNo");
        result = getIntent().getBooleanExtra("result", false);
        // from stays null when the extra is absent, and the home buttons then take the non-"HYW"
        // path.
        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {

        }
        // The two visibilities are always opposite: result true shows ll_success and hides
        // ll_fail, and false does the reverse.
        ll_success.setVisibility(result ? View.VISIBLE : View.GONE);
        ll_fail.setVisibility(result ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }


    @Override
    @OnClick({R.id.iv_back, R.id.tv_home, R.id.tv_home1, R.id.tv_resign, R.id.tv_look})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // On a rapid second click, the early return still closes the NBS click event and records
        // the click, keeping the enter and exit calls paired.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_home:
            case R.id.tv_home1:
                // The isNotEmpty check keeps a null from away from equals. Example: from "HYW"
                // calls getUToken(true); from null or any other value sets current to 0 and
                // finishes all activities.
                if (StringUtil.isNotEmpty(from) && from.equals("HYW")) {
                    getUToken(true);
                } else {
                    // current is set before finishAllAct, so it already holds 0 when the
                    // activities are finished.
                    MainActivity.current = 0;
                    SoftApplication.softApplication.finishAllAct();
                }
                break;
            // Look and resign both finish all activities like the non-"HYW" home path, but they
            // leave MainActivity.current unchanged.
            case R.id.tv_look:
                SoftApplication.softApplication.finishAllAct();
                break;
            case R.id.tv_resign:
                SoftApplication.softApplication.finishAllAct();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to NBS gesture tracking before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connected, boolean changed) {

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
