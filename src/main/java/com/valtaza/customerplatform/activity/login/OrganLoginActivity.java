/*
 * Runs phone-number SMS login for organisation accounts. Typing a number enables sending a code.
 * sendcode posts the number; when the server answers with code "2010", getImgCode shows an image
 * check whose confirm calls sendcode again. Confirming with the agreement ticked runs a chain in
 * which checkCode calls getAccount and getAccount calls bindLogin, each only from the previous
 * request's success callback. getAccount looks up the accounts for the number: if there are
 * several, it hands off to OrganBindLoginActivity; if there is exactly one, bindLogin stores the
 * token and opens the next screen. Shared state is isSend plus webUrl, page and empNo, which are
 * read from the intent and forwarded.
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
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.SendCodeImgCheckDialog;
import com.valtaza.customerplatform.dialog.SendCodeTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.Base64;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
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

/**
 * @describe 机构用户登录页
 */
@NBSInstrumented
public class OrganLoginActivity extends BaseActivity {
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
     * isSend becomes true only after a successful send and is never set back to false in this
     * class. Both watchers require it before enabling tv_ok, so a code typed before any send
     * leaves confirm disabled.
     */
    boolean isSend = false;
    /**
     * captchaCode and imgStr are filled by getImgCode. webUrl, page and empNo come from the intent
     * in setContentLayout and are forwarded after login. All five start as "", never null.
     */
    String captchaCode = "", imgStr = "", webUrl = "", page = "", empNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker comes after it, so the
        // superclass's creation work falls inside the measured span. The secure flag is also added
        // before that work runs.
        NBSTraceEngine.startTracing(getClass().getName());
        // 8192 = FLAG_SECURE，禁止截屏
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_organ_login);
        SoftApplication.loginAct.add(getContext());
        // A missing or empty extra becomes "". This keeps the three fields non-null for the later
        // isNotEmpty checks and bundle puts.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("H5URL")))
            webUrl = getIntent().getStringExtra("H5URL");
        else
            webUrl = "";
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("page")))
            page = getIntent().getStringExtra("page");
        else
            page = "";
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("empNo")))
            empNo = getIntent().getStringExtra("empNo");
        else
            empNo = "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_phone.addTextChangedListener(phoneWatcher);
        et_code.addTextChangedListener(codeWatcher);

        final String user_rule = "本人确认已仔细阅读并同意" + "《会员协议》" + "《会员须知》" + "《用户隐私协议》";
        List<String> agreementPartArray = new ArrayList<>();
        agreementPartArray.add("《会员协议》");
        // The list repeats the three bracketed titles exactly as they appear in user_rule, and
        // both are passed to addClickablePart together.
        agreementPartArray.add("《会员须知》");
        agreementPartArray.add("《用户隐私协议》");
        // LinkMovementMethod lets clickable spans in tv_agree receive taps. The transparent
        // highlight hides the tap background.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(getResources().getColor(R.color.transparent));
        tv_agree.setText(addClickablePart(user_rule, agreementPartArray), TextView.BufferType.SPANNABLE);

        // Key input is limited to the ten digits, so no plus sign, dash or letter can be typed
        // into the phone field.
        et_phone.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                return numberChars;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_checklogin, R.id.tv_send_code_login, R.id.tv_ok, R.id.tv_getcodeerror, R.id.tv_tel})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_checklogin:// 账号登录
                UIManager.turnToAct(getContext(), LoginActivity.class);
                break;
            case R.id.tv_send_code_login:// 发送短信验证码
                sendcode();
                break;
            case R.id.tv_ok:// 确定登录/注册
                if (!cb_agree.isChecked()) {
                    showToast("登录/注册前请先阅读并勾选相关用户协议");
                } else {
                    checkCode();
                }
                break;
            case R.id.tv_getcodeerror://收不到验证码
                new SendCodeTipDialog(getContext(), null).show();
                break;
            case R.id.tv_tel://联系客服
                callServiceTel();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // When the "organ" preference is true, both inputs are cleared and the countdown button is
        // reset once. The flag is then written back as false, so later resumes keep the typed
        // text.
        if (sp.getBoolean("organ", false)) {
            tv_send_code_login.reset();
            et_phone.setText("");
            et_code.setText("");
            sp.putBoolean("organ", false);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void sendcode() {
        // Spaces are removed before validation, so "138 0000 0000" is checked and sent as
        // "13800000000".
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        // An invalid number turns the text red and stops before any request. phoneWatcher restores
        // the normal color on the next edit.
        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            showToastCustom("您输入的手机号码格式错误，请核实后，重新输入");
            return;
        }
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setMobile(phone);
        ApiUtils.doPost(getContext(), ApiConfig.COMMONSENDCODEAPI,
                requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean response) {
                        if (response.isSucess()) {
                            showToast("验证码已发送");
                            // On success the countdown starts and isSend is set. tv_ok is then
                            // re-evaluated here, because the watchers only run on text edits; a
                            // code typed earlier is now enough to enable confirm.
                            tv_send_code_login.initTimer();
                            tv_send_code_login.init();
                            isSend = true;
                            if (et_phone.getText().toString().length() >= 1 &&
                                    et_code.getText().toString().length() >= 1) {
                                tv_ok.setEnabled(true);
                            } else {
                                tv_ok.setEnabled(false);
                            }
                        } else {
                            // Only code "2010" triggers getImgCode. Every other failure just shows
                            // the server message.
                            if (response.code.equals("2010")) {
                                getImgCode();
                                showToast(response.message);
                            } else {
                                showToast(response.message);
                            }
                        }
                    }

                    @Override
                    public void failure(Throwable error) {

                    }
                });
    }

    /**
     * The phone is appended to the request path, and the RequestLogin it sends has no fields set.
     */
    private void getImgCode() {
        RequestLogin requestLogin = new RequestLogin();
        final String phone = et_phone.getText().toString().replaceAll(" ", "");
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + phone,
                requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean response) {
                        if (response.isSucess()) {
                            // Both captcha values are stored, but only imgStr and phone are passed
                            // to the dialog. Its confirm re-runs sendcode, which re-reads whatever
                            // number is in et_phone at that moment.
                            captchaCode = response.data.captchaCode;
                            imgStr = response.data.imgStr;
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
                        } else {
                            showToast(response.message);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                    }
                });
    }

    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            et_phone.setTextColor(getResources().getColor(R.color.txt_color1));
            if (et_phone.getText().toString().length() >= 1 && tv_send_code_login.isNomal()) {
                tv_send_code_login.setEnabled(true);
            } else {
                tv_send_code_login.setEnabled(false);
            }
            if (et_phone.getText().toString().length() >= 1 &&
                    et_code.getText().toString().length() >= 1 && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
            PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_phone.getText().toString().length() >= 1 &&
                    et_code.getText().toString().length() >= 1 && isSend) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void checkCode() {
        // An empty code stops the chain with a toast and sends no request.
        if (StringUtil.isEmpty(et_code.getText().toString())) {
            ToastUtils.showToast(getContext(), "请输入验证码");
            return;
        }
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setMobile(phone);
        // The code is sent as typed, without stripping spaces, unlike the phone number.
        requestLogin.setSmsCode(et_code.getText().toString());
        ApiUtils.doPost(getContext(), ApiConfig.COMMONCHECKCODEAPI,
                requestLogin, true, new ApiUtils.IResponse<BaseRsponse>() {
                    @Override
                    public void success(BaseRsponse response) {
                        if (response.isSucess()) {
                            // Only a verified code moves on to the account lookup. A rejection
                            // shows the server message and the user stays on this screen.
                            getAccount();
                        } else {
                            ToastUtils.showToast(getContext(), response.message);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {}
                });
    }

    public void getAccount() {
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        // phoneSign is "CF_ZSHY" followed by the Base64 of the UTF-8 bytes of phone with
        // "PHONE_ENCRYPT" appended, and it is added to the ORGANCUSTOMERINFO path. If encoding
        // throws, the raw phone is used instead.
        String phoneSign = phone;
        try {
            phoneSign = "CF_ZSHY" + Base64.encode((phone + "PHONE_ENCRYPT").getBytes("utf-8"));
        } catch (Exception e) {
        }
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.ORGANCUSTOMERINFO + phoneSign,
                requestLogin, true, new ApiUtils.IResponse<RsponseList>() {
                    @Override
                    public void success(RsponseList response) {
                        if (response.isSucess()) {
                            // The branch depends on how many accounts the number maps to. More
                            // than one opens OrganBindLoginActivity with the forwarded extras and
                            // the phone. Zero shows a toast. Exactly one logs in directly with
                            // that account's customerNo.
                            if (response.data.size() > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("H5URL", webUrl);
                                bundle.putString("page", page);
                                bundle.putString("empNo", empNo);
                                bundle.putString("phone", et_phone.getText().toString().replaceAll(" ", ""));
                                UIManager.turnToAct(getContext(), OrganBindLoginActivity.class, bundle);
                            } else if (response.data.size() == 0) {
                                ToastUtils.showToast(getContext(), "未查询到该手机号的机构账户");
                            } else {
                                bindLogin(response.data.get(0).customerNo);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), response.message);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {
                    }
                });
    }

    public void bindLogin(final String customerNo) {
        final String phone = et_phone.getText().toString().replaceAll(" ", "");
        String phoneSign = phone;
        try {
            // This builds the same phoneSign as getAccount, but here it is sent in the request
            // body, together with the chosen customerNo.
            phoneSign = "CF_ZSHY" + Base64.encode((phone + "PHONE_ENCRYPT").getBytes("utf-8"));
        } catch (Exception e) {
        }
        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setPhone(phoneSign);
        requestLogin.setCrmNo(customerNo);
        ApiUtils.doPost(getContext(), ApiConfig.CHOOSEACCOUNTBIND,
                requestLogin, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean response) {
                        if (response.isSucess()) {
                            showToast("登录成功");
                            // On success the relogin flag is cleared and the token and role "2"
                            // are saved. The account is bound with custNo, all activities are
                            // finished through finishAllAct, and then the login event is recorded
                            // with firstLogin.
                            ApiUtils.relogin = false;
                            sp.putString("TOKEN", response.data.token);
                            sp.putString("ROLE", "2");
                            xgBindAccount(response.data.custNo);
                            SoftApplication.softApplication.finishAllAct();
                            loginPoint(0, true, response.data.firstLogin);
                            // If webUrl and page are both non-empty, both screens are started,
                            // MainActivity last. If both are empty, no screen is started here.
                            if (StringUtil.isNotEmpty(webUrl)) {
                                Bundle bundle = new Bundle();
                                // The token is concatenated onto webUrl with no separator, so
                                // webUrl must already end in whatever should come right before the
                                // token.
                                bundle.putString("H5URL", webUrl + response.data.token);
                                UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                            }
                            if (StringUtil.isNotEmpty(page)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("page", page);
                                bundle.putString("empNo", empNo);
                                UIManager.turnToAct(getContext(), MainActivity.class, bundle);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), response.message);
                            // A failed bind still records the login event, with firstLogin passed
                            // as false.
                            loginPoint(0, true, false);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {}
                });
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onNetChanged(boolean isOk, boolean isWifi) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event reaches the gesture hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is bracketed by begin and end tracing calls around the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the superclass call, and start
        // also gets an end marker after it.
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
