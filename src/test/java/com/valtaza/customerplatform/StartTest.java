/*
 * Plays the app's start through the test base's launch and play steps, each of which returns the
 * screen as text for the assertions to search. Values put into server.set and customer records in
 * server.db before the launch choose the path: consent dialog and guide, hidden tabs, an optional
 * or forced update, or interest and membership prompts. Tests that call started() play no consent
 * step before reaching the tabs. Outcomes are read from the screen text, the top activity, the
 * shared preferences or files the app wrote.
 */
package com.valtaza.customerplatform;

import android.view.View;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first start, the remote switches, the tab host's checks and the update. */
public class StartTest extends AppTest {
    @Test
    public void firstStartAsksConsentShowsGuideThenHomeAndSecondStartGoesHome() throws Exception {
        // On the first launch the personal information notice shows, and tapping 同意 (agree) leads
        // on to the guide.
        String s = launch(500);
        assertTrue(s, s.contains("个人信息保护提示"));
        s = play("tap 同意", "wait 2500");
        assertTrue(s, s.contains("GuidActivity"));
        // Three left swipes move the guide from page 1 to page 4 of 4.
        s = play("swipe bootViewPager left", "swipe bootViewPager left", "swipe bootViewPager left");
        assertTrue(s, s.contains("[bootViewPager] page 4/4"));
        s = play("swipe bootViewPager left", "wait 3000"); // the last page's fling leaves
        assertTrue(s, s.startsWith("activity: com.valtaza.customerplatform.activity.MainActivity"));
        assertTrue(s, s.contains("端午节假期交易安排公告"));
        assertTrue(s, s.contains("科技创新股票"));
        // A second launch in the same test keeps the consent given earlier, so the app opens on
        // MainActivity with no dialog.
        s = launch(3000);
        assertTrue(s, s.startsWith("activity: com.valtaza.customerplatform.activity.MainActivity"));
        assertFalse(s, s.contains("个人信息保护提示"));
    }

    @Test
    public void disagreeClosesTheAppAndThePolicyLinkOpensThePolicyPage() throws Exception {
        launch(500);
        String s = play("tap 相关法律条款及隐私政策", "wait 500");
        assertTrue(s, s.contains("PolicyWebViewActivity"));
        // Back returns from the policy page to the dialog; 不同意 (disagree) then finishes the app,
        // leaving no top activity.
        play("back", "tap 不同意");
        assertNull(host.top());
        assertTrue("its dialog went with it", Host.windows().stream().noneMatch(w -> host.find(w, "不同意") != null));
    }

    @Test
    public void reducedModeHidesTheInvestmentTabAndGreyModeIsStored() throws Exception {
        // Listing 3.2.0 as a reduced version hides rb2, and greyMode true is expected back in the
        // preferences as INDEXCONFIG and proceShow "1".
        server.set.getAsJsonArray("reducedVersions").add("3.2.0");
        server.set.addProperty("greyMode", true);
        launch(500);
        play("tap 同意", "wait 2500", "tap tv_finish", "wait 2000");
        assertEquals(View.GONE, host.top().findViewById(R.id.rb2).getVisibility());
        assertTrue(SoftApplication.softApplication.sp.getBoolean("INDEXCONFIG", false));
        assertEquals("1", SoftApplication.softApplication.sp.getString("proceShow"));
    }

    @Test
    public void theFourthTabAsksALoggedOutUserToLogIn() throws Exception {
        // With started() first, the launch reaches the tabs directly, and rb4 asks a logged-out
        // user to log in.
        started();
        launch(3000);
        String s = play("tap rb4");
        assertTrue(s, s.contains("您需要先登录，是否继续？"));
        s = play("tap 确认", "wait 300");
        assertTrue(s, s.contains("LoginActivity"));
    }

    @Test
    public void anOptionalUpdateCanWaitAndThePopupFollows() throws Exception {
        // latestVersion alone, with no minVersion, gives a dialog that 以后再说 (later) closes; a
        // popup with iv_close follows.
        server.set.addProperty("latestVersion", "3.3.0");
        started();
        String s = launch(2000);
        assertTrue(s, s.contains("发现新版本  V3.3.0"));
        s = play("tap 以后再说", "wait 1000");
        assertFalse(s, s.contains("发现新版本"));
        assertTrue(s, host.find("iv_close") != null);
    }

    @Test
    public void aForcedUpdateStaysAndDownloadsThePackageFromTheServer() throws Exception {
        server.set.addProperty("latestVersion", "3.3.0");
        server.set.addProperty("minVersion", "3.3.0");
        started();
        launch(2000);
        // With minVersion also 3.3.0 the update is forced: ll_btn in the dialog holding btn_update
        // is invisible, and back leaves the dialog up.
        assertEquals(View.INVISIBLE, host.find("btn_update").getRootView().findViewById(R.id.ll_btn).getVisibility());
        String s = play("back");
        assertTrue(s, s.contains("发现新版本  V3.3.0"));
        play("tap 立即更新", "wait 2000");
        // The package is saved in the external cache directory as zshy plus the version plus .apk.
        File apk = new File(host.app.getExternalCacheDir(), "zshy3.3.0.apk");
        assertTrue(apk.exists() && apk.length() > 0);
    }

    @Test
    public void aForcedUpdateThatFailsCanBeTriedAgain() throws Exception {
        server.set.addProperty("latestVersion", "3.3.0");
        server.set.addProperty("minVersion", "3.3.0");
        // Naming an updateFile the server lacks makes the download fail; the dialog stays with
        // 立即更新 shown for another try.
        server.set.addProperty("updateFile", "missing.apk");
        started();
        launch(2000);
        String s = play("tap 立即更新", "wait 2000");
        assertTrue(s, s.contains("toast: 下载失败") && s.contains("立即更新"));
    }

    @Test
    public void aLoggedInStartPromptsInterestsAndMembershipAndAClosedPopupStaysClosed() throws Exception {
        // The first customer's kycSaveFlag and hywMemberFlag set to "0" lead the logged-in start
        // to InterestPreferenceActivity, then to HomeMemberTipDialog after back.
        com.google.gson.JsonObject c = server.db.getAsJsonArray("customers").get(0).getAsJsonObject();
        c.addProperty("kycSaveFlag", "0");
        c.addProperty("hywMemberFlag", "0");
        logIn("13800000001");
        started();
        String s = launch(3000);
        assertTrue(s, s.startsWith("activity: com.valtaza.customerplatform.activity.account.InterestPreferenceActivity"));
        s = play("back", "wait 500");
        assertTrue(s, s.contains("MainActivity"));
        // getShownDialogs also keeps dialogs already dismissed, so isShowing() is checked too.
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof com.valtaza.customerplatform.dialog.HomeMemberTipDialog));
        while (host.find("iv_close") != null) play("tap iv_close", "wait 500");
        // The loop above closes each popup showing iv_close until none is left; then B5 must be in
        // the customer's _closedPops list.
        assertTrue(c.getAsJsonArray("_closedPops").contains(new JsonPrimitive("B5")));
    }

    @Test
    public void aNewWebVersionClearsTheCache() throws Exception {
        started();
        launch(3000);
        // createNewFile returns true only if the file did not exist, so the check starts from a
        // fresh file; an h5Version changed after the launch, met on opening rb3, deletes it.
        File cached = new File(host.app.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        server.set.addProperty("h5Version", "13");
        play("tap rb3", "wait 1500");
        assertFalse(cached.exists());
    }
}
