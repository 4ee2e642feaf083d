/*
 * Screen for binding a new phone number: the user enters a number, requests an SMS code, then
 * submits the number together with the code. sendcode validates the number and posts it; when the
 * server demands an image captcha, getImgCode fetches it and shows a dialog whose confirm button
 * runs sendcode again. checkCode repeats the number check, then posts the number and code; on
 * success it clears the stored session, opens login and finishes every activity in the
 * application's tempAct list. Failed validation turns a field and its underline red and shows an
 * error label, and the text watchers undo that styling on the next edit. The lifecycle overrides
 * only wrap the base calls with instrumentation.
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
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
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

/**
 * @function 绑定新手机号
 */
@NBSInstrumented
public class AccPhoneNewActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_phone_error)
    TextView tv_phone_error;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.tv_send_code)
    TimeButton1 tv_send_code;
    @Bind(R.id.tv_code_error)
    TextView tv_code_error;
    /**
     * Set to true once the server accepts a send-code request.
     */
    boolean isSend = false;
    /**
     * Both are filled from a successful image-code response; imgStr is handed to the captcha
     * dialog.
     */
    String captchaCode = "";
    String imgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        // It is added before super.onCreate, so it is already in place when the layout is built.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_acc_phone_new);
        // Registering here lets checkCode's success path close this activity together with the
        // others collected in tempAct.
        SoftApplication.softApplication.tempAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_phone.addTextChangedListener(phoneWatcher);
        et_code.addTextChangedListener(codeWatcher);
        // Accepting only the ten digits filters both typed and pasted characters, so the number
        // check mostly sees digits.
        et_phone.setKeyListener(new DigitsKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                char[] s = "1234567890".toCharArray();
                return s;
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
     * The binder's listeners also land here, and they add their own enter/exit calls around this
     * method.
     */
    @OnClick({R.id.iv_close,R.id.rl_tel,R.id.tv_ok,R.id.tv_send_code})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // An id not listed falls through with no action, but the exit and tracking calls still
        // run.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_ok:
                checkCode();
                break;
            case R.id.rl_tel:
                callServiceTel();
                break;
            case R.id.tv_send_code:
                sendcode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * 验证验证码
     */
    private void checkCode() {
        // The checks run in order: empty number shows a toast, an invalid number is styled red,
        // and an empty code shows a toast. Only when all of them pass is a request sent.
        if(StringUtil.isEmpty(et_phone.getText().toString())){
            showToastCustom("请输入您现在的手机号");
            return;
        }
        // Spaces are stripped before validation, so "138 0013 8000" is checked and sent as
        // "13800138000".
        String phone = et_phone.getText().toString().replaceAll(" ","");
        if(!VerifyCheck.isMobileNO(phone)){
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }
        if(StringUtil.isEmpty(et_code.getText().toString())){
            showToastCustom("请输入验证码");
            return;
        }
        RequestLogin params = new RequestLogin();
        params.setMobile(phone);
        params.setSmsCode(et_code.getText().toString());
        ApiUtils.doPost(getContext(), ApiConfig.UPDATEPHONEVERCODE,params, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsp) {
                if(rsp.isSucess()){
                    showToast("修改成功");
                    showToast("请重新登录");
                    // Clearing the stored preferences before goLogin forces a fresh login with the
                    // new number; the activities collected in tempAct are then finished.
                    sp.removeAll();
                    goLogin();
                    SoftApplication.softApplication.finishAct(SoftApplication.softApplication.tempAct);
                }else {
                    // For this response code the code field is flagged like a local validation
                    // error instead of showing a toast; codeWatcher clears the flag on the next
                    // edit.
                    if(rsp.code.equals("2014")){
                        et_code.setTextColor(getResources().getColor(R.color.line_red));
                        line2.setBackgroundColor(getResources().getColor(R.color.line_red));
                        tv_code_error.setVisibility(View.VISIBLE);
                    }else{
                        showToast(rsp.message);
                    }
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Applies the same number validation as checkCode but shows a different empty-field message.
     * The number is sent through setPhone here, while checkCode uses setMobile.
     */
    private void sendcode() {
        if(StringUtil.isEmpty(et_phone.getText().toString())){
            showToastCustom("请输入您的新手机号");
            return;
        }
        String phone = et_phone.getText().toString().replaceAll(" ","");
        if(!VerifyCheck.isMobileNO(phone)){
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            line1.setBackgroundColor(getResources().getColor(R.color.line_red));
            tv_phone_error.setVisibility(View.VISIBLE);
            return;
        }
        RequestLogin params = new RequestLogin();
        params.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.UPDATEPHONESENDCODE,params, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsp) {
                if(rsp.isSucess()){
                    showToast("验证码已发送");
                    // The send button's timer is set up only after the server accepts the request,
                    // so a rejected request leaves the button as it was.
                    tv_send_code.initTimer();
                    tv_send_code.init();
                    isSend = true;
                }else {
                    if(rsp.code.equals("2010")){//需要图形验证码
                        // The captcha fetch starts and the server message is toasted as well;
                        // these two are not alternatives.
                        getImgCode();
                    }
                    showToast(rsp.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * The number is appended to the URL as a path segment and params stays empty. phone is final
     * so that the inner callback can read it.
     */
    private void getImgCode() {
        RequestLogin params = new RequestLogin();
        final String phone = et_phone.getText().toString().replaceAll(" ","");
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE+"/"+phone,params, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsp) {
                if(rsp.isSucess()){
                    captchaCode = rsp.data.captchaCode;
                    imgStr = rsp.data.imgStr;

                    // Confirming the dialog runs sendcode again, which re-reads and re-validates
                    // the phone field. If the server again answers with the captcha code, this
                    // fetch-and-dialog cycle repeats.
                    new SendCodeImgCheckDialog(getContext(), imgStr, phone, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            sendcode();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }).show();
                }else {

                    showToast(rsp.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Any change to the number, whether typed or set in code, restores the normal colours and
     * hides the error label. INVISIBLE keeps the label's space, so the layout does not shift.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            et_phone.setTextColor(getResources().getColor(R.color.txt_color1));
            line1.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tv_phone_error.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Mirrors phoneWatcher for the code field, undoing the red styling that checkCode applies for
     * response code 2014.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            et_code.setTextColor(getResources().getColor(R.color.txt_color1));
            line2.setBackgroundColor(getResources().getColor(R.color.line_gray));
            tv_code_error.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Forwards each touch to the gesture instrumentation before normal dispatch, leaving the
     * returned result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean connected, boolean isWifi) {

    }

    /**
     * Each lifecycle override wraps the base call with instrumentation begin and end markers and
     * adds no behaviour of its own.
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
