/*
 * Checks the four tabs of MainActivity by reading the screen text that play and tap return.
 * start() plays consent and guide, closes popups and returns the home screen, so each test begins
 * on the tabs; logIn before it turns on the logged-in views. tap() hands a plain key to the host's
 * tap step, or for "id=text" finds the shown TextView itself and clicks its nearest clickable
 * ancestor. count() measures lists by counting labels such as [tv_tag], and opened() reads the
 * address given to the web page activity.
 */
package com.valtaza.customerplatform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The four tabs of MainActivity, each filled from the stand-in server. */
public class TabsTest extends AppTest {
    /**
     * Shown when a logged-out user taps an entry that needs log-in; the tests dismiss it with 取消
     * (cancel).
     */
    static final String ASK_LOGIN = "您需要先登录，是否继续？";

    /** The app's first start: privacy consent, guide, then the tabs. */
    String start() throws Exception {
        launch(1500);
        play("tap 同意", "wait 2000", "tap tv_finish", "wait 3000");
        closePops();
        return host.screen();
    }

    /** Taps a shown view (id name, text, or "id=text") as a finger would: the nearest clickable view around it takes the touch. */
    String tap(String key) throws Exception {
        // "tv_name=复盘" splits at the first '=' into id tv_name and text 复盘; a key with no '=' goes
        // to the host's tap step as an id name or text.
        int eq = key.indexOf('=');
        if (eq < 0) return play("tap " + key, "wait 1500");
        View v = find(host.topWindow(), key.substring(0, eq), key.substring(eq + 1));
        assertNotNull("nothing shown: " + key + "\n" + host.screen(), v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The climb above stops at the first clickable ancestor or at the root view, whose parent
        // is not a View.
        v.performClick();
        host.settle();
        return play("wait 1500");
    }

    /**
     * Searches depth first for a shown TextView with exactly this text and the id resolved from
     * the name in the app's package; a view that is not shown has no shown descendants, so its
     * subtree is skipped.
     */
    View find(View v, String id, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())) && v.getId() == v.getResources().getIdentifier(id, "id", v.getContext().getPackageName())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) return f;
        }
        return null;
    }

    String refresh(boolean more) throws Exception {
        // refresh(true) starts the layout's load-more, refresh(false) a pull refresh, then waits
        // for the list.
        SmartRefreshLayout l = (SmartRefreshLayout) host.find("refreshLayout");
        if (more) l.autoLoadMore(); else l.autoRefresh();
        return play("wait 1500");
    }

    String opened() {
        // Fails with the screen text unless the web page activity is on top; its H5URL extra is
        // the address it opened.
        assertTrue(host.screen(), host.top() instanceof PubWebViewActivity);
        return host.top().getIntent().getStringExtra("H5URL");
    }

    static int count(String s, String part) {
        // The -1 limit keeps trailing empty pieces: "a[x]b[x]" split on the quoted "[x]" gives a,
        // b and an empty string, so 3 - 1 = 2 matches.
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void homeShowsServerDataOpensFundsAndAsksLogIn() throws Exception {
        String s = start();
        assertTrue(s, s.contains("端午节假期交易安排公告") && s.contains("什么是基金净值") && s.contains("视频：黄金还能配置吗"));
        assertTrue(s, s.contains("会员中心") && s.contains("积分商城") && s.contains("我的基金") && s.contains("投教"));
        // Home lists 科技创新股票 before 蓝筹精选股票 and shows one bond fund but not the other.
        assertTrue(s, s.indexOf("科技创新股票") < s.indexOf("蓝筹精选股票") && s.contains("纯债增强债券") && !s.contains("短债优选债券"));
        assertFalse(s, s.contains("财富体检报告") || s.contains("去签署"));
        s = tap("rb2_group");
        assertTrue(s, s.contains("量化精选1期") && s.contains("多策略配置组合") && s.contains("认证可见") && !s.contains("科技创新股票"));
        s = tap("量化精选1期");
        assertTrue(s, s.contains(ASK_LOGIN));
        tap("取消");
        s = tap("rl_msg");
        // rl_msg asks a logged-out user to log in without leaving MainActivity.
        assertTrue(s, s.contains(ASK_LOGIN) && host.top() instanceof MainActivity);
        tap("取消");
        s = tap("rb4");
        assertTrue(s, s.contains(ASK_LOGIN) && !s.contains("总资产"));
        tap("取消");
        tap("rb1_group");
        tap("科技创新股票");
        // %3D is an encoded '=', so fundCode=F007 sits inside an encoded parameter of H5URL.
        assertTrue(opened().contains("fundCode%3DF007"));
    }

    @Test
    public void backReturnsHomeThenHintsThenClosesTheApp() throws Exception {
        start();
        tap("rb2");
        play("back");
        // Back from another tab first returns to tab index 0, a second back shows the press-again
        // toast, and a third ends the app.
        assertEquals(0, MainActivity.current);
        assertTrue(play("back").contains("toast: 再按一次退出程序"));
        play("back");
        assertTrue(host.ended && host.top() == null);
    }

    @Test
    public void homeLoggedInShowsTipsAndRefreshes() throws Exception {
        logIn("13800000001");
        String s = start();
        // The report tip names the previous month: a run in month 1 expects 12月, as minusMonths
        // wraps into the year before.
        assertTrue(s, s.contains(java.time.LocalDate.now().minusMonths(1).getMonthValue() + "月财富体检报告") && s.contains("您有待签署的合同，去签署"));
        assertEquals(View.VISIBLE, host.find("tv_msgdot").getVisibility());
        s = tap("rb2_sub");
        assertTrue(s, s.contains("安享固收1号") && s.contains("5.2%") && s.contains("100万") && !s.contains("认证可见"));
        tap("iv_sign_close");
        tap("财富生活");
        if (!(host.top() instanceof MainActivity)) host.top().finish(); // leaves the report page, if one opened
        host.settle();
        // After closing the sign tip, a pull refresh shows neither tip while the announcement
        // stays.
        s = refresh(false);
        assertFalse(s, s.contains("财富体检报告") || s.contains("去签署"));
        assertTrue(s, s.contains("端午节假期交易安排公告"));
    }

    @Test
    public void investmentTypeTabsPickFunds() throws Exception {
        start();
        String s = tap("rb2");
        assertTrue(s, s.contains("稳健理财") && s.contains("私募产品") && s.contains("定投计划"));
        assertTrue(s, s.contains("蓝筹精选股票") && s.contains("科技创新股票") && s.contains("安享固收1号") && s.contains("稳健增利2号"));
        // The investment tab lists the equity funds before the 股权投资 heading and 安享固收1号 after 货币型.
        assertTrue(s, s.indexOf("科技创新股票") < s.indexOf("股权投资") && s.indexOf("安享固收1号") > s.indexOf("货币型"));
        s = tap("债券型");
        assertTrue(s, s.contains("纯债增强债券") && s.contains("短债优选债券") && !s.contains("蓝筹精选股票"));
        s = tap("证券投资");
        assertTrue(s, s.contains("量化精选1期") && s.contains("多策略配置组合") && !s.contains("安享固收1号"));
        // tv_fundpv_more also asks a logged-out user to log in.
        s = tap("tv_fundpv_more");
        assertTrue(s, s.contains(ASK_LOGIN));
        tap("取消");
        tap("纯债增强债券");
        assertTrue(opened().contains("fundCode%3DF004"));
    }

    @Test
    public void newsPagesModulesAndMemberArticles() throws Exception {
        start();
        String s = tap("rb3");
        // The first news page shows 20 tagged items; load-more adds 2, giving 22.
        assertEquals(s, 20, count(s, "[tv_tag]"));
        assertTrue(s, s.contains("今日早报：市场情绪回暖") && s.contains("午间直播：市场热点解读") && s.contains("投资者教育"));
        s = refresh(true);
        assertEquals(s, 22, count(s, "[tv_tag]"));
        assertTrue(s, s.contains("债券基金的回撤管理"));
        s = tap("视频：黄金还能配置吗");
        assertTrue(s, s.contains(ASK_LOGIN));
        tap("取消");
        s = tap("tv_name=复盘");
        // Picking 复盘 leaves five items, all tagged 复盘; 投资者教育 then shows none and 暂无数据, and 全部
        // brings back six.
        assertTrue(s, count(s, "[tv_tag]") == 5 && count(s, "[tv_tag] 复盘") == 5);
        s = tap("tv_name=投资者教育");
        assertTrue(s, count(s, "[tv_tag]") == 0 && s.contains("暂无数据"));
        s = tap("tv_name=全部");
        assertTrue(s, count(s, "[tv_tag]") == 6 && s.contains("认识产品风险等级") && s.contains("基础知识"));
        s = tap("tv_name=直播");
        assertTrue(s, s.contains("养老规划公开课") && s.contains("固收产品怎么选"));
        tap("tv_name=投资者教育");
        tap("认识产品风险等级");
        assertTrue(opened().contains("N026"));
    }

    @Test
    public void newsLiveNeedsLogInThenOpensItsPage() throws Exception {
        start();
        String s = tap("rb3");
        s = tap("午间直播：市场热点解读");
        assertTrue(s, s.contains(ASK_LOGIN));
        tap("取消");
        logIn("13800000001");
        tap("午间直播：市场热点解读");
        // Once logged in, the live item opens an address with liveId L1 and the token stored under
        // TOKEN.
        assertTrue(opened().contains("live?liveId=L1&token=" + SoftApplication.softApplication.sp.getString("TOKEN")));
    }

    @Test
    public void newsSelectsInvestorEducationWhenAsked() throws Exception {
        start();
        // With newsselect set before the news tab opens, it shows six items of which three carry
        // 基础知识, and the flag is false afterwards.
        SoftApplication.softApplication.sp.putBoolean("newsselect", true);
        String s = tap("rb3");
        assertTrue(s, count(s, "[tv_tag]") == 6 && count(s, "[tv_tag] 基础知识") == 3);
        assertFalse(SoftApplication.softApplication.sp.getBoolean("newsselect", false));
    }

    @Test
    public void myShowsCustomerAndEyeHidesAssets() throws Exception {
        logIn("13800000001");
        start();
        String s = tap("rb4");
        assertTrue(s, s.contains("张伟") && s.contains("会员尊享3项权益") && s.contains("[tv_sign] 签到") && s.contains("月度账单"));
        // Amounts show thousand separators and two decimals, and a negative day income keeps its
        // sign.
        assertTrue(s, s.contains("[tv_asset_total] 1,376,000.00") && s.contains("[tv_asset3] 300,000.00") && s.contains("[tv_dayIncome2] -120.50"));
        assertTrue(s, s.contains("常见问题") && s.contains("在线问诊"));
        // The tap asks for a permission; once allowed, the log shows a VIEW intent with tel: data.
        tap("iv_mem_mgr");
        play("permission allow");
        assertTrue(log.toString("UTF-8"), log.toString("UTF-8").contains("act=android.intent.action.VIEW dat=tel:"));
        s = tap("iv_eyes");
        // iv_eyes masks the amounts as ****, and the mask holds across a switch to rb1 and back.
        assertTrue(s, s.contains("[tv_asset_total] ****") && s.contains("[tv_dayIncome1] ****") && !s.contains("1,376,000.00"));
        tap("rb1");
        s = tap("rb4");
        assertTrue(s, s.contains("[tv_asset_total] ****"));
        s = tap("iv_eyes");
        assertTrue(s, s.contains("[tv_asset_total] 1,376,000.00"));
        // Unmasking again stores isShowAsset as true.
        assertTrue(SoftApplication.softApplication.sp.getBoolean("isShowAsset", false));
    }
}
