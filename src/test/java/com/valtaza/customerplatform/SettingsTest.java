/*
 * Drives the settings screens behind the "my" tab (log-out, switches, cache, WeChat binding, phone
 * change, passwords, account cancellation and feedback) and checks both the on-screen transcript
 * and the fake server's database. openMine brings a customer to a grid entry, clearing first-time
 * screens and pop-ups on the way; customer() finds a record in the server's customers array, and
 * typePwd fills the custom password fields directly and lets the screen settle. Each test starts
 * with openMine, so every flow begins from the same logged-in state.
 */
package com.valtaza.customerplatform;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtaza.customerplatform.util.PreferencesUtils;
import com.valtaza.customerplatform.widget.loginEdittext.UserEditText;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, account settings, phone change, passwords, cancellation, feedback. */
public class SettingsTest extends AppTest {
    /**
     * MEMBER is customer C100001, PLAIN is C100002, as the server checks in the tests below show.
     */
    static final String MEMBER = "13800000001", PLAIN = "13800000002";

    /** Logged in on an earlier start; the app starts and opens an entry of the "my" tab's function grid. */
    String openMine(String phone, String entry) throws Exception {
        started();
        logIn(phone);
        // Launch waits 3000 ms so the home screen and any first screens are up before they are
        // checked.
        launch(3000);
        // a new customer's interests screen and new-user tasks come first; the person leaves them
        if (host.top() instanceof com.valtaza.customerplatform.activity.account.InterestPreferenceActivity) play("back", "wait 500");
        closePops();
        play("tap 我的", "wait 1500");
        // The new-user task screen may only appear once the "my" tab is tapped, so it is checked
        // after that tap.
        if (host.top() instanceof com.valtaza.customerplatform.activity.pub.UserTaskActivity) play("tap iv_close", "wait 1000");
        // Taps the entry by its text and returns the transcript, so callers can assert on what it
        // opened.
        return play("tap " + entry, "wait 1500");
    }

    JsonObject customer(String custNo) {
        // Linear search; a missing record gives null, which the cancellation test uses to prove
        // the customer was removed.
        for (com.google.gson.JsonElement c : server.db.getAsJsonArray("customers")) {
            if (c.getAsJsonObject().get("custNo").getAsString().equals(custNo)) return c.getAsJsonObject();
        }
        return null;
    }

    void typePwd(String id, String text) throws InterruptedException {
        ((UserEditText) host.find(id)).getEt().setText(text);
        // Settling lets the text listeners run, so tv_ok's enabled state is current before it is
        // checked.
        host.settle();
    }

    /**
     * find gives null when no view with that id is in the current window.
     */
    boolean shown(String id) { return host.find(id) != null; }

