/*
 * Lets a user enter a phone number and a verification code to log in, sending a tempCode received
 * through the intent along with them. Text watchers on both inputs enable the send-code and
 * confirm buttons only when the inputs allow it, and onClick handles every tapped view. sendcode
 * validates the number and requests a code, switching to an image captcha through getImgCode when
 * the server answers "2010". A successful send sets isSend, which the confirm button requires.
 * login posts the bind request, stores the returned token, and then either prompts for a password
 * or closes all activities.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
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

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class WxBindLoginActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;
    @Bind(R.id.tv_agree)
    TextView tv_agree;
    @Bind(R.id.tv_send_code_login)
    TimeButton tv_send_code_login;
    /**
     * Becomes true after the first successful code send and is not cleared in this class, so after
     * one send the confirm button depends only on both inputs being non-empty.
     */
    boolean isSend = false;
    /**
     * Replaced in initView by the intent extra "tempCode", which is null when the caller supplied
     * none, and passed unchanged to the login request.
     */
    String tempCode = "";
    /**
     * Both are filled by a successful getImgCode response; imgStr is handed to the captcha dialog.
     */
    String captchaCode = "";
    String imgStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the instrumentation covers the whole creation,
        // and activityCreateEndIns closes it afterwards.
        NBSTraceEngine.startTracing(getClass().getName());
        // FLAG_SECURE: keep the screen out of screenshots and recordings
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wxbind_login);
        SoftApplication.loginAct.add(getContext());//WX登录绑定界面属于未登录界面
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // tw reacts to phone edits and also reformats the number; tw1 reacts to code edits and
        // only updates the confirm button.
        et_phone.addTextChangedListener(tw);
        et_code.addTextChangedListener(tw1);
        tempCode = getIntent().getStringExtra("tempCode");
        // The list holds the same three bracketed titles that are appended to str; both are passed
        // to addClickablePart, whose result is set as spannable text.
        String str = "本人确认已仔细阅读并同意" + "《会员协议》" + "《会员须知》" + "《用户隐私协议》";
        List<String> list = new ArrayList<>();
        list.add("《会员协议》");
        list.add("《会员须知》");
        list.add("《用户隐私协议》");
        // LinkMovementMethod lets clickable spans receive taps, and the transparent highlight
        // hides the tint drawn over a pressed link.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(getResources().getColor(R.color.transparent));
        tv_agree.setText(addClickablePart(str, list), TextView.BufferType.SPANNABLE);
        // Overriding getAcceptedChars limits typed input on the phone field to the ten digits;
        // spaces are stripped with replaceAll before every request.
        et_phone.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] chars = "1234567890".toCharArray();
                return chars;
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    @OnClick({R.id.iv_close, R.id.tv_getcodeerror, R.id.tv_ok, R.id.tv_send_code_login, R.id.ll_pwdlogin, R.id.tv_checklogin, R.id.tv_tel})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_getcodeerror:
                new SendCodeTipDialog(getContext(), null).show();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
            case R.id.tv_send_code_login:
                sendcode();
                break;
            case R.id.ll_pwdlogin:
                Bundle bd = new Bundle();
                // LoginActivity receives type "1" in its bundle, and this screen stays open behind
                // it because finish is not called.
                bd.putString("type", "1");
                UIManager.turnToAct(getContext(), LoginActivity.class, bd);
                break;
            case R.id.tv_ok:
                // Login is blocked until the agreement box is ticked, even when tv_ok is enabled;
                // the toast asks the user to read and tick the agreements.
                if (!cb_agree.isChecked()) {
                    showToast("登录/注册前请先阅读并勾选相关用户协议");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                login();
                break;
            case R.id.tv_checklogin:
                UIManager.turnToAct(getContext(), OrganLoginActivity.class);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showDialog() {
        new CustomTipDialog(getContext(), "温馨提示", "您还未注册成为示例用户", "取消", "立即注册", null, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).show();
    }

    /**
     * Both buttons open a screen and then call finishAllAct: the first opens SupInfoActivity, the
     * second SetLoginPwdActivity. It is shown only after a login that reports firstLogin.
     */
    private void showpwdDialog() {
        new CustomTipDialog(getContext(), "登录密码设置", "为了您的账号安全， 请前往设置登录密码", "暂不设置", "设置登录密码",
                v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    UIManager.turnToAct(getContext(), SupInfoActivity.class);
                    SoftApplication.softApplication.finishAllAct();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            UIManager.turnToAct(getContext(), SetLoginPwdActivity.class);
            SoftApplication.softApplication.finishAllAct();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).show();
    }


    private void sendcode() {
        // Spaces are removed before validation, so "139 1234 5678" is checked as "13912345678"; a
        // failed check turns the text red until the next edit, when tw resets the color.
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            showToastCustom("您输入的手机号码格式错误，请核实后，重新输入");
            return;
        }
        RequestLogin r = new RequestLogin();
        r.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.LOGINSENDCODE, r, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                if (sucModel.isSucess()) {
                    showToast("验证码已发送");
                    // After the button's timer starts, isSend is set and the confirm button is
                    // re-evaluated here, because no text change fires to do it.
                    tv_send_code_login.initTimer();
                    tv_send_code_login.init();
                    isSend = true;
                    // isSend is left out because it was just set; with a phone entered and an
                    // empty code, the button stays disabled until tw1 sees a character.
                    if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1) {
                        tv_ok.setEnabled(true);
                    } else {
                        tv_ok.setEnabled(false);
                    }
                } else {
                    // A "2010" reply starts the image captcha flow and still shows the server
                    // message; any other failure only shows the message.
                    if (sucModel.code.equals("2010")) {
                        getImgCode();
                        showToast(sucModel.message);
                    } else {
                        showToast(sucModel.message);
                    }
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    /**
     * Requests a captcha by appending the space-free phone to the path, for example
     * LOGINSENDIMGCODE + "/13912345678". The dialog's confirm handler calls sendcode again, so a
     * send can pass through captcha dialogs for as long as the server keeps answering "2010".
     */
    private void getImgCode() {
        RequestLogin r = new RequestLogin();
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + phone, r, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                if (sucModel.isSucess()) {
                    captchaCode = sucModel.data.captchaCode;
                    imgStr = sucModel.data.imgStr;
                    new SendCodeImgCheckDialog(getContext(), imgStr, phone, v1 -> {
                        NBSActionInstrumentation.onClickEventEnter(v1);
                        sendcode();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    }).show();
                } else {
                    showToast(sucModel.message);
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        // The constructor takes the code as typed, the space-free phone, two fixed codes "01" and
        // "04", and tempCode, which may be null.
        RequestLogin r = new RequestLogin(et_code.getText().toString(), phone, "01", "04", tempCode);
        ApiUtils.doPost(getContext(), ApiConfig.WXBINDLOGIN, r, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                if (sucModel.isSucess()) {
                    showToast("登录成功");
                    // ApiUtils.relogin is cleared and TOKEN and ROLE "1" are saved first; after
                    // xgBindAccount, firstLogin decides between the password prompt and
                    // finishAllAct.
                    ApiUtils.relogin = false;
                    sp.putString("TOKEN", sucModel.data.token);
                    sp.putString("ROLE", "1");
                    xgBindAccount(sucModel.data.custNo);
                    if (sucModel.data.firstLogin) {
                        showpwdDialog();
                    } else {
                        SoftApplication.softApplication.finishAllAct();
                    }
                    //统计登录埋点
                    loginPoint(2, true, sucModel.data.firstLogin);
                } else {
                    showToast(sucModel.message);
                    //统计登录埋点
                    loginPoint(2, false, false);
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    /**
     * Phone watcher: resets the red color that sendcode may have set, then re-judges both buttons
     * on the current text.
     */
    TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            et_phone.setTextColor(getResources().getColor(R.color.txt_color1));
            // The send button needs a non-empty phone and tv_send_code_login.isNomal() returning
            // true; otherwise it is disabled.
            if (et_phone.getText().toString().length() >= 1 && tv_send_code_login.isNomal()) {
                tv_send_code_login.setEnabled(true);
            } else {
                tv_send_code_login.setEnabled(false);
            }
            // For example, phone "1", code "2" and isSend false keep tv_ok disabled; once a send
            // succeeds, the same inputs enable it.
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1 && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
            // Reformatting runs last, after both buttons have been judged on the text as it stood.
            PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Code watcher: applies the same tv_ok rule as tw, so deleting the last code character
     * disables the button again.
     */
    TextWatcher tw1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_phone.getText().toString().length() >= 1 && et_code.getText().toString().length() >= 1 && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the gesture instrumentation first and are then handled normally,
        // returning whatever super returns.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean isNetConnect, boolean isWifi) {

    }

    @Override
    public void onRestart() {
        // Each of these hooks reports its begin before super and its end after, so the
        // instrumentation spans the superclass work.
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
        // Start and stop are reported to the state monitor before super runs.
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
     * Empty because click listeners are attached by the ViewBinder and the text watchers in
     * initView.
     */
    @Override
    protected void setListener() {

    }
}
