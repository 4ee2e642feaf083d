/*
 * Drives the app's log-in and sign-up flows end to end with scripted steps, then checks the screen
 * on top, the toasts shown and what the app stored in its preferences. Most tests begin with
 * toLogin to reach LoginActivity. smsCode reads back the code the server recorded for a phone, and
 * assertLoggedIn verifies the saved session. The preferences object sp is shared between seeding
 * before launch and checking afterwards, so anything one step writes is visible to later steps in
 * the same test.
 */
package com.valtaza.customerplatform;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.account.InterestPreferenceActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.login.OrganBindLoginActivity;
import com.valtaza.customerplatform.activity.login.ReSetPwdActivity;
import com.valtaza.customerplatform.activity.login.SetLoginPwdActivity;
import com.valtaza.customerplatform.activity.login.SupInfoActivity;
import com.valtaza.customerplatform.activity.login.WxBindLoginActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log-in and sign-up, from the app's start against the stand-in server. */
public class LoginTest extends AppTest {
    /**
     * Individual account used by most tests; logging in with it is expected to give customer
     * C100001 with role "1".
     */
    static final String PHONE = "13800000001";
    /**
     * Taken from the application's static instance when the test object is built; tests write keys
     * such as YINSI, GUIDINFO and TOKEN here before starting the app, and read TOKEN, ROLE and
     * CUSTNO back.
     */
    final PreferencesUtils sp = SoftApplication.softApplication.sp;

    /** From the start (privacy and guide seen before) through the "my" tab's log-in prompt to LoginActivity. */
    void toLogin() throws Exception {
        // Both preferences are written before launch so the start treats the privacy notice and
        // guide as already seen; tests that start the app another way repeat the same pair.
        sp.putBoolean("YINSI", true);
        sp.putString("GUIDINFO", "GUIDINFO3.2.0");
        launch(3000);
        // rb4 is the "my" tab, and 确认 answers the log-in prompt it raises.
        play("tap rb4", "tap 确认");
        assertTop(LoginActivity.class);
    }

    /** Types the phone, has the code sent and types the code the server sent. */
    void smsCode(String phone, String sendId) throws Exception {
        // The wait lets the send request finish before the code is read back from the server's
        // record for this phone.
        play("type et_phone " + phone, "tap " + sendId, "wait 1000");
        play("type et_code " + server.lastSms(phone));
    }

    void assertTop(Class<?> c) {
        // The screen dump is the assertion message, so a mismatch reports what was actually
        // showing.
        assertEquals(host.screen(), c, host.top().getClass());
    }

