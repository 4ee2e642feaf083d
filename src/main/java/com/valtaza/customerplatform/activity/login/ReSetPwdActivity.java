/*
 * Lets a user choose a new password using a token read from the intent. One TextWatcher on both
 * password fields enables the confirm button only while both entries pass the length and
 * VerifyCheck rules. On confirm, the activity checks that the entries match, RSA-encrypts both and
 * posts them with the token. On success it finishes every activity registered in the application's
 * tempAct collection. Lifecycle and touch callbacks are bracketed by performance-monitoring calls.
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

/**
 * 重置密码
 */
@NBSInstrumented
public class ReSetPwdActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.ut_pwd1)
    UserEditText ut_pwd1;
    @Bind(R.id.ut_pwd2)
    UserEditText ut_pwd2;
    @Bind(R.id.tv_errortip)
    TextView tv_errortip;

    /**
     * Filled in initView from the "tempToken" intent extra; it is null if the extra is absent and
     * is sent unchanged in the reset request.
     */
    public String resetPwdToken;

    /**
     * Shared by both password fields, so an edit to either one re-checks both and tv_ok reflects
     * the state of the pair.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // A field passes when its length is 8 to 30 inclusive and checkPwd accepts it, so 7 or
            // 31 characters always disable tv_ok while 8 still depends on checkPwd. The second
            // field is checked only when the first passes.
            if (ut_pwd1.getText().toString().length() < 8 || ut_pwd1.getText().toString().length() > 30 ||
                    !VerifyCheck.checkPwd(ut_pwd1.getText().toString())) {
                tv_ok.setEnabled(false);
            } else {
                if (ut_pwd2.getText().toString().length() < 8 || ut_pwd2.getText().toString().length() > 30 ||
                        !VerifyCheck.checkPwd(ut_pwd2.getText().toString())) {
                    tv_ok.setEnabled(false);
                } else {
                    tv_ok.setEnabled(true);
                }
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
        setContentView(R.layout.activity_resetpwd);
        // Registers this screen in the shared tempAct collection so that a successful reset closes
        // it together with the other activities registered there.
        SoftApplication.softApplication.tempAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listeners are attached before the fields are cleared, so the setText("") calls below
        // run the watcher and leave tv_ok disabled, because empty text has length 0, below 8; the
        // views must already be bound here.
        ut_pwd1.getEt().addTextChangedListener(tw);
        ut_pwd2.getEt().addTextChangedListener(tw);

        resetPwdToken = getIntent().getStringExtra("tempToken");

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

    @Override
    @OnClick({R.id.tv_ok, R.id.iv_close, R.id.tv_tel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Ids not listed in the switch do nothing, but the exit and tracking calls after it still
        // run.
        switch (view.getId()) {
            case R.id.iv_close:
                hideKeyboard();
                finish();
                break;
            case R.id.tv_ok:
                reset();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reset() {
        // An enabled tv_ok only proves that each entry is valid on its own; this catches two valid
        // but different entries and returns before any request is built.
        if (!ut_pwd1.getText().equals(ut_pwd2.getText())) {
            showToast("两次密码不一致");
            return;
        }

        // Both entries are encrypted separately and sent with the token, so the request carries
        // the confirmation as well as the new password.
        final RequestLogin requestLogin = new RequestLogin(resetPwdToken, RsaUtil.encrypt(ut_pwd1.getText()), RsaUtil.encrypt(ut_pwd2.getText()));
        ApiUtils.doPost(getContext(), ApiConfig.RESETPASSWORD, requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                if (rsponseBean.isSucess()) {
                    showToast("重置成功");
                    // Closes every activity registered in tempAct, including this one, since
                    // setContentLayout added it.
                    SoftApplication.softApplication.finishAct(SoftApplication.softApplication.tempAct);
                } else {
                    // The server's message is shown as is; failure ignores the error and shows
                    // nothing.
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
        // Reports each touch to the gesture monitor before normal dispatch; the return value comes
        // only from super.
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
        // Each lifecycle override brackets the super call with begin and end monitoring calls;
        // onStart and onStop also report to the application state monitor.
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
