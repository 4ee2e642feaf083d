/*
 * UI journeys through fund lists, search, fund detail gates, the planner form, membership and the
 * points mall. Each test starts logged in, with the token and preferences written directly, then
 * launches the app and drives it by Host steps. Assertions read the screen dump from play, item
 * counts of named RecyclerViews, and the server's own answers fetched with the saved token through
 * call. Some tests edit the server's db before logging in so the app sees a different customer or
 * site setting; each test gets a fresh server.
 */
package com.valtaza.customerplatform;

import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Private funds, search, fund detail gates, planner, membership, wealth report, points mall. */
public class FundsTest extends AppTest {
    /**
     * Two customers' phone numbers. Judged by the tests below, the first has a planner and sees
     * the managed tab, while the second meets the investor confirmation and has no planner.
     */
    static final String ZHANG = "13800000001", LIU = "13800000005";

    /** Posts to the stand-in server as the app does (token header) and returns the answer. */
    static JSONObject call(AppTest t, String name, String body) throws Exception {
        // Same address as AppTest.post, but sends the token header and parses the answer with
        // org.json.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + t.server.port() + "/api/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Reads the stored token, so call only gets customer data after a log-in in the same test.
        c.setRequestProperty("token", SoftApplication.softApplication.sp.getString("TOKEN"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole body as one token.
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(sc.next());
        }
    }

    /** Logs in as the log-in screen does, writes the preferences a log-in writes, and starts the app. */
    static String logIn(AppTest t, String phone) throws Exception {
        // Order matters: the token, consent and guide markers must all be stored before launch so
        // the app opens on the home page. The 4000ms wait lets the home page load before its
        // pop-ups are closed.
        t.logIn(phone);
        t.started();
        return t.launch(4000);
    }

    /**
     * Counts the adapter's items rather than rows on screen, so items scrolled out of view are
     * included.
     */
    int rows(String list) {
        return ((RecyclerView) host.find(list)).getAdapter().getItemCount();
    }

    @Test
    public void privateListShowsTheManagedTabOnlyWithAPlanner() throws Exception {
        logIn(this, ZHANG);
        String s = play("tap 我的基金", "wait 2000", "tap 我的", "wait 1500");
        // The managed product shows with its 5.2% figure while the other private fund does not.
        assertTrue(s, s.contains("安享固收1号") && s.contains("5.2%") && !s.contains("稳健增利2号"));
    }

    @Test
    public void searchFindsByPartOfANameWithinTheScope() throws Exception {
        logIn(this, ZHANG);
        String s = play("tap ll_search", "wait 1500");
        // With an empty query the search lists five products.
        assertEquals(5, rows("lv_fund"));
        s = play("type et_search 稳", "wait 1500");
        assertTrue(s, s.contains("稳盈货币A") && s.contains("稳健增利2号"));
        // A part of a name finds one public and one private fund, each in its own list.
        assertEquals(1, rows("lv_fund_search_pub"));
        assertEquals(1, rows("lv_fund_search_pv"));
        s = play("type et_search xyz", "wait 1500");
        assertTrue(s, s.contains("未找到相关产品"));
        play("type et_search f00", "wait 1500");
        // The public list shows three matches until ll_more1 expands it to seven.
        assertEquals(3, rows("lv_fund_search_pub"));
        play("tap ll_more1");
        assertEquals(7, rows("lv_fund_search_pub"));
        s = play("type et_search 稳-", "wait 1000");
        assertTrue(s, s.contains("[et_search] 请输入基金名称或代码"));
        s = play("tap 科技创新股票");
        // The detail opens as a web page whose URL carries the path and fund code percent-encoded,
        // so the assertion matches the encoded form.
        assertTrue(s, s.contains("public-fund%2Fdetail%3FfundCode%3DF007"));
        // With type=1 the search is limited to private funds: the public match disappears and the
        // empty query lists two.
        s = play("start .activity.SearchActivity type=1", "wait 1500", "type et_search 稳", "wait 1500");
        assertTrue(s, s.contains("稳健增利2号") && !s.contains("稳盈货币A"));
        assertEquals(2, rows("lv_fund"));
        s = play("tap 安享固收1号");
        // A private fund's detail URL also carries the share type, product id and the customer's
        // risk level.
        assertTrue(s, s.contains("private-fund%2Fdetail%3FshrTypeCode%3DT001%26prodId%3DS001%26custRiskLevel%3D3"));
    }

    @Test
    public void privateFundWalksItsGatesAsTheCustomerChanges() throws Exception {
        logIn(this, LIU);
        String s = play("tap 我的基金", "wait 2000");
        assertTrue(s, s.contains("认证可见") && !s.contains("  我的\n"));
        s = play("tap 安享固收1号");
        assertTrue(s, s.contains("合格投资者确认"));
        // Confirming the dialog shows the figures. A second tap then stops at the no-planner
        // notice, and a product of another risk level stops at the mismatch warning.
        s = play("tap 确认", "wait 2000");
        assertTrue(s, s.contains("5.2%"));
        s = play("tap 安享固收1号");
        assertTrue(s, s.contains("您还未绑定理财师，暂无法查看产品信息"));
        s = play("tap 取消", "tap 证券投资", "wait 1500", "tap 量化精选1期");
        assertTrue(s, s.contains("您的风险承受能力与该产品风险等级不匹配"));
    }

    @Test
    public void plannerApplicationNeedsItsFieldsAndIsKept() throws Exception {
        logIn(this, LIU);
        // Submitting the planner form empty must give the missing-name toast first; after
        // tv_nofinac the toast asks for the city instead.
        String s = play("tap rb4", "wait 2500", "tap iv_close", "wait 1000", "tap iv_mem_mgr", "tap 确定", "tap tv_right");
        assertTrue(s, s.contains("toast: 请输入理财师姓名"));
        s = play("tap tv_nofinac", "tap tv_right");
        assertTrue(s, s.contains("toast: 请输入常驻城市"));
        s = play("tap tv_left", "tap iv_mem_mgr", "tap 确定", "type et_name 李娜", "type et_phone 13700000011", "tap tv_right", "wait 1500");
        assertTrue(s, s.contains("稍后会有理财师与您联系"));
        // The application is kept: a later tap on the private fund reports the planner as being
        // assigned rather than missing.
        s = play("tap 好的", "wait 1000", "tap rb1", "wait 1000", "tap 我的基金", "wait 1500", "tap 安享固收1号", "tap 确认", "wait 1500", "tap 安享固收1号");
        assertTrue(s, s.contains("您的专属理财师正在分配中"));
    }

    @Test
    public void appointmentWithAPlannerIsBooked() throws Exception {
        logIn(this, ZHANG);
        String s = play("tap rb4", "wait 2500", "tap tv_monthly_statement", "wait 1500", "tap 我知道了", "wait 2500", "tap tv_appointment_consultant");
        assertTrue(s, s.contains("您确认要预约理财师吗?"));
        s = play("tap 确认", "wait 1500");
        assertTrue(s, s.contains("稍后会有理财师与您联系,请保持手机通畅"));
    }

    @Test
    public void memberUpgradeNeedsBothBoxes() throws Exception {
        logIn(this, LIU);
        // tv_ok with no box ticked gives a toast, and with one box it opens no web page.
        String s = play("tap 积分商城", "wait 1500", "tap tv_ok");
        assertTrue(s, s.contains("toast: 请勾选全部协议"));
        s = play("tap cb_agree1", "tap tv_ok");
        assertFalse(s, s.contains("PubWebViewActivity"));
        s = play("tap cb_agree2", "tap tv_ok", "wait 1500");
        assertTrue(s, s.contains("/hyw/member/update_introduce?code=1&token="));
        // The server records the membership, and afterwards the wealth tab opens the master config
        // page.
        assertEquals("1", call(this, "custinfoquery", "{}").getJSONObject("data").getString("hywMemberFlag"));
        s = play("start .activity.MainActivity", "wait 1500", "tap 财富生活", "wait 1500");
        assertTrue(s, s.contains("#/wealth-config/simu-master"));
        assertFalse(call(this, "effectivetradeamount", "{}").getBoolean("data"));
    }

    @Test
    public void wealthReportAndPointsMallFollowTheCustomer() throws Exception {
        logIn(this, ZHANG);
        String s = play("tap 财富生活", "wait 1500");
        assertTrue(s, s.contains("#/wealth-config/simu-report"));
        s = play("start .activity.MainActivity", "wait 1500", "tap 积分商城", "wait 2000");
        assertTrue(s, s.contains("#/mall?token="));
    }
    @Test
    public void pointsMallRefusesAMemberBelowTheAssetThreshold() throws Exception {
        // Raising the threshold before log-in puts this customer below it, so the mall stays
        // closed.
        server.db.getAsJsonObject("memberSite").addProperty("pointMallMinAsset", "2000000");
        logIn(this, ZHANG);
        String s = play("tap 积分商城", "wait 2000");
        assertTrue(s, s.contains("对不起，您的资产配置金额未达标，暂无法进入积分商城。") && !s.contains("PubWebViewActivity"));
    }

    @Test
    public void myTabOpensTheWealthReportAndConfig() throws Exception {
        com.google.gson.JsonObject c = server.db.getAsJsonArray("customers").get(0).getAsJsonObject();
        c.addProperty("hywMemberFlag", "0"); // a task left: the task card with its done marks shows
        // Both flags are set on the server record before logIn, so the app's first requests
        // already see them.
        c.addProperty("_newbieClosed", true);
        logIn(this, ZHANG);
        String s = play("tap rb4", "wait 2500", "tap ll_zcpz", "wait 1500");
        // The asset-config entry opens the report with status=2; after going back, the wealth
        // entry opens the config page.
        assertTrue(s, s.contains("#/wealth-config/simu-report?status=2&token="));
        s = play("back", "wait 1000", "tap ll_wealth", "wait 1500");
        assertTrue(s, s.contains("#/wealth-config?token="));
    }
}
