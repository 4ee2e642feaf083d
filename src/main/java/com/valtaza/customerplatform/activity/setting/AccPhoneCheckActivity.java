/*
 * Verifies the current phone number by SMS code and, once the server accepts the code, moves on to
 * AccPhoneNewActivity. The typed number must equal the one stored under PHONE in sp and pass
 * VerifyCheck.isMobileNO. Then tv_send_code asks the server for a code, and tv_ok posts the number
 * and code for checking. If sending is refused with code 2010, getImgCode fetches an image captcha
 * whose dialog calls sendcode again. Validation errors paint a field and its underline red and
 * show an error label, and the watchers tw and tw1 undo that on the next edit.
 */
package com.valtaza.customerplatform.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.SendCodeImgCheckDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.valtaza.customerplatform.widget.TimeButton1;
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
public class AccPhoneCheckActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_code)
    EditText et_code;

    @Bind(R.id.tv_ok)
    TextView tv_ok;

    @Bind(R.id.tv_phone_error)
    TextView tv_phone_error;

    @Bind(R.id.tv_code_error)
    TextView tv_code_error;

    @Bind(R.id.line1)
    View line1;

    @Bind(R.id.line2)
    View line2;

    @Bind(R.id.tv_send_code)
    TimeButton1 tv_send_code;

    /**
     * Set true once the server confirms a code was sent.
     */
    boolean isSend = false;

    /**
     * captchaCode and imgStr keep the latest captcha response; imgStr is what
     * SendCodeImgCheckDialog receives.
     */
    String captchaCode = "";
    String imgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Keep this screen out of screenshots and recent-apps previews
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_acc_phone_check);
        // Registers this activity in the application-wide tempAct collection, where other code
        // holding that collection can reach it.
        SoftApplication.softApplication.tempAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // tw and tw1 clear the error styling of their own field as soon as its text changes.
        et_phone.addTextChangedListener(tw);
        et_code.addTextChangedListener(tw1);

        // Typed input to the phone field is limited to the ten digits returned below.
        et_phone.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = "1234567890".toCharArray();
                return numberChars;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Handles the four ids bound by the view binder; any other id falls through the switch and
     * only the tracking calls run.
     */
    @OnClick({R.id.tv_ok, R.id.iv_close, R.id.rl_tel, R.id.tv_send_code})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing just finishes this screen; nothing is sent.
                finish();
                break;
            case R.id.rl_tel:
                callServiceTel();
                break;
            case R.id.tv_send_code:
                sendcode();
                break;
            case R.id.tv_ok:
                checkCode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkCode() {
        // An empty field gets a toast, not the red error styling used below.
        if (StringUtil.isEmpty(et_phone.getText().toString())) {
            showToastCustom("请输入您现在的手机号");
            return;
        }
        // The space-free copy is used for the format check and the request; the stored-number
        // comparison below uses the field text as typed.
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        // The typed number must match the one saved under PHONE in sp exactly; a mismatch shows
        // the same red styling and label as a bad format.
        if (!et_phone.getText().toString().equals(sp.getString("PHONE"))) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }
        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }

        // The code is sent as typed, without trimming.
        if (StringUtil.isEmpty(et_code.getText().toString())) {
            showToastCustom("请输入验证码");
            return;
        }
        RequestLogin req = new RequestLogin();
        req.setPhone(phone);
        req.setCode(et_code.getText().toString());
        ApiUtils.doPost(getContext(), ApiConfig.COMMONCHECKCODE, req, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse response) {
                // On success the next screen opens and this one finishes, so going back from
                // AccPhoneNewActivity does not return here.
                if (response.isSucess()) {
                    UIManager.turnToAct(getContext(), AccPhoneNewActivity.class);
                    finish();
                } else if (response.code.equals("2014")) {
                    // Wrong verification code
                    et_code.setTextColor(getResources().getColor(R.color.line_red));
                    line2.setBackgroundColor(getResources().getColor(R.color.line_red));
                    tv_code_error.setVisibility(View.VISIBLE);
                } else {
                    // Any other error code shows the server's message as a toast.
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    /**
     * Runs the same phone checks as checkCode without the code field; it is also the dialog
     * callback after an image captcha, so each retry re-reads the phone field.
     */
    private void sendcode() {
        if (StringUtil.isEmpty(et_phone.getText().toString())) {
            showToastCustom("请输入您现在的手机号");
            return;
        }
        String phone = et_phone.getText().toString().replaceAll(" ", "");

        if (!et_phone.getText().toString().equals(sp.getString("PHONE"))) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }

        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }
        RequestLogin req = new RequestLogin();
        req.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.COMMONSENDCODE, req, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    showToast("验证码已发送");
                    // On success tv_send_code is reset through initTimer and then init, and isSend
                    // records that a code went out.
                    tv_send_code.initTimer();
                    tv_send_code.init();
                    isSend = true;
                } else if (response.code.equals("2010")) {
                    // Server asks for an image captcha first
                    getImgCode();
                    // The server message is shown alongside the captcha request.
                    showToast(response.message);
                } else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }

    /**
     * Fetches an image captcha by GET, with the phone number appended as a path segment: for field
     * text 12345678901 the URL is LOGINSENDIMGCODE + "/12345678901". The request body is an empty
     * RequestLogin.
     */
    private void getImgCode() {
        RequestLogin req = new RequestLogin();
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + phone, req, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    // Both values are kept on the activity before the dialog is built.
                    captchaCode = response.data.captchaCode;
                    imgStr = response.data.imgStr;
                    // The dialog receives the image string and the phone; each confirm click runs
                    // sendcode again, and another 2010 answer fetches a fresh captcha, so the
                    // cycle repeats until the server accepts.
                    SendCodeImgCheckDialog dialog = new SendCodeImgCheckDialog(getContext(), imgStr, phone, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            sendcode();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    dialog.show();
                } else {
                    // A failed captcha fetch only shows the server message; no dialog opens.
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to NBS before normal dispatch.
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
        // Lifecycle overrides below bracket each super call with NBS instrumentation calls.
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


    /**
     * Resets the phone field's error state: normal text colour, gray underline and the error label
     * made INVISIBLE, which keeps its space in the layout so nothing shifts.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            et_phone.setTextColor(getResources().getColor(R.color.txt_color1));
            line1.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tv_phone_error.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Does the same for the code field, undoing the red styling set when the server answers 2014.
     */
    TextWatcher tw1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            et_code.setTextColor(getResources().getColor(R.color.txt_color1));
            line2.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tv_code_error.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
