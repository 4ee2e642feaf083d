/*
 * Lets the user change the password by entering the current one and a new one. initView hooks one
 * shared TextWatcher to both UserEditText inputs, and that watcher enables the confirm button only
 * while both inputs are 8 to 30 characters long and pass VerifyCheck.checkPwd. A click on confirm
 * runs reset, which RSA-encrypts both inputs and posts them to ApiConfig.MODIFYPASSWORD. On a
 * successful reply the shared SoftApplication.tempAct list, which this screen joined in
 * setContentLayout, is handed to finishAct; otherwise the server's message is shown.
 */
package com.valtaza.customerplatform.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.RsaUtil;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;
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
 * 修改密码
 *********************************************************/
@NBSInstrumented
public class ModifyPwdActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.ut_pwd1)
    UserEditText ut_pwd1;
    @Bind(R.id.ut_pwd2)
    UserEditText ut_pwd2;
    @Bind(R.id.tv_errortip)
    TextView tv_errortip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the NBS
        // trace, and activityCreateEndIns marks its end afterwards.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_modify_pwd);
        // Registers this screen in the shared tempAct list so that a successful change in reset
        // can pass it to finishAct together with the other screens held there.
        SoftApplication.tempAct.add(getContext());
    }

    @Override
    protected void setListener() {

    }

    /**
     * One watcher serves both inputs, and each change re-checks both fields whichever one was
     * edited, so the button state always reflects the pair.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Example: a 7-character first input leaves the button disabled whatever the second
            // holds; two 12-character inputs that pass checkPwd enable it; a 31-character entry in
            // either disables it.
            if ((ut_pwd1.getText().toString().length() >= 8 && ut_pwd1.getText().toString().length() <= 30)
                    && VerifyCheck.checkPwd(ut_pwd1.getText().toString())) {
                if ((ut_pwd2.getText().toString().length() >= 8 && ut_pwd2.getText().toString().length() <= 30)
                        && VerifyCheck.checkPwd(ut_pwd2.getText().toString())) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }
            } else {
                tv_ok.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title)); //沉浸式标题栏

    }

    /**
     * Clicks arrive through the ViewBinder's debouncing listeners, and unlike PwdMgActivity no
     * UIManager.isFastDoubleClick check is made here.
     */
    @OnClick({R.id.iv_close, R.id.tv_ok, R.id.tv_tel})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_close:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
            case R.id.tv_ok:
                reset();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void reset() {
        RequestLogin request = new RequestLogin();
        // ut_pwd1 is sent as the old password and ut_pwd2 as the new one, each passed through
        // RsaUtil.encrypt before it is put on the request.
        request.setOldPassword(RsaUtil.encrypt(ut_pwd1.getText()));
        request.setNewPassword(RsaUtil.encrypt(ut_pwd2.getText()));
        ApiUtils.doPost(getContext(), ApiConfig.MODIFYPASSWORD, request, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean response) {
                        // isSucess on the parsed RsponseBean picks between the success toast with
                        // finishAct and showing the server's own message.
                        if (response.isSucess()) {
                            showToast("修改成功");
                            // Hands the shared list, to which setContentLayout added this screen,
                            // to finishAct so the screens collected there are dealt with together.
                            SoftApplication.softApplication.finishAct(SoftApplication.tempAct);
                        } else {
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
    protected void initView(Bundle savedInstanceState) {

        // The watcher is attached to the inner EditText each UserEditText exposes through getEt.
        ut_pwd1.getEt().addTextChangedListener(tw);
        ut_pwd2.getEt().addTextChangedListener(tw);


        // Setting empty text after the watcher is attached makes it run with both fields empty, so
        // tv_ok starts disabled because 0 characters is below the 8-character minimum.
        ut_pwd1.getEt().setText("");
        ut_pwd2.getEt().setText("");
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
     * Each lifecycle override wraps its super call in NBS begin and end markers so the agent can
     * time that step; onStop only reports that the screen stopped.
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
