/*
 * Drives the app's outside entry routes (deep links, push messages and their taps, network loss
 * and return, tracking posts and the shake environment dialog) through the shared host's scripted
 * play commands, then checks the result on the activity stack, the top intent's extras and the
 * fake server's data. The helpers reduce the back stack to one comma-joined string of activity
 * names and read extras from whatever screen is on top, so each route is asserted in one line.
 * Order matters inside a test: the first link or push finds no running app (cold), later ones
 * reach the running tab host (warm), and the token saved by login() is what later URL checks
 * compare against.
 */
package com.valtaza.customerplatform;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushManager;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.common.NotificationService;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deep links, push messages, network watch, tracking and the environment switch. */
public class PushTest extends AppTest {
    /**
     * A page on the app's own H5 base that already has a query (id=9), so tests add parameters
     * with "&"; routes that add the token put "&token=" right after it, as the assertions show.
     */
    static final String H5 = H5UrlConfig.H5BASE + "/hy-zshy-h5/#/act?id=9";

    /**
     * The application's preference store; tests read TOKEN from it and blank it to be logged out
     * without using the screens.
     */
    PreferencesUtils sp() {
        return SoftApplication.softApplication.sp;
    }

    /** Logs C100001 in as the app's log-in does and returns the token. */
    String login() throws Exception {
        logIn("13800000001");
        // The token the log-in left in preferences; an empty string is what a logged-out state
        // reads as (see the blanking further down).
        return sp().getString("TOKEN");
    }

    String stack() {
        // Walks the host stack from its first entry, so the tab host comes first and the top
        // screen last, e.g. "MainActivity,PrivateFundActivity".
        return host.stack.stream().map(s -> s.controller.get().getClass().getSimpleName()).collect(Collectors.joining(","));
    }

    String extra(String key) {
        // Reads from the intent of the top activity only, so it always reflects the screen the
        // last route opened, never one below it.
        return host.top().getIntent().getStringExtra(key);
    }

    String link(String uri) throws Exception {
        // Waits 2500 ms after firing the link so every screen the route starts is on the stack
        // before it is read.
        play("link " + uri, "wait 2500");
        return stack();
    }

    static String enc(String s) throws Exception {
        // Form-encodes a nested URL so its own "?", "&" and "#" stay inside one query value, e.g.
        // "&needLogin=1" becomes "%26needLogin%3D1".
        return URLEncoder.encode(s, "UTF-8");
    }

    // ---- deep links ----

    @Test
    public void pushHostLinksOpenTheirScreenColdAndWarm() throws Exception {
        started();
        // Cold: nothing runs yet, so the route starts the tab host first and puts the private-fund
        // list above it.
        assertEquals("MainActivity,PrivateFundActivity", link("zshyapp://zshypush?nativePath=private-list"));
        play("back");
        assertEquals("warm: the running tab host switches tab", "MainActivity", link("zshyapp://zshypush?nativePath=news"));
        // MainActivity.current is the selected tab index; the news path selects index 2.
        assertEquals(2, MainActivity.current);
        // Logged out and the page asks for log-in, so log-in is shown over the tab host instead of
        // the page.
        assertEquals("MainActivity,LoginActivity", link("zshyapp://zshypush?linkUrl=" + enc(H5 + "&needLogin=1")));
        // The page URL waits on the log-in screen with needLogin kept, a "_t=" parameter whose
        // value is not fixed (hence only the start is matched) and an empty token at the end.
        assertTrue(extra("H5URL").startsWith(H5 + "&needLogin=1&_t=") && extra("H5URL").endsWith("&token="));
    }

    @Test
    public void pushHostLinksWithATypeOpenTheTabOrThePage() throws Exception {
        started();
        assertEquals("cold, a type that is no number: the first tab", "MainActivity", link("zshyapp://zshypush?maintype=x"));
        assertEquals("warm: the open type's page", "MainActivity,PubWebViewActivity", link("zshyapp://zshypush?openWithType=01&appInternalPathUrl=" + enc(H5)));
        // Here the token comes directly after the page's own query, ahead of anything else.
        assertTrue(extra("H5URL"), extra("H5URL").startsWith(H5 + "&token="));
    }