    /** Was the text shown as a toast (plain or the app's custom one)? */
    static boolean toasted(String text) {
        // Plain toasts are matched by their text; the app's custom toast keeps its text in a
        // tv_title view, so each shown toast's view is searched as a fallback.
        if (ShadowToast.showedToast(text)) return true;
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast with no custom view gives null here, fails the instanceof test and is
            // skipped.
            View v = t.getView() == null ? null : t.getView().findViewById(R.id.tv_title);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        }
        return false;
    }

    void assertLoggedIn(String custNo, String role) throws Exception {
        // The wait lets the log-in responses and the move to MainActivity complete before anything
        // is checked.
        play("wait 2000");
        assertTop(MainActivity.class);
        assertTrue(toasted("登录成功"));
        // Only non-emptiness is checked, because the token's value comes from the server.
        assertNotEquals("", sp.getString("TOKEN"));
        assertEquals(role, sp.getString("ROLE"));
        assertEquals(custNo, sp.getString("CUSTNO"));
        // closePops runs last so the checks above see the screen exactly as the log-in left it.
        closePops();
    }

    @Test
    public void logInBySmsCode() throws Exception {
        toLogin();
        smsCode(PHONE, "tv_send_code_login");
        // cb_agree must be ticked before tv_ok; badPhoneWrongCodeAndAgreementShowTheirMessages
        // shows the toast raised when it is not.
        play("tap cb_agree", "tap tv_ok");
        assertLoggedIn("C100001", "1");
        // the profile the server holds is in the preferences
        assertEquals("张伟", sp.getString("USERNAME"));
        assertEquals(PHONE, sp.getString("PHONE"));
        // and the "my" tab has the account's checks (getAuthInfo)
        play("tap rb4", "wait 1500");
        // hasRiskTest and hasManager are static fields on BaseActivity, set once the "my" tab has
        // loaded the account's checks.
        assertEquals("01", BaseActivity.hasRiskTest);
        assertEquals("01", BaseActivity.hasManager);
    }

    /** 客服电话 asks for the phone permission: denied, the app explains and asks again on 确定; allowed, the dialer opens. */
    @Test
    public void serviceTelAsksForThePhonePermission() throws Exception {
        toLogin();
        // play returns a text log of what happened, which is searched for the system's CALL_PHONE
        // request.
        String s = play("tap tv_tel");
        assertTrue(s, s.contains("system: permission dialog [android.permission.CALL_PHONE]"));
        s = play("permission deny");
        // After the denial an explanation window with 取消 appears, and the intent log still has no
        // tel: entry, so the dialer has not been opened.
        assertTrue(s, s.contains("window:") && s.contains("取消") && !log.toString("UTF-8").contains("dat=tel:"));
        s = play("tap 确定");
        assertTrue(s, s.contains("system: permission dialog [android.permission.CALL_PHONE]"));
        play("permission allow");
        // A VIEW intent with a tel: URI in the log shows that the dialer opened once permission
        // was allowed.
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("act=android.intent.action.VIEW dat=tel:"));
    }

    @Test
    public void logInByPassword() throws Exception {
        toLogin();
        // tv_switch moves to password mode, where the password goes into ut_pwd instead of a code
        // into et_code.
        play("tap tv_switch", "type et_phone " + PHONE, "type ut_pwd Abc12345", "tap cb_agree", "tap tv_ok");
        assertLoggedIn("C100001", "1");
    }

    @Test
    public void badPhoneWrongCodeAndAgreementShowTheirMessages() throws Exception {
        toLogin();
        // A seven-digit number fails the format check, so the toast appears and no code is sent.
        play("type et_phone 1380000", "tap tv_send_code_login");
        assertTrue(toasted("您输入的手机号码格式错误，请核实后，重新输入"));
        // Tapping tv_ok with a wrong code and the agreement unticked yields the agreement toast,
        // so the agreement is checked before the code.
        play("type et_phone " + PHONE, "tap tv_send_code_login", "wait 1000", "type et_code 00000x", "tap tv_ok");
        assertTrue(toasted("登录/注册前请先阅读并勾选相关用户协议"));
        play("tap cb_agree", "tap tv_ok", "wait 1000");
        assertTrue(toasted("验证码错误"));
        // A wrong code leaves the user on LoginActivity with no token saved.
        assertTop(LoginActivity.class);
        assertEquals("", sp.getString("TOKEN"));
    }

    @Test
    public void quickSecondSendAsksForTheImageCode() throws Exception {
        toLogin();
        smsCode(PHONE, "tv_send_code_login");
        // The first code is kept so the end of the test can show that a different one was sent.
        String first = server.lastSms(PHONE);
        // the institution log-in sends to the same phone within the minute
        play("tap tv_checklogin", "type et_phone " + PHONE, "tap tv_send_code_login", "wait 1500");
        assertTrue(host.screen(), host.find("auto_identify") != null);
        // the code has letters: the boxes ask for a text keyboard
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, ((android.widget.EditText) host.find("identify1")).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        String img = server.captcha(PHONE);
        // Each of the four boxes identify1 to identify4 receives one character of the server's
        // image code, so that code must have at least four characters.
        for (int i = 0; i < 4; i++) play("type identify" + (i + 1) + " " + img.charAt(i));
        play("tap tv_right", "wait 1500");
        assertTrue(host.find("auto_identify") == null);
        assertTrue(toasted("验证码已发送"));
        assertNotEquals(first, server.lastSms(PHONE));
    }

    @Test
    public void institutionWithOneAccount() throws Exception {
        toLogin();
        play("tap tv_checklogin");
        // This phone has one institution account, so the log-in completes directly as C200003 with
        // role "2".
        smsCode("13900000003", "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok");
        assertLoggedIn("C200003", "2");
    }

    @Test
    public void institutionWithTwoAccountsChoosesOne() throws Exception {
        toLogin();
        play("tap tv_checklogin");
        // This phone has two institution accounts, so the log-in stops at OrganBindLoginActivity
        // to let the user choose one.
        smsCode("13900000002", "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok", "wait 1500");
        assertTop(OrganBindLoginActivity.class);
        assertTrue(host.find("示例投资合伙企业") != null);
        play("tap tv_ok");
        assertTrue(toasted("请选择登录账户"));
        // Tapping ll_item_content selects the first listed account (C200001), which makes the same
        // tv_ok succeed.
        play("tap ll_item_content", "tap tv_ok");
        assertLoggedIn("C200001", "2");
    }

    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() throws Exception {
        toLogin();
        play("tap tv_switch", "tap tv_forget");
        smsCode(PHONE, "tv_send_code");
        play("tap tv_ok", "wait 1000");
        assertTop(ReSetPwdActivity.class);
        // The mismatched second password is entered first to show the toast before a successful
        // reset.
        play("type ut_pwd1 Abc12345", "type ut_pwd2 Abc12346", "tap tv_ok");
        assertTrue(toasted("两次密码不一致"));
        play("type ut_pwd2 Abc12345", "tap tv_ok", "wait 1000");
        assertTrue(toasted("重置成功"));
        assertTop(LoginActivity.class);
        // No tv_switch here: the password is typed straight into the LoginActivity that the reset
        // returned to.
        play("type et_phone " + PHONE, "type ut_pwd Abc12345", "tap cb_agree", "tap tv_ok");
        assertLoggedIn("C100001", "1");
    }

    @Test
    public void newPhoneSetsPasswordAndProfile() throws Exception {
        // the server's city list begins with a province that has no cities; the wheels leave it out
        com.google.gson.JsonArray cities = new com.google.gson.JsonArray();
        cities.add(com.google.gson.JsonParser.parseString("{\"name\":\"台湾省\",\"cityId\":\"710000\",\"childCityList\":[]}"));
        cities.addAll(server.db.getAsJsonArray("cities"));
        // The cities key is replaced with a new array, so the added empty province comes first and
        // the existing entries follow in their order.
        server.db.add("cities", cities);
        toLogin();
        // A phone with no customer goes on to password setup and profile entry after the code
        // log-in.
        smsCode("13700000009", "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok", "wait 1500");
        assertTrue(host.find("登录密码设置") != null);
        play("tap 设置登录密码");
        assertTop(SetLoginPwdActivity.class);
        play("type ut_pwd Abc12345", "tap tv_ok", "wait 1000");
        assertTrue(toasted("密码设置成功"));
        assertTop(SupInfoActivity.class);
        // tv_city opens the city picker and tv_ok accepts its default choice, which is checked on
        // the next line.
        play("wait 1000", "type et_name 李四", "tap rb2", "tap tv_city", "tap tv_ok", "wait 500");
        assertEquals("浙江省-杭州市", ((TextView) host.find("tv_city")).getText().toString());
        play("tap tv_ok", "wait 2000");
        assertTrue(toasted("提交成功"));
        // a new customer's next stop is the interests screen (kycSaveFlag "0"), over the home page
        assertTop(InterestPreferenceActivity.class);
        assertEquals("李四", sp.getString("USERNAME"));
    }

    @Test
    public void weChatLogInOfAnUnknownThenKnownAccount() throws Exception {
        toLogin();
        // Before "wechat install" the app reports that WeChat is missing and sends no request.
        play("tap cb_agree", "tap tv_wx", "wechat auth wx-zhang");
        assertTrue(toasted("您的手机没有安装微信，请安装后再试"));
        assertTop(LoginActivity.class); // no request went out, so WeChat has nothing to answer
        // WeChat answers the log-in request (state "login") with a code of an account no customer has bound
        play("wechat install", "wait 1100", "tap tv_wx", "wechat auth wx-zhang", "wait 1500");
        // The WeChat account is bound to no customer, so the app asks for an SMS log-in, which
        // binds it to C100001.
        assertTop(WxBindLoginActivity.class);
        smsCode(PHONE, "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok");
        assertLoggedIn("C100001", "1");
        // the session ends (as a log-out clears it); the same WeChat account now logs in at once
        sp.removeAll();
        ShadowToast.reset();
        // rb1 then rb4 re-enters the "my" tab to get the prompt again; the WeChat account is now
        // bound, so tv_wx logs in without an SMS step.
        play("tap rb1", "tap rb4", "tap 确认", "tap cb_agree", "tap tv_wx", "wechat auth wx-zhang");
        assertLoggedIn("C100001", "1");
    }

    @Test
    public void weChatInstitutionBindsItsIdNumber() throws Exception {
        toLogin();
        play("wechat install", "tap cb_agree", "tap tv_wx", "wechat auth wx-org", "wait 1500");
        // The tempCode extra of the screen on top after the institution's WeChat answer is carried
        // into BindOrganAccActivity.
        String temp = host.top().getIntent().getStringExtra("tempCode");
        play("start .activity.login.BindOrganAccActivity tempCode=" + temp, "wait 1000", "tap tv_idtype", "tap tv_ok", "wait 500");
        // Confirming the ID-type picker without moving it selects 统一社会信用代码.
        assertEquals("统一社会信用代码", ((TextView) host.find("tv_idtype")).getText().toString());
        play("type et_idno 91330000MA0000000X", "tap tv_ok", "wait 1500");
        assertTrue(toasted("登录成功"));
        assertEquals("2", sp.getString("ROLE"));
    }

    @Test
    public void expiredTokenOpensLogIn() throws Exception {
        sp.putBoolean("YINSI", true);
        sp.putString("GUIDINFO", "GUIDINFO3.2.0");
        // A token is already stored before launch, so the app's first call reports it expired; the
        // app then clears the token and opens log-in.
        sp.putString("TOKEN", "expired");
        launch(3000);
        assertTop(LoginActivity.class);
        assertTrue(toasted("请重新登录"));
        assertEquals("", sp.getString("TOKEN"));
        smsCode(PHONE, "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok");
        assertLoggedIn("C100001", "1");
        // a second token-out in the same run opens the log-in again
        sp.putString("TOKEN", "expired");
        // Loading the "my" tab meets the expired token again within the same run.
        play("tap rb4", "wait 1500");
        assertTop(LoginActivity.class);
        // and so does the token-out of an institution's log-in that follows
        play("tap tv_checklogin");
        smsCode("13900000003", "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok");
        assertLoggedIn("C200003", "2");
        sp.putString("TOKEN", "expired");
        // AccountSettingActivity is started directly so that its call hits the expired token of
        // the institution session.
        play("start .activity.setting.AccountSettingActivity", "wait 1500");
        assertTop(LoginActivity.class);
    }

    @Test
    public void logInFromALinkGoesOnToItsPageWithTheToken() throws Exception {
        sp.putBoolean("YINSI", true);
        sp.putString("GUIDINFO", "GUIDINFO3.2.0");
        // With needLogin=1 the link opens LoginActivity first, and the page comes after log-in.
        play("link zshyapp://h5/activity/check?needLogin=1", "wait 2500");
        assertTop(LoginActivity.class);
        smsCode(PHONE, "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok", "wait 2000");
        assertTop(PubWebViewActivity.class);
        // The token is appended with & after the link's own query, and it must equal the token
        // saved by this log-in.
        assertTrue(host.screen(), host.lastUrl.contains("activity/check?needLogin=1&token=" + sp.getString("TOKEN")));
    }

    /** The popup's link needing a log-in starts LoginActivity for a result (10000); MainActivity gets it and opens the link. */
    @Test
    public void aPopupLinkNeedingLogInLogsInForAResultThenOpensIt() throws Exception {
        // The sixth banner is the home popup; appending "?needLogin=true" assumes its address has
        // no query yet.
        com.google.gson.JsonObject pop = server.db.getAsJsonArray("banners").get(5).getAsJsonObject();
        pop.addProperty("chainedAddress", pop.get("chainedAddress").getAsString() + "?needLogin=true");
        sp.putBoolean("YINSI", true);
        sp.putString("GUIDINFO", "GUIDINFO3.2.0");
        host.launch();
        // Polls up to 50 times at 100 ms each, about 5 s, until the popup's close button appears.
        for (int i = 0; i < 50 && host.find("iv_close") == null; i++) play("wait 100");
        play("tap iv_img", "tap 确认", "wait 300");
        assertTop(LoginActivity.class);
        // getCallingActivity is non-null only for an activity started for a result, which shows
        // LoginActivity was opened that way.
        assertTrue(host.top().getCallingActivity() != null);
        smsCode(PHONE, "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok", "wait 2000");
        assertTop(PubWebViewActivity.class);
        assertTrue(host.screen(), host.lastUrl.contains("year-bill?needLogin=true&token=" + sp.getString("TOKEN")));
        // After the link opens, the server has recorded popup B5 as closed for the first customer.
        assertTrue(server.db.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("_closedPops").toString().contains("B5"));
        // The entry just below the top of the stack is MainActivity, so the web page was opened
        // over it.
        assertTrue(host.stack.get(host.stack.size() - 2).controller.get() instanceof MainActivity);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof com.valtaza.customerplatform.dialog.HomeloadDialog));
    }

    /** An app link with page/empNo that needs a log-in goes on to MainActivity with them (FXPC: the risk test). */
    @Test
    public void logInFromAnAppLinkGoesToMainActivityWithPageAndEmpNo() throws Exception {
        sp.putBoolean("YINSI", true);
        sp.putString("GUIDINFO", "GUIDINFO3.2.0");
        play("link zshyapp://app?needLogin=1&page=FXPC&empNo=E7", "wait 2500");
        assertTop(LoginActivity.class);
        smsCode(PHONE, "tv_send_code_login");
        play("tap cb_agree", "tap tv_ok", "wait 2000");
        // The first MainActivity in the stack is found and its intent is read, because page and
        // empNo arrive as extras.
        android.content.Intent main = host.stack.stream().filter(a -> a.controller.get() instanceof MainActivity).findFirst().get().controller.get().getIntent();
        assertEquals("FXPC", main.getStringExtra("page"));
        assertEquals("E7", main.getStringExtra("empNo"));
        assertTop(PubWebViewActivity.class);
        // page FXPC leads on to the risk-test page, whose URL contains #/risk.
        assertTrue(host.screen(), host.lastUrl.contains("#/risk"));
    }
}
