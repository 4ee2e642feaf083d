/*
 * Lets a user set a login password with a single entry field. A TextWatcher enables the confirm
 * button only while the entry is 8 to 20 characters and accepted by VerifyCheck. On confirm, the
 * activity RSA-encrypts the entry into a new RequestLogin and posts it. On success it opens
 * SupInfoActivity and finishes this screen. Lifecycle and touch callbacks are bracketed by
 * performance-monitoring calls.
 */
package com.valtaza.customerplatform.activity.login;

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
import com.valtaza.customerplatform.framework.UIManager;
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

/**
 * 设置登录密码
 */
@NBSInstrumented
public class SetLoginPwdActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.ut_pwd)
    UserEditText ut_pwd;
    @Bind(R.id.tv_ok)
    TextView tv_ok;

    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both bounds are inclusive: 20 characters can enable tv_ok if checkPwd agrees, while
            // 7 or 21 characters always disable it. This range is narrower than the 8 to 30 used
            // on the reset screen.
            if (ut_pwd.getText().toString().length() >= 8 && ut_pwd.getText().toString().length() <= 20 &&
                    VerifyCheck.checkPwd(ut_pwd.getText().toString())) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE: keep the password screen out of screenshots
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setlogin_pwd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Attaching the watcher before clearing the field makes setText("") run it once, so tv_ok
        // starts disabled for the empty entry of length 0.
        ut_pwd.getEt().addTextChangedListener(tw);
        ut_pwd.getEt().setText("");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    /**
     * Left empty because clicks reach onClick through the OnClick binding.
     */
    @Override
    protected void setListener() {

    }

    @Override
    @OnClick({R.id.tv_ok, R.id.iv_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Ids other than the two bound ones fall through, leaving only the monitoring and tracking
        // calls.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_ok:
                setPwd();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setPwd() {
        // Only the new password is set on the request; unlike the reset screen, there is no token
        // and no second entry to compare.
        RequestLogin requestLogin = new RequestLogin();
        // Validation here rests entirely on tv_ok having been enabled by the watcher; nothing is
        // re-checked before encrypting.
        requestLogin.setNewPassword(RsaUtil.encrypt(ut_pwd.getText()));

        ApiUtils.doPost(getContext(), ApiConfig.SETPASSWORD, requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    showToast("密码设置成功");
                    // Opens SupInfoActivity and then finishes this screen, so going back does not
                    // return to the password form.
                    UIManager.turnToAct(getContext(), SupInfoActivity.class);
                    finish();
                } else {
                    // A server rejection shows the returned message; failure does nothing, so a
                    // failed call leaves the screen unchanged with no feedback.
                    showToast(rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards each touch to the gesture monitor, then dispatches it normally.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean isNetEnable, boolean isAvailable) {

    }

    @Override
    public void onRestart() {
        // The restart, resume and start hooks wrap super with begin and end monitoring calls;
        // onStop only reports the stop before calling super.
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
