package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dynamic same-odds lookup; its detail is for users with the same-odds right. */
@RunWith(RobolectricTestRunner.class)
public class SameOddsTest extends ByeTesting {

    /**
     * Tab 1 has a win/draw/loss row, whose three odds are shown stacked with an odds-change count.
     * Tab 2's row holds handicap values, and its count is shown as a handicap change.
     */
    private static final String MATCHES = "{\"$by\":\"t\",\"$entries\":{"
            + "\"1\":[{\"fid\":\"701\",\"cid\":\"3\",\"cname\":\"威廉\",\"lname\":\"意甲\",\"hname\":\"米兰\",\"aname\":\"国米\",\"hstanding\":\"2\",\"astanding\":\"1\",\"vsdate\":\"01-02\",\"win\":\"2.10\",\"draw\":\"3.20\",\"lost\":\"3.50\",\"change\":\"4\"}],"
            + "\"2\":[{\"fid\":\"702\",\"cid\":\"3\",\"cname\":\"威廉\",\"lname\":\"意甲\",\"hname\":\"罗马\",\"aname\":\"拉齐奥\",\"win\":\"0.90\",\"draw\":\"半球\",\"lost\":\"1.00\",\"change\":\"2\"}]}}";

    @Test
    public void looksUpTheMatchesWithTheSameOddsChanges() {
        // The sameodds flag is merged into the sample user's vipinfo, so the detail can open.
        Activity main = mainAs("10001", "{\"vipinfo\":{\"sameodds\":1}}");
        api("41112", MATCHES);
        api("41114", "[{\"id\":\"3\",\"name\":\"威廉\"},{\"id\":\"8\",\"name\":\"立博\"}]");
        // Keyed by cid: entry 3 is the row's own company, and entry 8 is the second company listed
        // by 41114.
        api("41113", "{\"$by\":\"cid\",\"$entries\":{"
                + "\"3\":[{\"change\":\"1\",\"win\":\"2.30\",\"draw\":\"3.10\",\"lost\":\"3.00\",\"updatetime\":\"01-01 10:00\",\"total\":\"120\",\"wrate\":\"45\",\"wsize\":\"54\",\"drate\":\"30\",\"dsize\":\"36\",\"lrate\":\"25\",\"lsize\":\"30\"}],"
                + "\"8\":[{\"change\":\"2\",\"win\":\"2.20\",\"draw\":\"3.10\",\"lost\":\"3.20\",\"updatetime\":\"01-01 12:00\",\"total\":\"80\",\"wrate\":\"50\",\"wsize\":\"40\",\"drate\":\"25\",\"dsize\":\"20\",\"lrate\":\"25\",\"lsize\":\"20\"}]}}");
        Activity list = go(main, "servicesameodd://");
        waitForText(list, "米兰");
        assertTrue(texts(list).contains("2.10\n3.20\n3.50"));
        assertTrue(texts(list).contains("赔率变化4次"));
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitForText(list, "罗马");
        // Tab 2 asks 41112 with t 2.
        request("41112", "t", "2");
        assertTrue(texts(list).contains("盘口变化2次"));

        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Back on tab 1, the row opens the detail, which asks for the companies with t 1 and the
        // matches with the row's cid 3 and fid 701.
        clickRow(list, "米兰");
        Activity detail = next(list);
        waitForText(detail, "初赔");
        assertEquals("1", request("41114").param("t"));
        assertEquals("3", request("41113").param("cid"));
        assertEquals("701", server.lastRequest("41113").param("fid"));
        String shown = texts(detail);
        assertTrue(shown.contains("米兰-国米"));
        assertTrue(shown.contains("2.30/3.10/3.00"));
        assertTrue(shown.contains("初赔匹配"));
        assertTrue(shown.contains("120场"));

        // another company, once the companies (41114) are in
        waitUntil("companies", () -> {
            // The company picker opens only once 41114 has answered, so the tap on the company
            // name is repeated inside the wait until a dialog with lv_company shows.
            if (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.lv_company) == null) {
                click(detail, "威廉");
            }
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_company) != null;
        });
        ListView companies = dialog().findViewById(R.id.lv_company);
        // Choosing child 1, 立博, reloads 41113 with cid 8, and the detail then shows that company's
        // name.
        companies.performItemClick(companies.getChildAt(1), 1, 0);
        waitForText(detail, "历史上前1次赔率同变化匹配");
        request("41113", "cid", "8");
        assertTrue(texts(detail).contains("立博"));
    }

    @Test
    public void theDetailNeedsLoginAndTheSameOddsRight() {
        api("41112", MATCHES);
        Activity list = go("servicesameodd://");
        waitForText(list, "米兰");
        clickRow(list, "米兰");
        assertEquals(LoginFragment.class.getName(), nextScreen(list));

        // With the sample user's info left unchanged, the row starts nothing and a dialog offers
        // the same-odds right instead.
        Activity main = mainAs("10001", "{}");
        list = go(main, "servicesameodd://");
        waitForText(list, "米兰");
        clickRow(list, "米兰");
        assertNull(nextScreen(list));
        assertTrue(dialogTexts().contains("可以免费查看所有动态同赔数据"));
    }
}
