/*
 * Runs the log-in screen in two modes that share one phone field. setMode switches between
 * SMS-code and password entry. checkOk runs after each mode change, each edit and an accepted code
 * send, and keeps 登录 enabled only when the current mode's fields are filled. The code, password
 * and WeChat routes all go through post, and most successful answers reach loginSuccess, which
 * stores the session in prefs and picks the next screen. The screen joins SoftApplication.loginAct
 * so that a finished log-in closes it with the other log-in screens, and it listens on EventBus
 * from initView until onDestroy.
 */
package com.valtaza.customerplatform.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.dialog.SendCodeImgCheckDialog;
import com.valtaza.customerplatform.dialog.SendCodeTipDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.bean.WeiXinBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.RsaUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.valtaza.customerplatform.widget.TimeButton;
import com.valtaza.customerplatform.widget.loginEdittext.PhoneFormat;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页: phone + SMS code (log-in or register), or phone + password when started with type "1".
 * Also the entry to ForgetPwd, organ log-in and WeChat log-in. After a log-in it goes on to the
 * caller's H5URL (which ends in "token="), to MainActivity with page/empNo, or back to a caller
 * that started it for a result.
 */
public class LoginActivity extends BaseActivity {
    /** SendAuth state of a WeChat log-in; WXEntryActivity answers it with WeiXinBean type 2. */
    public static final String WX_STATE_LOGIN = "login";

    EditText et_phone;
    EditText et_code;
    UserEditText ut_pwd;
    TextView tv_ok;
    TextView tv_switch;
    TextView tv_forget;
    TextView tv_getcodeerror;
    TextView tv_agree;
    CheckBox cb_agree;
    View ll_code;
    TimeButton tv_send_code_login;
    /**
     * isSend turns true only when the server accepts a code request, and nothing shown resets it,
     * so a code typed after any accepted send can enable 登录. pwdMode holds the mode last passed to
     * setMode.
     */
    boolean isSend = false, pwdMode = false;
    /**
     * The caller's extras are kept as empty strings unless the extra is non-empty. phone is filled
     * by checkPhone with spaces removed and cleared by a WeChat log-in.
     */
    String webUrl = "", page = "", empNo = "", phone = "";
    IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE, as on the other log-in screens
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
        // Joins loginAct, the group that loginSuccess closes both when started for a result
        // (finishAct) and otherwise (finishAllAct).
        SoftApplication.loginAct.add(getContext());
        webUrl = StringUtil.isNotEmpty(getIntent().getStringExtra("H5URL")) ? getIntent().getStringExtra("H5URL") : "";
        page = StringUtil.isNotEmpty(getIntent().getStringExtra("page")) ? getIntent().getStringExtra("page") : "";
        empNo = StringUtil.isNotEmpty(getIntent().getStringExtra("empNo")) ? getIntent().getStringExtra("empNo") : "";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        ut_pwd = findViewById(R.id.ut_pwd);
        tv_ok = findViewById(R.id.tv_ok);
        tv_switch = findViewById(R.id.tv_switch);
        tv_forget = findViewById(R.id.tv_forget);
        tv_getcodeerror = findViewById(R.id.tv_getcodeerror);
        tv_agree = findViewById(R.id.tv_agree);
        cb_agree = findViewById(R.id.cb_agree);
        ll_code = findViewById(R.id.ll_code);
        tv_send_code_login = findViewById(R.id.tv_send_code_login);