    static byte[] get(String url) throws Exception {
        // A plain GET whose whole body is read; used to fetch uploaded pictures back from their
        // view URLs.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Screens left open would stay subscribed to EventBus (static) in the next test. */
    @Test
    public void logOutEndsTheSessionAndTheMyTabAsksForLogInAgain() throws Exception {
        openMine(MEMBER, "设置");
        String token = SoftApplication.softApplication.sp.getString("TOKEN");
        // Log out, confirm, then tap the "my" tab again, which now asks for log-in.
        String s = play("tap 退出登录", "tap 确定", "wait 1500", "tap 我的");
        assertTrue(s, s.contains("MainActivity") && s.contains("您需要先登录，是否继续？"));
        PreferencesUtils sp = SoftApplication.softApplication.sp;
        // Log-out blanks the token and customer number but keeps the phone, the privacy consent
        // and the guide info.
        assertEquals("", sp.getString("TOKEN"));
        assertEquals("", sp.getString("CUSTNO"));
        assertEquals(MEMBER, sp.getString("PHONE"));
        assertTrue(sp.getBoolean("YINSI", false) && sp.getString("GUIDINFO").startsWith("GUIDINFO"));
        // A raw call with the old token shows the server no longer accepts it: its answer carries
        // code -1.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/custinfoquery").openConnection();
        c.setRequestProperty("token", token);
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":\"-1\""));
        // the next customer's account page, with the server out of reach, shows nothing kept from the last one
        logIn(PLAIN);
        // With the server stopped, the account page can only show what the app holds locally.
        server.stop();
        s = play("start .activity.setting.AccountSettingActivity", "wait 1500");
        // The phone is masked to its first three and last four digits: 13800000002 becomes
        // 138****0002.
        assertTrue(s, s.contains("[tv_phone] 138****0002"));
    }

    @Test
    public void settingsSwitchCacheAndWeChatUnbind() throws Exception {
        openMine(MEMBER, "设置");
        // Personal recommendation starts switched on.
        assertTrue(((android.widget.CheckBox) host.find("cb_check")).isChecked());
        String s = play("tap ll_prefer", "wait 1000");
        assertTrue(s, s.contains("toast: 设置成功"));
        // Tapping the row posts the change; the server record reads "0" and the box is cleared.
        assertEquals("0", customer("C100001").get("preferenceSw").getAsString());
        assertFalse(((android.widget.CheckBox) host.find("cb_check")).isChecked());
        s = play("wait 600", "tap tv_version", "wait 1000");
        assertTrue(s, s.contains("当前为最新版本"));
        s = play("tap 好的", "wait 600", "tap ll_clearcache", "tap 确认", "wait 1500");
        assertTrue(s, s.contains("toast: 缓存清除完成"));
        s = play("tap 解绑微信", "wait 1000");
        // With no WeChat bound, unbinding only toasts and the screen stays.
        assertTrue(s, s.contains("toast: 未绑定微信") && s.contains("SettingActivity"));
        // Marking the server record as bound makes the next tap a real unbind.
        customer("C100001").addProperty("bindWxFlag", true);
        s = play("tap 解绑微信", "wait 1000");
        assertTrue(s, s.contains("toast: 解绑成功") && s.contains("LoginActivity"));
        assertFalse(customer("C100001").get("bindWxFlag").getAsBoolean());
        // A successful unbind logs the customer out, opening log-in and blanking the token.
        assertEquals("", SoftApplication.softApplication.sp.getString("TOKEN"));
    }

    @Test
    public void personalRecommendationOnlyForPersonalCustomers() throws Exception {
        started();
        logIn(MEMBER);
        // ROLE is written after log-in but before launch, so the screens are built for role "2".
        SoftApplication.softApplication.sp.putString("ROLE", "2");
        launch(3000);
        String s = play("tap 我的", "wait 1500", "tap 设置", "wait 1000");
        // For this role neither the recommendation switch nor interest preferences appear in
        // settings.
        assertFalse(s, s.contains("个性化推荐") || s.contains("兴趣偏好"));
        s = play("tap 账户设置", "wait 1000");
        // Password management is hidden from account settings as well.
        assertTrue(s, s.contains("AccountSettingActivity") && !s.contains("密码管理"));
    }

    @Test
    public void accountSettingsBindAndUnbindWeChatAndKeepMembersPhone() throws Exception {
        openMine(MEMBER, "设置");
        String s = play("tap 账户设置", "wait 1000");
        assertTrue(s, s.contains("[tv_phone] 138****0001") && s.contains("去绑定"));
        s = play("tap 去绑定");
        // Binding without WeChat installed only toasts.
        assertTrue(s, s.contains("toast: 您的手机没有安装微信，请安装后再试"));
        s = play("wechat install", "wait 1100", "tap 去绑定", "wechat auth AUTH7731", "wait 1000"); // taps within a second count once
        // The authorization code is passed to the fake server, which answers with a name ending in
        // the same digits, 7731.
        assertTrue(s, s.contains("toast: 绑定成功") && s.contains("[tv_wxname] 微信用户7731") && s.contains("解绑"));
        s = play("tap 解绑", "tap 确认", "wait 1000");
        assertTrue(s, s.contains("toast: 解绑成功") && s.contains("去绑定"));
        s = play("tap tv_change_phone");
        // A member cannot change the phone here and is sent to the planner instead.
        assertTrue(s, s.contains("会员用户请联系您的理财师"));
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() throws Exception {
        openMine(PLAIN, "设置");
        String s = play("tap 账户设置", "wait 1000", "tap tv_change_phone");
        assertTrue(s, s.contains("当前绑定的手机号码为 138****0002"));
        // A phone different from the bound one is refused on the screen and no SMS is sent to it.
        play("tap 更换", "type et_phone 13800000003", "tap tv_send_code", "wait 500");
        assertTrue(shown("tv_phone_error"));
        assertEquals(null, server.lastSms("13800000003"));
        // Correct phone but a wrong code, 000000, shows the code error.
        play("type et_phone " + PLAIN, "tap tv_send_code", "wait 1000", "type et_code 000000", "tap 下一步", "wait 1000");
        assertTrue(shown("tv_code_error"));
        // The code the fake server last sent to that phone passes to the new-phone screen.
        s = play("type et_code " + server.lastSms(PLAIN), "tap 下一步", "wait 1000");
        assertTrue(s, s.contains("AccPhoneNewActivity"));
        s = play("type et_phone " + MEMBER, "tap tv_send_code", "wait 1000");
        // A number that already has an account is refused.
        assertTrue(s, s.contains("toast: 该手机号已注册"));
        play("type et_phone 13900000077", "tap tv_send_code", "wait 1000");
        s = play("type et_code " + server.lastSms("13900000077"), "tap 确认更换", "wait 1000");
        // The change logs the customer out and asks for a new log-in.
        assertTrue(s, s.contains("LoginActivity") && s.contains("toast: 请重新登录"));
        assertEquals("13900000077", customer("C100002").get("linkMobile").getAsString());
        play("type et_phone 13900000077", "tap tv_send_code_login", "wait 1000");
        s = play("type et_code " + server.lastSms("13900000077"), "tap cb_agree", "tap tv_ok", "wait 1500");
        assertTrue(s, s.contains("toast: 登录成功"));
        // Log-in with the new phone gives the same customer C100002.
        assertEquals("C100002", SoftApplication.softApplication.sp.getString("CUSTNO"));
    }

    @Test
    public void setThenModifyThePassword() throws Exception {
        openMine(PLAIN, "设置");
        String s = play("tap 账户设置", "wait 1000", "tap 密码管理", "wait 1000");
        assertTrue(s, s.contains("设置登录密码") && !s.contains("修改登录密码"));
        s = play("wait 1000", "tap 设置登录密码", "wait 500");
        // The hint states the rule the next inputs test: 8 to 30 characters with letters and
        // digits.
        assertTrue(s, s.contains("请输入8-30位密码，须含字母和数字"));
        typePwd("ut_pwd1", "abc1234");
        typePwd("ut_pwd2", "abc1234");
        // abc1234 has only 7 characters, so the button stays disabled.
        assertFalse(host.find("tv_ok").isEnabled());
        typePwd("ut_pwd1", "abcdefgh");
        typePwd("ut_pwd2", "abcdefgh");
        // abcdefgh has 8 characters but no digit, still disabled.
        assertFalse(host.find("tv_ok").isEnabled());
        typePwd("ut_pwd1", "abc12345");
        // Both valid but different (…45 and …46), so the button is enabled and the mismatch is
        // only caught on tap.
        typePwd("ut_pwd2", "abc12346");
        s = play("tap tv_ok");
        assertTrue(s, s.contains("toast: 两次密码输入不相同"));
        // The mismatch never reaches the server; _pwdSet stays false.
        assertFalse(customer("C100002").get("_pwdSet").getAsBoolean());
        typePwd("ut_pwd2", "abc12345");
        s = play("tap tv_ok", "wait 1000");
        // After setting, the screen offers changing instead of setting.
        assertTrue(s, s.contains("toast: 密码设置成功") && s.contains("PwdMgActivity") && s.contains("修改登录密码") && !s.contains("设置登录密码"));
        assertTrue(customer("C100002").get("_pwdSet").getAsBoolean());
        play("wait 1000", "tap 修改登录密码", "wait 500");
        // Here ut_pwd1 takes the password set above and ut_pwd2 the new one.
        typePwd("ut_pwd1", "abc12345");
        typePwd("ut_pwd2", "new1");
        // new1 has 4 characters, so the button is disabled; new12345 passes.
        assertFalse(host.find("tv_ok").isEnabled());
        typePwd("ut_pwd2", "new12345");
        s = play("tap tv_ok", "wait 1000");
        assertTrue(s, s.contains("toast: 修改成功") && s.contains("PwdMgActivity"));
    }

    @Test
    public void cancelTheAccountWithAReason() throws Exception {
        openMine(PLAIN, "设置");
        String s = play("tap 注销账户", "wait 1200", "tap 申请注销");
        // This screen masks the phone with spaces: 138 **** 0002.
        assertTrue(s, s.contains("[tv_phone] 138 **** 0002") && s.contains("身份验证"));
        s = play("tap 确定");
        // Confirming before any code was requested only toasts.
        assertTrue(s, s.contains("toast: 请先获取验证码"));
        s = play("tap 获取验证码", "wait 1000", "tap 确定");
        // A code was requested but none typed.
        assertTrue(s, s.contains("toast: 请输入验证码"));
        s = play("type et_code " + server.lastSms(PLAIN), "tap 确定", "wait 1500");
        assertTrue(s, s.contains("AccountCancelNextActivity") && s.contains("不再使用本应用"));
        s = play("wait 1000", "tap 其他原因", "tap 下一步", "wait 1200");
        // "Other reason" needs text; without it nothing is sent and the customer still exists.
        assertTrue(s, s.contains("toast: 请输入原因") && customer("C100002") != null);
        s = play("type et_reason 已有其他账户", "tap 下一步", "wait 1500");
        assertTrue(s, s.contains("已提交注销申请"));
        // Submitting deletes the customer record on the server.
        assertEquals(null, customer("C100002"));
        // The remark joins the chosen reason and the typed text with "/".
        assertEquals("其他原因/已有其他账户", server.db.getAsJsonArray("cancellations").get(0).getAsJsonObject().get("remark").getAsString());
        assertTrue(post("loginsendcode", "{\"phone\":\"" + PLAIN + "\"}").get("code").getAsString().equals("00"));
        JsonObject again = post("loginbycode", "{\"phone\":\"" + PLAIN + "\",\"code\":\"" + server.lastSms(PLAIN) + "\"}").getAsJsonObject("data");
        // The same phone can log in again, now as a first log-in.
        assertTrue(again.get("firstLogin").getAsBoolean());
    }

    @Test
    public void feedbackWithTwoPicturesIsKept() throws Exception {
        openMine(MEMBER, "意见反馈");
        String s = play("type et_feedback 太短了");
        // Three characters give the counter 3/500 and keep submit disabled.
        assertTrue(s, s.contains("[num_for_words] 3/500") && !host.find("submit").isEnabled());
        s = play("type et_feedback 资讯页面加载偶尔很慢，希望优化。", "tap iv_pic", "wait 600");
        // Tapping the picture asks for camera and storage together, with the app's own explanation
        // shown beside the system dialog.
        assertTrue(s, s.contains("system: permission dialog [android.permission.CAMERA, android.permission.WRITE_EXTERNAL_STORAGE]") && s.contains("相机和存储权限使用说明"));
        s = play("permission deny");
        // Denying toasts and removes both the explanation and the system dialog.
        assertTrue(s, s.contains("toast: 获取权限失败") && !s.contains("相机和存储权限使用说明") && !s.contains("system:"));
        play("tap iv_pic", "wait 600", "permission allow");
        File small = new File(host.app.getCacheDir(), "small.png"), big = new File(host.app.getCacheDir(), "big.png");
        // A fixed seed makes the picture the same on each run; random pixels barely compress, so
        // the 1000×800 PNG stays well above 1 MiB.
        Random r = new Random(7);
        BufferedImage img = new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 1000; x++) for (int y = 0; y < 800; y++) img.setRGB(x, y, r.nextInt());
        ImageIO.write(img, "png", big);
        // The small picture is a 40×30 crop of the same image.
        ImageIO.write(img.getSubimage(0, 0, 40, 30), "png", small);
        // 1 << 20 is 1,048,576 bytes, the 1 MiB limit checked again after upload.
        assertTrue(big.length() > 1 << 20);
        s = play("pick " + small + " " + big, "wait 200");
        // Two of at most three pictures are picked.
        assertTrue(s, s.contains("[num_for_pic] 2/3"));
        s = play("tap 提交", "wait 3000");
        assertTrue(s, s.contains("MainActivity"));
        JsonObject f = server.db.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("资讯页面加载偶尔很慢，希望优化。", f.get("custQuestion").getAsString());
        assertEquals("01", f.get("channelCode").getAsString());
        JsonArray pics = f.getAsJsonArray("imageUrl");
        assertEquals(2, pics.size());
        // The small picture is uploaded byte for byte.
        assertArrayEquals(Files.readAllBytes(small.toPath()), get(pics.get(0).getAsJsonObject().get("viewUrl").getAsString()));
        int bigUploaded = get(pics.get(1).getAsJsonObject().get("viewUrl").getAsString()).length;
        // The big one arrives at 1 MiB or less, so the app shrank it before upload.
        assertTrue(bigUploaded > 0 && bigUploaded <= 1 << 20);
    }

    @Test
    public void feedbackHintForEmployeesAndBlankText() throws Exception {
        String s = openMine("13700000011", "意见反馈");
        // The employee's phone gets a hint toast as soon as feedback opens.
        assertTrue(s, s.contains("toast: 建议您使用内部合理化建议反馈渠道进行意见反馈"));
        play("tap iv_pic", "wait 600", "permission allow", "pick src/main/res/mipmap/bg_guid1.png", "wait 200");
        ((android.widget.EditText) host.find("et_feedback")).setText("            ");
        s = play("tap 提交", "wait 1500");
        // Blank text is refused and the screen stays.
        assertTrue(s, s.contains("toast: 请输入问题描述") && s.contains("FeedbackActivity"));
        // the picture was uploaded for nothing; the add tile is back beside it
        assertEquals(2, ((android.widget.GridView) host.find("grid_view")).getAdapter().getCount());
        // No feedback was stored, so the server never created the feedbacks array.
        assertFalse(server.db.has("feedbacks"));
    }
}