    @Test
    public void appHostLinksRouteByPageAndLogIn() throws Exception {
        started();
        assertEquals("logged out, needLogin: log-in first", "MainActivity,LoginActivity", link("zshyapp://app?page=FXPC&needLogin=1"));
        // The requested page name travels to the log-in screen as its "page" extra.
        assertEquals("FXPC", extra("page"));
        String token = login();
        play("back");
        assertEquals("warm: the risk test's result (C100001 has one)", "MainActivity,PubWebViewActivity", link("zshyapp://app?page=FXPC&needLogin=1"));
        // Once logged in, the same link opens the risk-test result with the token first and "_t"
        // after it.
        assertTrue(extra("H5URL").startsWith(H5UrlConfig.RISKTESTRESULT + "?token=" + token + "&_t="));
    }

    @Test
    public void appLinksBindThePlannerAndOpenTheWealthConfig() throws Exception {
        started();
        logIn("13800000005");
        // Logs in with a second customer, who is index 1 of the server's customers array checked
        // below.
        assertEquals("cold: the member page", "MainActivity,PubWebViewActivity", link("zshyapp://app?page=RHRZ&empNo=E1001"));
        assertTrue(extra("H5URL"), extra("H5URL").matches(".*/hyw/member/[a-z_]+\\?code=1&token=.+"));
        // The empNo of the link is written to that customer's ownerCode on the server, which is
        // how the planner binding is checked.
        assertEquals("E1001", server.db.getAsJsonArray("customers").get(1).getAsJsonObject().get("ownerCode").getAsString());
        play("back");
        assertEquals("warm, holding assets", "MainActivity,PubWebViewActivity", link("zshyapp://app?page=ZCPZBG"));
        assertTrue(extra("H5URL").startsWith(H5UrlConfig.WEALTHCONFIG + "?"));
        play("back");
        // An empty _holdings array makes the fake server report no assets, so the same ZCPZBG link
        // now picks the master page.
        server.db.getAsJsonArray("customers").get(1).getAsJsonObject().add("_holdings", new com.google.gson.JsonArray());
        assertEquals("no assets: the master page", "MainActivity,PubWebViewActivity", link("zshyapp://app?page=ZCPZBG"));
        assertTrue(extra("H5URL").startsWith(H5UrlConfig.WEALTHCONFIGSIMUMASTER + "?"));
    }

    @Test
    public void otherHostLinksOpenTheH5PageWithTheToken() throws Exception {
        started();
        String token = login();
        assertEquals("MainActivity,PubWebViewActivity", link("zshyapp://share/hy-zshy-h5/article?shareId=7"));
        // The path after the "share" host is joined to H5BASE unchanged and the token appended to
        // its query.
        assertEquals(H5UrlConfig.H5BASE + "/hy-zshy-h5/article?shareId=7&token=" + token, extra("H5URL"));
        // The "id" extra is taken from shareId, here "7".
        assertEquals("7", extra("id"));
        assertTrue(host.top().getIntent().getBooleanExtra("show", false));
        // Blanking the stored token logs out without the screens.
        sp().putString("TOKEN", "");
        assertEquals("warm, logged out, needLogin: log-in over the page", "MainActivity,PubWebViewActivity,LoginActivity",
                link("zshyapp://share/hy-zshy-h5/article?needLogin=1"));
        // The page still opens, with an empty token, and log-in is stacked above it.
        assertEquals(H5UrlConfig.H5BASE + "/hy-zshy-h5/article?needLogin=1&token=", extra("H5URL"));
    }

    // ---- push ----

