/*
 * Tests member features by logging in with FundsTest.logIn, driving screens through play, and
 * checking the text log that play returns. Several tests then call the server through
 * FundsTest.call to confirm the change was stored and not only displayed.
 */
package com.valtaza.customerplatform;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in, new-user tasks, monthly statement, interests, favourite tags, member profile. */
public class MemberTest extends AppTest {

    @Test
    public void signInCountsOncePerDay() throws Exception {
        FundsTest.logIn(this, FundsTest.ZHANG);
        String s = play("tap rb4", "wait 2500", "tap tv_sign", "wait 1500");
        // Before signing in the account shows 120 points; the sign-in below adds 5, giving 125 and
        // one day.
        assertTrue(s, s.contains("[tv_total_point] 120") && s.contains("今日未签到"));
        s = play("tap tv_sign", "wait 1500");
        assertTrue(s, s.contains("已经累计签到 1 天") && s.contains("[tv_total_point] 125") && s.contains("今日已签到"));
        s = play("tap 我知道了", "wait 600", "tap ll_remind", "wait 1000");
        assertTrue(s, s.contains("toast: 签到通知开启"));
        // A second sign-in call on the same day returns the already-signed message, which is the
        // once-per-day rule.
        JSONObject again = FundsTest.call(this, "custsignqueryandsave", "{}");
        assertEquals("今日已签到", again.getString("message"));
        // custSignNotice "01" is the state after ll_remind turned the notice on.
        assertEquals("01", FundsTest.call(this, "custsignquery", "{}").getJSONObject("data").getString("custSignNotice"));
    }

    @Test
    public void newUserTasksOpenOnceUntilClosed() throws Exception {
        FundsTest.logIn(this, FundsTest.LIU);
        String s = play("tap rb4", "wait 3000");
        // The LIU account is a new user, so opening the "my" tab starts UserTaskActivity.
        assertTrue(s, s.contains("UserTaskActivity"));
        play("tap iv_close", "wait 1000");
        // Closing the popup sets closePopTag on the server, which keeps it closed afterwards.
        assertTrue(FundsTest.call(this, "newbiedutiesquerydetailv2", "{}").getJSONObject("data").getBoolean("closePopTag"));
    }

    @Test
    public void statementReloadsForThePickedMonth() throws Exception {
        // Dates come from today, so the month labels match whenever the test runs; the statement
        // opens on last month.
        LocalDate now = LocalDate.now(), last = now.minusMonths(1), before = now.minusMonths(2);
        FundsTest.logIn(this, FundsTest.ZHANG);
        String s = play("tap rb4", "wait 2500", "tap tv_monthly_statement", "wait 1500", "tap 我知道了", "wait 2500");
        assertTrue(s, s.contains(last.getMonthValue() + "月理财月报") && s.contains("[tv_income_tv_set] 5,579.60") && s.contains("[income_see_more] 查看更多"));
        s = play("tap income_see_more");
        assertTrue(s, s.contains("纯债增强债券"));
        s = play("tap income_profit_rb2", "wait 2500");
        assertTrue(s, s.contains("量化精选1期"));
        s = play("tap income_profit_rb1", "wait 2500");
        assertTrue(s, s.contains("[income_see_more] 查看更多"));
        s = play("tap tv_income_text1");
        assertTrue(s, s.contains("当月收益名词解释"));
        s = play("tap tv_left", "tap iv_choose_date", "tap iv_right");
        // Moving the year past the current one shows this toast and keeps the current year.
        assertTrue(s, s.contains("toast: 所选年份不能大于当前年份"));
        // If two months back falls in the previous year, the year is stepped back first; in
        // February, for example, before is December of last year.
        if (before.getYear() < now.getYear()) play("tap iv_left");
        // %02d produces the picker's two-digit month label, such as 03月 for March.
        s = play(String.format("tap %02d月", before.getMonthValue()), "tap tv_done", "wait 2500");
        // The earlier month has different totals, no "see more" link and no 量化精选1期 entry, showing
        // the page reloaded for the picked month.
        assertTrue(s, s.contains(before.getMonthValue() + "月理财月报") && s.contains("[tv_income_tv_set] 7,240.80") && s.contains("[asset_month_total_set] 1,381,000.00")
                && s.contains(String.format("[income_end_date] %d年%02d月", before.getYear(), before.getMonthValue())) && !s.contains("查看更多") && !s.contains("量化精选1期"));
    }

    @Test
    public void interestsNeedOneChoiceAndComeBack() throws Exception {
        FundsTest.logIn(this, FundsTest.ZHANG);
        String s = play("tap rb4", "wait 2500", "tap 设置", "wait 1000", "tap 兴趣偏好", "wait 1500", "tap tv_check");
        // Saving with nothing chosen shows this toast and does not save.
        assertTrue(s, s.contains("toast: 至少选择一项"));
        s = play("tap 健康服务", "tap 线下沙龙", "wait 600", "tap tv_check", "wait 1500");
        assertTrue(s, s.contains("保存成功"));
        s = play("tap 我知道了", "wait 500", "tap 兴趣偏好", "wait 1500");
        // The two saved choices come back, and the button counts them as (2).
        assertTrue(s, s.contains("我选好了（2）"));
    }

    @Test
    public void favouriteTagsAreSaved() throws Exception {
        FundsTest.logIn(this, FundsTest.ZHANG);
        String s = play("start .activity.account.FavoriteTagActivity", "wait 1500", "tap tv_ok");
        assertTrue(s, s.contains("固定收益") && s.contains("toast: 请选择一个或多个"));
        s = play("tap tv_change", "wait 1500");
        // tv_change loads a different set of tags, which replaces 固定收益.
        assertTrue(s, s.contains("健康管理") && !s.contains("固定收益"));
        s = play("tap 健康管理", "tap tv_ok", "wait 1500");
        assertTrue(s, s.contains("toast: 提交成功"));
    }

    @Test
    public void memberProfileIsCompletedAndKept() throws Exception {
        FundsTest.logIn(this, FundsTest.ZHANG);
        String s = play("start .activity.member.MemberInfoEditActivity", "wait 2000");
        assertTrue(s, s.contains("zhangwei@example.com") && s.contains("已婚") && s.contains("金融业/中层管理"));
        s = play("tap tv_edu", "tap tv_ok");
        assertTrue(s, s.contains("本科"));
        s = play("type et_email zw@example.com", "tap tv_ok", "wait 1500");
        assertTrue(s, s.contains("toast: 提交成功"));
        // Reading the profile back from the server confirms the new email was stored.
        assertEquals("zw@example.com", FundsTest.call(this, "custinfoquery", "{}").getJSONObject("data").getString("linkEmail"));
    }
}
