/*
 * Runs the first step of a password reset: the user types a phone number, asks for an SMS code,
 * types it, and on a successful check is sent on to ReSetPwdActivity with a temporary token. The
 * two text watchers keep the send button and the OK button enabled only when the fields, the send
 * button's timer state and the isSend flag allow it. sendcode validates the number and posts it;
 * when the server answers with code "2010", getImgCode fetches an image check whose dialog calls
 * sendcode again. The lifecycle overrides only wrap their super calls in NBS instrumentation.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.SendCodeImgCheckDialog;
import com.valtaza.customerplatform.dialog.SendCodeTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.valtaza.customerplatform.widget.TimeButton;
import com.valtaza.customerplatform.widget.loginEdittext.PhoneFormat;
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
 * 忘记密码，输入手机号码
 */
@NBSInstrumented
public class ForgetPwdActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_send_code)
    TimeButton tv_send_code;

    /**
     * Starts false and is set true only after a send succeeds; nothing here resets it, so once any
     * code was sent the OK button depends only on both fields being non-empty.
     */
    boolean isSend = false;
    
	/**
	 * Both are filled from a successful image-check response in getImgCode; imgStr is handed to
	 * the dialog.
	 */
	String captchaCode = "";
	String imgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace, with activityCreateEndIns called after it.
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE：禁止截屏
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_forgetpwd);
        // Adds this screen to the application-wide tempAct collection each time the layout is set.
        SoftApplication.tempAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_phone.addTextChangedListener(phoneWatcher);
        et_code.addTextChangedListener(codeWatcher);

        // Replacing the key listener limits typed characters to the digits returned by
        // getAcceptedChars.
        et_phone.setKeyListener(new DigitsKeyListener() {

            @Override
            protected char[] getAcceptedChars() {
                return "1234567890".toCharArray();
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    	setStatusBarTransparentLight();
    }

    @OnClick({R.id.iv_close, R.id.tv_ok, R.id.tv_send_code, R.id.tv_errcode_tip,R.id.tv_tel})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);

        // Ids outside these cases do nothing, but the exit and tracking calls after the switch run
        // for every click, including after finish().
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_ok:
                // No local check is made here; the code enables tv_ok only when both fields are
                // non-empty and isSend is true.
                checkCode();
                break;

            case R.id.tv_send_code:
                sendcode();
                break;

            case R.id.tv_errcode_tip:
                new SendCodeTipDialog(getContext(), null).show();
                break;

            case R.id.tv_tel:
            	callServiceTel();
            	break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkCode() {
        // Spaces are removed before sending, so "123 4567 8901" is posted as "12345678901"; the
        // code field is sent exactly as typed.
        final String phone = et_phone.getText().toString().replaceAll(" ", "");
        RequestLogin requestBean = new RequestLogin(phone, et_code.getText().toString(), "01", 0);
        ApiUtils.doPost(getContext(), ApiConfig.RESETPWDCHECKCODE, requestBean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseModel) {
                // On success the response's data.tempToken is the only value passed on, under the
                // key "tempToken"; otherwise the server's message is shown.
                if (rsponseModel.isSucess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tempToken", rsponseModel.data.tempToken);
                    UIManager.turnToAct(getContext(), ReSetPwdActivity.class, bundle);
                } else {
                    showToast(rsponseModel.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }

    private void sendcode() {
        final String phone = et_phone.getText().toString().replaceAll(" ", "");

        // A rejected number turns the phone text red and stops before any request; phoneWatcher
        // restores the normal colour on the next edit.
        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            showToastCustom("您输入的手机号码格式错误，请核实后，重新输入");
            return;
        }

        RequestLogin requestBean = new RequestLogin();
        requestBean.setPhone(phone);
        requestBean.setCustClass("01");

        ApiUtils.doPost(getContext(), ApiConfig.RESETPWDSENDCODE, requestBean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseModel) {
                if (rsponseModel.isSucess()) {
                    showToast("验证码已发送");
                    //开启发送验证码倒计时
                    tv_send_code.initTimer();
                    tv_send_code.init();

                    // The OK state is recomputed here because the watchers only run on edits: a
                    // user who typed the code before the send succeeded would otherwise see OK
                    // stay disabled until the next keystroke.
                    isSend = true;
                    if (et_phone.getText().toString().length() >= 1
                            && et_code.getText().toString().length() >= 1) {
                        tv_ok.setEnabled(true);
                    } else {
                        tv_ok.setEnabled(false);
                    }
                } else {
                	// Both branches show the server's message; code "2010" also starts getImgCode.
                	if(rsponseModel.code.equals("2010")){
                		//需要图片验证码
                		getImgCode();
                		showToast(rsponseModel.message);
                	}else{
                		showToast(rsponseModel.message);
                	}
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });

    }
    
    /**
     * Requests the image check with a RequestLogin on which no setter is called and with the
     * stripped phone number appended to the path. On success it keeps captchaCode and imgStr and
     * opens a SendCodeImgCheckDialog whose click listener calls sendcode again, which re-reads the
     * phone field rather than reusing the number captured here.
     */
    private void getImgCode(){
    	RequestLogin requestBean = new RequestLogin();
    	final String phone = et_phone.getText().toString().replaceAll(" ", "");
    	ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE+"/"+phone, requestBean, true, new ApiUtils.IResponse<RsponseBean>() {
             @Override
             public void success(RsponseBean rsponseModel) {
                 if (rsponseModel.isSucess()) {
                	 captchaCode = rsponseModel.data.captchaCode;
                	 imgStr = rsponseModel.data.imgStr;
                 	new SendCodeImgCheckDialog(getContext(),imgStr,phone,new View.OnClickListener() {
                         @Override
                         @SensorsDataInstrumented
                         public void onClick(View view) {
                         	NBSActionInstrumentation.onClickEventEnter(view);
                         	sendcode();
                         	NBSActionInstrumentation.onClickEventExit();
                         	SensorsDataAutoTrackHelper.trackViewOnClick(view);
                         }
                     }).show();
                 } else {
                	 showToast(rsponseModel.message);
                 }
             }

             @Override
             public void failure(Throwable e) {
             }
         });
    }
    
    /**
     * Runs on each change to the phone field to reset the error colour, update both buttons and
     * then reformat the text.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
							int count) {

			et_phone.setTextColor(getResources().getColor(R.color.txt_color1));

            // The send button needs a non-empty phone field and tv_send_code.isNomal() to return
            // true; only length is checked, so the number itself is not validated until sendcode.
            if (et_phone.getText().toString().length() >= 1
                    && tv_send_code.isNomal()) {
                tv_send_code.setEnabled(true);
            }else{
            	tv_send_code.setEnabled(false);
            }

            // Same rule as in codeWatcher and after a successful send: both fields non-empty and
            // isSend true.
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1
                    && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
			// Formatting runs last, after the button states were computed from the text as it was
			// before reformatting.
			PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Changes to the code field only recompute tv_ok; the send button is left as phoneWatcher set
     * it.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1
                    && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to the gesture instrumentation before normal dispatch, and
        // super's result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean isConnected, boolean isWifi) {
    }

    @Override
    public void onRestart() {
        // Each instrumented lifecycle method calls its begin hook before super and its end hook
        // after, so only the super call falls between them.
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
        // onStart and onStop report the activity to the application state monitor before calling
        // super.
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