        String str = "本人确认已仔细阅读并同意" + "《会员协议》" + "《会员须知》" + "《用户隐私协议》";
        List<String> list = new ArrayList<>();
        list.add("《会员协议》");
        list.add("《会员须知》");
        list.add("《用户隐私协议》");
        // LinkMovementMethod lets clickable spans in the agreement text react to taps, and the
        // transparent highlight hides the tap colour.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agree.setHighlightColor(getResources().getColor(R.color.transparent));
        tv_agree.setText(addClickablePart(str, list), TextView.BufferType.SPANNABLE);
        // Only digits are accepted from the keyboard; any spaces in the field are removed by
        // checkPhone and getImgCode before the number is used.
        et_phone.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "1234567890".toCharArray();
            }
        });
        // Only type "1" starts in password mode; any other or missing value starts in code mode,
        // and setMode's checkOk sets the button state before any typing.
        setMode("1".equals(getIntent().getStringExtra("type")));

        // Paired with the unregister in onDestroy; only type-2 WeiXinBean events are acted on.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusBarTransparentLight();
    }

    @Override
    protected void setListener() {
        et_phone.addTextChangedListener(tw);
        et_code.addTextChangedListener(tw1);
        ut_pwd.getEt().addTextChangedListener(tw1);
        // All these views share onClick, so each id must exist in activity_login or findViewById
        // returns null and the listener call throws.
        int[] ids = {R.id.iv_close, R.id.tv_send_code_login, R.id.tv_ok, R.id.tv_switch, R.id.tv_forget,
                R.id.tv_getcodeerror, R.id.tv_checklogin, R.id.tv_wx, R.id.tv_tel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                close();
                break;
            case R.id.tv_send_code_login:
                sendcode();
                break;
            case R.id.tv_ok:
                // Consent is checked only for 登录 and WeChat; sending a code does not need it.
                if (!cb_agree.isChecked()) {
                    showToast("登录/注册前请先阅读并勾选相关用户协议");
                    return;
                }
                login();
                break;
            case R.id.tv_switch:
                // Toggling keeps the text of both inputs; setMode re-runs checkOk against the
                // other field.
                setMode(!pwdMode);
                break;
            case R.id.tv_forget:
                UIManager.turnToAct(getContext(), ForgetPwdActivity.class);
                break;
            case R.id.tv_getcodeerror:
                new SendCodeTipDialog(getContext(), null).show();
                break;
            case R.id.tv_tel:
                callServiceTel();
                break;
            case R.id.tv_checklogin:
                // Forwards this screen's destination extras unchanged to OrganLoginActivity.
                Bundle bd = new Bundle();
                bd.putString("H5URL", webUrl);
                bd.putString("page", page);
                bd.putString("empNo", empNo);
                UIManager.turnToAct(getContext(), OrganLoginActivity.class, bd);
                break;
            case R.id.tv_wx:
                if (!cb_agree.isChecked()) {
                    showToast("登录/注册前请先阅读并勾选相关用户协议");
                    return;
                }
                if (!wxAPI.isWXAppInstalled()) {
                    showToast("您的手机没有安装微信，请安装后再试");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = WX_STATE_LOGIN;
                // The WeChat result arrives later as an EventBus event handled by
                // onEventMainThread, not through this call.
                wxAPI.sendReq(req);
                break;
        }
    }

    /** Closing without a log-in: tells PubWebViewActivity not to reload on its next resume. */
    private void close() {
        sp.putBoolean("RELOGINCLOSE", true);
        hideKeyboard();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Going back is also a close without log-in, so it sets the same flag as close().
        sp.putBoolean("RELOGINCLOSE", true);
        super.onBackPressed();
    }

    private void setMode(boolean pwd) {
        pwdMode = pwd;
        ll_code.setVisibility(pwd ? View.GONE : View.VISIBLE);
        tv_getcodeerror.setVisibility(pwd ? View.GONE : View.VISIBLE);
        ut_pwd.setVisibility(pwd ? View.VISIBLE : View.GONE);
        tv_forget.setVisibility(pwd ? View.VISIBLE : View.GONE);
        tv_switch.setText(pwd ? "验证码登录" : "密码登录");
        checkOk();
    }

    /** 登录 is enabled with a phone and, by mode, a password or a code sent and typed. */
    private void checkOk() {
        // In code mode a typed code counts only once isSend is true. For example, with a phone
        // entered and code "1234" typed but no send accepted yet, 登录 stays disabled. These checks
        // only look at length; checkPhone validates the number on submit.
        boolean second = pwdMode ? ut_pwd.getText().length() >= 1 : et_code.getText().toString().length() >= 1 && isSend;
        tv_ok.setEnabled(et_phone.getText().toString().length() >= 1 && second);
    }

    private boolean checkPhone() {
        // The number without spaces is kept in phone for the request and the later PHONE pref; tw
        // resets the red error colour on the next edit.
        phone = et_phone.getText().toString().replaceAll(" ", "");
        if (!VerifyCheck.isMobileNO(phone)) {
            et_phone.setTextColor(getResources().getColor(R.color.line_red));
            showToastCustom("您输入的手机号码格式错误，请核实后，重新输入");
            return false;
        }
        return true;
    }

    private void sendcode() {
        if (!checkPhone()) {
            return;
        }
        RequestLogin r = new RequestLogin();
        r.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.LOGINSENDCODE, r, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                if (sucModel.isSucess()) {
                    showToast("验证码已发送");
                    tv_send_code_login.initTimer();
                    tv_send_code_login.init();
                    // isSend is set only here, after the server accepts a send.
                    isSend = true;
                    checkOk();
                } else {
                    // Code "2010" also opens the image check; the server message is shown in both
                    // cases.
                    if ("2010".equals(sucModel.code)) {
                        getImgCode();
                    }
                    showToast(sucModel.message);
                }
            }

            @Override
            public void failure(Throwable error) {
            }
        });
    }

    /** "2010": the image check; confirming it sends the SMS again. */
    private void getImgCode() {
        // The phone goes in the path; the RequestLogin sent is empty.
        final String p = et_phone.getText().toString().replaceAll(" ", "");
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + p, new RequestLogin(), true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                if (sucModel.isSucess()) {
                    // Confirming calls sendcode again, which re-reads et_phone, so a number edited
                    // in between is the one that gets the SMS.
                    new SendCodeImgCheckDialog(getContext(), sucModel.data.imgStr, p, v1 -> sendcode()).show();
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
        if (!checkPhone()) {
            return;
        }
        // Password mode sends the phone and the password encrypted by RsaUtil; code mode sends the
        // typed code and the phone. The two constructors take their arguments in a different
        // order.
        RequestLogin r = pwdMode ? new RequestLogin(phone, RsaUtil.encrypt(ut_pwd.getText()), "01", false)
                : new RequestLogin(et_code.getText().toString(), phone, "01", "01");
        // type is 1 for password, 0 for code and 2 for WeChat; post uses it to spot the
        // unbound-WeChat case, and it is passed on to loginPoint.
        post(pwdMode ? ApiConfig.LOGIN : ApiConfig.LOGINBYCODE, r, pwdMode ? 1 : 0);
    }

    /** WeChat log-in: the server knows the account (token) or hands a temp code for phone binding. */
    @Subscribe
    public void onEventMainThread(WeiXinBean event) {
        if (event.type != 2) {
            return;
        }
        // Cleared so that loginSuccess does not save a number typed earlier as PHONE for a WeChat
        // account.
        phone = "";
        post(ApiConfig.WXLOGIN, new RequestLogin(event.code), 2);
    }

    private void post(String url, RequestLogin r, final int type) {
        ApiUtils.doPost(getContext(), url, r, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean sucModel) {
                // A successful WeChat answer without a token means no bound account: the temp
                // token goes to WxBindLoginActivity and this screen stays open. Code and password
                // log-ins never take this branch because it needs type 2.
                if (sucModel.isSucess() && type == 2 && StringUtil.isEmpty(sucModel.data.token)) {
                    Bundle bd = new Bundle();
                    bd.putString("tempCode", sucModel.data.tempToken);
                    UIManager.turnToAct(getContext(), WxBindLoginActivity.class, bd);
                } else if (sucModel.isSucess()) {
                    loginSuccess(sucModel.data, type);
                } else {
                    showToast(sucModel.message);
                    // A server-side refusal is reported to loginPoint as unsuccessful.
                    loginPoint(type, false, false);
                }
            }

            @Override
            public void failure(Throwable error) {
            }
        });
    }

    private void loginSuccess(MainBean data, int type) {
        showToast("登录成功");
        // a new session: its token-out opens the log-in again
        ApiUtils.relogin = false;
        sp.putString("TOKEN", data.token);
        sp.putString("ROLE", "1");
        sp.putString("CUSTNO", data.custNo);
        sp.putString("CNNAME", data.cnName);
        // Only a phone log-in updates PHONE; after a WeChat log-in the stored number is kept.
        if (StringUtil.isNotEmpty(phone)) {
            sp.putString("PHONE", phone);
        }
        // Binding and reporting run before any navigation, using the returned customer number and
        // first-log-in flag.
        xgBindAccount(data.custNo);
        loginPoint(type, true, data.firstLogin);
        // The result is set before any finish, so a caller waiting for a result gets RESULT_OK on
        // the first-log-in path as well.
        setResult(RESULT_OK);
        // A first log-in stops here; each of the dialog's buttons closes all tracked screens
        // itself.
        if (data.firstLogin) {
            showpwdDialog();
            return;
        }
        if (getCallingActivity() != null) {
            // started for a result: only the log-in screens close, so the caller gets the result
            SoftApplication.softApplication.finishAct(SoftApplication.loginAct);
            return;
        }
        // With no caller waiting for a result, every tracked screen closes. The H5 page and the
        // main page then open as the extras ask: both can open, and with neither extra set the
        // screens are only closed.
        SoftApplication.softApplication.finishAllAct();
        if (StringUtil.isNotEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            // The token is appended as it is: an H5URL ending in "?token=" becomes "?token="
            // followed by the new token.
            bundle.putString("H5URL", webUrl + data.token);
            UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
        }
        if (StringUtil.isNotEmpty(page)) {
            Bundle bundle = new Bundle();
            bundle.putString("page", page);
            bundle.putString("empNo", empNo);
            UIManager.turnToAct(getContext(), MainActivity.class, bundle);
        }
    }

    /** First log-in (a new account): offer setting a password, as WxBindLoginActivity does. */
    private void showpwdDialog() {
        // Each button starts the next screen and then closes every tracked screen: 暂不设置 goes to
        // SupInfoActivity, 设置登录密码 to SetLoginPwdActivity.
        new CustomTipDialog(getContext(), "登录密码设置", "为了您的账号安全， 请前往设置登录密码", "暂不设置", "设置登录密码",
                v -> {
                    UIManager.turnToAct(getContext(), SupInfoActivity.class);
                    SoftApplication.softApplication.finishAllAct();
                }, v -> {
            UIManager.turnToAct(getContext(), SetLoginPwdActivity.class);
            SoftApplication.softApplication.finishAllAct();
        }).show();
    }

    TextWatcher tw = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears the red error colour that checkPhone sets.
            et_phone.setTextColor(getResources().getColor(R.color.txt_color1));
            // Send is enabled only when there is a phone and the countdown button reports isNomal,
            // so editing during a countdown cannot re-enable it.
            tv_send_code_login.setEnabled(et_phone.getText().toString().length() >= 1 && tv_send_code_login.isNomal());
            checkOk();
            PhoneFormat.onTextChanged344(et_phone, s.toString(), start, before);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /** Code and password watcher. */
    TextWatcher tw1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkOk();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onNetChanged(boolean isNetConnect, boolean isWifi) {
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in initView; without it EventBus would still deliver to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