    @Test
    public void pushMessageNotifiesAndItsTapOpensThePrivateFundList() throws Exception {
        started();
        launch(2500);
        play("push {\"title\":\"私募上新\",\"content\":\"新产品开放预约\",\"customContent\":{\"nativePath\":\"private-list\"}}");
        // The first notification the system manager holds after the push.
        android.app.Notification n = org.robolectric.Shadows.shadowOf((android.app.NotificationManager) host.app.getSystemService("notification")).getAllNotifications().get(0);
        // The ticker text is fixed and does not come from the push; the push title goes to
        // EXTRA_TITLE.
        assertEquals("您有一条新通知", String.valueOf(n.tickerText));
        assertEquals("私募上新", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        play("notification", "wait 500");
        // A tap routes by nativePath like the deep link does, giving the same stack.
        assertEquals("MainActivity,PrivateFundActivity", stack());
    }

    @Test
    public void pushLinkNeedingLogInOpensLogInWhenLoggedOut() throws Exception {
        // No started() or launch here, so the push arrives while the app is not running.
        play("push {\"title\":\"活动\",\"content\":\"点击参与\",\"customContent\":{\"linkUrl\":\"" + H5 + "&needLogin=1\"}}");
        play("notification", "wait 500");
        assertEquals("app not running: the tab host, then the log-in", "MainActivity,LoginActivity", stack());
        assertTrue(extra("H5URL").endsWith("&token="));
    }

    @Test
    public void pushOpenWithTypeRoutesThroughTheTabHost() throws Exception {
        started();
        String token = login();
        launch(2500);
        play("push {\"title\":\"a\",\"content\":\"b\",\"customContent\":{\"openWithType\":\"01\",\"appInternalPathUrl\":\"" + H5 + "\"}}",
                "push {\"title\":\"c\",\"content\":\"d\",\"customContent\":{\"openWithType\":\"01\",\"appInternalPathUrl\":\"https://other.example/p\"}}",
                "push {\"title\":\"e\",\"content\":\"f\",\"customContent\":{\"openWithType\":\"03\",\"appInternalPathUrl\":\"app://newsPage\"}}");
        // "notification a" taps the notification whose title is "a".
        play("notification a", "wait 500");
        assertEquals("MainActivity,PubWebViewActivity", stack());
        assertTrue("own H5 host: with the token", extra("H5URL").startsWith(H5 + "&token=" + token + "&_t="));
        play("notification c", "wait 500");
        assertEquals("MainActivity,PubWebViewActivity", stack());
        // A host other than the app's own H5 base gets only "_t", never the token.
        assertTrue("other host: no token", extra("H5URL").startsWith("https://other.example/p?_t="));
        play("notification e", "wait 500");
        // Type 03 with the news path selects tab 2, the same tab the news deep link selects.
        assertEquals(2, MainActivity.current);
    }

    @Test
    public void shownNotificationIsStoredAndAccountBoundWhileLoggedIn() throws Exception {
        // Push accounts are static, so they are cleared first; otherwise an earlier test's binding
        // would satisfy the next check.
        XGPushManager.clearAccounts(host.app);
        started();
        login();
        launch(2500);
        // After launch while logged in, the push account is the customer number.
        assertEquals("C100001", XGPushManager.getAccounts().get(0).account);
        // Sent to this package only, so the app's own receiver handles the "shown" event with
        // message id 42.
        host.app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_SHOWED).setPackage(host.app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 42L).putExtra(XGPushBaseReceiver.EXTRA_TITLE, "账单").putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "月度账单已生成"));
        play("wait 200");
        // The receiver keeps each shown message in the notification table; try-with-resources
        // closes the cursor even when an assertion fails.
        try (Cursor c = NotificationService.getInstance(host.app).getReadableDatabase().rawQuery("SELECT msg_id, title, content FROM notification", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(42, c.getLong(0));
            assertEquals("月度账单已生成", c.getString(2));
        }
        // Logs out through the settings screen and its confirm dialog, the same way a person
        // would.
        play("start .activity.setting.SettingActivity", "wait 1500", "tap tv_next", "tap 确定", "wait 1500");
        assertTrue("log-out clears the push account", XGPushManager.getAccounts().isEmpty());
    }

    // ---- network watch ----

    @Test
    public void networkLossAndReturnAreToldAndOfflineRequestsRefused() throws Exception {
        started();
        launch(2500);
        // The regex takes the text after "toast: " up to the line end; "(?s)" lets ".*" cross
        // lines, and the greedy leading part means the last toast of the transcript wins.
        assertEquals("网络已断开", play("net off").replaceAll("(?s).*toast: ([^\n]*).*", "$1"));
        // Reset so the next check can only see the toast the offline tap causes.
        ShadowToast.reset();
        play("tap rb3");
        // While offline, the request a tab tap starts is refused with this toast.
        assertEquals("网络不可用，请检查网络连接", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络已连接", play("net on").replaceAll("(?s).*toast: ([^\n]*).*", "$1"));
    }

    @Test
    public void webPageReloadsWhenTheNetworkReturnsOnly() throws Exception {
        // No log-in or launch: the page screen is opened on its own.
        play("start .activity.pub.PubWebViewActivity H5URL=" + H5, "wait 500");
        android.webkit.WebView web = Host.first(host.top().getWindow().getDecorView(), android.webkit.WebView.class);
        play("net off");
        // Losing the network must not reload the page; the count stays 0.
        assertEquals("no reload on loss", 0, org.robolectric.Shadows.shadowOf(web).getReloadInvocations());
        play("net on");
        // The return reloads exactly once.
        assertEquals(1, org.robolectric.Shadows.shadowOf(web).getReloadInvocations());
    }

    // ---- tracking ----

    @Test
    public void trackedTapsReachTheServer() throws Exception {
        started();
        login();
        launch(2500);
        play("tap rb3", "wait 1000");
        // Visiting the tab behind rb3 posts a visit record with the page tag and the customer as
        // userId.
        assertTrue(server.tracked.stream().anyMatch(e -> e.get("api").getAsString().equals("cluevisitdurationsale")
                && e.get("currPageTag").getAsString().equals("资讯") && e.get("userId").getAsString().equals("C100001")));
        play("tap rb4", "wait 1500", "tap iv_head", "wait 1500");
        // findFirst().get() throws when no click event was posted, which fails the test as
        // intended.
        JsonObject click = server.tracked.stream().filter(e -> e.get("api").getAsString().equals("clueevent")).findFirst().get();
        assertEquals("E00043", click.get("eventCode").getAsString());
        assertEquals("02", click.get("channelCode").getAsString());
        assertEquals("C100001", click.get("customerNo").getAsString());
        play("start .activity.account.FavoriteTagActivity", "wait 1000", "tap iv_close", "wait 1000");
        // Not every tracked post carries eventCode, so the null check comes before comparing it.
        JsonObject open = server.tracked.stream().filter(e -> e.get("eventCode") != null && e.get("eventCode").getAsString().equals("E00062")).findFirst().get();
        // Closing the screen posts a visit record with the same leadsId as the open event E00062,
        // tying the two together.
        assertTrue("the screen's close ends the visit of its lead", server.tracked.stream().anyMatch(e -> e.get("api").getAsString().equals("cluevisitduration")
                && e.get("leadsId").getAsString().equals(open.get("leadsId").getAsString())));
    }

    // ---- environment switch ----

    @Test
    public void shakeSwitchesTheEnvironmentForTheNextStart() throws Exception {
        started();
        launch(2500);
        // The shake dialog names the current environment, here the test one.
        assertTrue(play("shake").contains("当前环境：测试"));
        assertNull("the dialog covers the tabs", host.find("rb4"));
        play("tap tv_env3");
        assertTrue("the choice ends the process", host.ended);
        // Choosing tv_env3 stores 2 under EnvConfig; the default 1 only applies if nothing was
        // written.
        assertEquals(2, sp().getInt("EnvConfig", 1));
        // readBaseUrl is private and static, so it is made accessible and invoked with a null
        // receiver.
        java.lang.reflect.Method read = com.valtaza.customerplatform.constant.EnvConfig.class.getDeclaredMethod("readBaseUrl");
        read.setAccessible(true);
        assertEquals("the next start reads UAT's address", "https://uat.example", read.invoke(null));
        // A fresh Host on the same output stands for the next process start; preferences written
        // before carry over.
        host = new Host(host.out, null);
        launch(2500);
        // After the restart the dialog names UAT, proving the stored choice was read.
        assertTrue(play("shake").contains("当前环境：UAT"));
    }
}
