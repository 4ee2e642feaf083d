/*
 * Lets the user enter a new password twice and submit it. One shared text watcher on both inputs
 * keeps the confirm button disabled until both entries pass the length and format checks. Tapping
 * confirm checks that the two entries match, encrypts the first with RsaUtil and posts it to the
 * set-password endpoint, and closes the screen once the server reports success. The close view
 * hides the keyboard and finishes, the phone view calls the service line, and the lifecycle and
 * touch overrides wrap the super calls with tracing hooks.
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
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.RsaUtil;
import com.valtaza.customerplatform.util.StringUtil;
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

@NBSInstrumented
public class SetPwdActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.ut_pwd1)
    UserEditText ut_pwd1;
    @Bind(R.id.ut_pwd2)
    UserEditText ut_pwd2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A single watcher on both fields re-checks both inputs whenever either one changes, so
        // editing only the second field can still enable or disable the button.
        ut_pwd1.getEt().addTextChangedListener(tw);
        ut_pwd2.getEt().addTextChangedListener(tw);

        // Setting the text after the watchers are attached makes the watcher run once; with both
        // fields empty (length 0, under 8) tv_ok starts disabled.
        ut_pwd1.getEt().setText("");
        ut_pwd2.getEt().setText("");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_close, R.id.tv_ok, R.id.tv_tel})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {

            case R.id.tv_ok:
                setPwd();
                break;
            case R.id.iv_close:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideKeyboard();
                finish();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setPwd() {
        // The watcher checks each field on its own, so two entries that each pass the checks but
        // differ still enable the button; the mismatch is caught here and nothing is sent.
        if (!StringUtil.equals(ut_pwd1.getText(), ut_pwd2.getText())) {
            showToast("两次密码输入不相同");
            return;
        }

        RequestLogin requestBean = new RequestLogin();
        // Only the first field is encrypted and sent, since the check above has already required
        // both fields to be equal.
        requestBean.setNewPassword(RsaUtil.encrypt(ut_pwd1.getText()));

        ApiUtils.doPost(getContext(), ApiConfig.SETPASSWORD, requestBean, true, new ApiUtils.IResponse<RsponseBean>() {

            @Override
            public void success(RsponseBean bean) {
                // When the server answers but reports failure, its message is shown and the screen
                // stays open so the user can try again.
                if (bean.isSucess()) {
                    showToast("密码设置成功");
                    finish();
                } else {
                    showToast(bean.message);
                }
            }

            @Override
            public void failure(Throwable error) {
            }
        });
    }

    @Override
    public void onNetChanged(boolean isConnect, boolean isWifi) {

    }


    // Enables the confirm button only when both passwords are 8-30 chars long and pass the format check
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields must be 8 to 30 characters and pass VerifyCheck.checkPwd. For example, a
            // 7-character or a 31-character first entry disables the button whatever the second
            // holds, and a valid first entry still leaves it disabled until the second also
            // passes.
            if (ut_pwd1.getText().toString().length() >= 8 && ut_pwd1.getText().toString().length() <= 30 && VerifyCheck.checkPwd(ut_pwd1.getText().toString())) {
                if (ut_pwd2.getText().toString().length() >= 8 && ut_pwd2.getText().toString().length() <= 30 && VerifyCheck.checkPwd(ut_pwd2.getText().toString())) {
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
    public boolean dispatchTouchEvent(MotionEvent event){
        // Each touch is handed to the gesture tracker before normal dispatch, and the super result
        // is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart(){
        // Restart and resume are both bracketed by begin and end tracing calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart(){
        // Start and stop report to the application state monitor before calling super, which lets
        // it track whether the app is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
