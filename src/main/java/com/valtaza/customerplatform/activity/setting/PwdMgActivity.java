/*
 * Password menu that offers either a set-password or a modify-password entry, as the server's flag
 * decides. Each onResume calls checkPwd, which queries ApiConfig.SETPWDFLAG and, on success, makes
 * one of tv_set_pwd and tv_modify_pwd visible according to response.data.hasPwd. onClick first
 * drops fast repeat taps through UIManager, then opens SetPwdActivity or ModifyPwdActivity or
 * closes the screen. Because the check runs on every resume, coming back from either child screen
 * refreshes which entry is offered.
 */
package com.valtaza.customerplatform.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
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

/********************************************************
 * 密码管理
 *********************************************************/
@NBSInstrumented
public class PwdMgActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.tv_set_pwd)
    TextView tv_set_pwd;
    @Bind(R.id.tv_modify_pwd)
    TextView tv_modify_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_pwd_manage);
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title)); //沉浸式标题栏

    }

    @OnClick({R.id.iv_back, R.id.tv_modify_pwd, R.id.tv_set_pwd})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A fast repeat tap still calls onClickEventExit and the tracking helper before returning,
        // so every enter has a matching exit, just as on the normal path.
        if (UIManager.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_set_pwd:
                UIManager.turnToAct(getContext(), SetPwdActivity.class);
                break;
            case R.id.tv_modify_pwd:
                UIManager.turnToAct(getContext(), ModifyPwdActivity.class);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * checkPwd runs after super.onResume and inside the resume markers, each time the screen comes
     * to the front, the first start included.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        checkPwd();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void checkPwd() {
        RequestLogin request = new RequestLogin();
        // No parameters are set on the request, and the false argument is passed through to
        // ApiUtils.doGet as given.
        ApiUtils.doGet(getContext(), ApiConfig.SETPWDFLAG, request, false, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean response) {
                        if (response.isSucess()) {
                            // Only a non-empty hasPwd equal to "0" offers the set entry; "1", any
                            // other value, or an empty or null hasPwd shows the modify entry.
                            // isNotEmpty runs first, so equals is never called on null.
                            if( StringUtil.isNotEmpty(response.data.hasPwd)&&response.data.hasPwd.equals("0") ){
                                tv_set_pwd.setVisibility(View.VISIBLE);
                                tv_modify_pwd.setVisibility(View.GONE);
                            }else{
                                tv_set_pwd.setVisibility(View.GONE);
                                tv_modify_pwd.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On an unsuccessful reply neither entry's visibility changes, so both
                            // keep whatever the layout or the last successful check left.
                            showToast(response.message);

                        }

                    }

                    @Override
                    public void failure(Throwable e) {

                    }
                }
        );
    }

    @Override
    public void onNetChanged(boolean isConnect, boolean isWifi) {

    }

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
     * The restart and start overrides wrap super in NBS markers so the agent can time them; onStop
     * only reports the stop before calling super.
     */
    @Override
    public void onRestart() {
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
