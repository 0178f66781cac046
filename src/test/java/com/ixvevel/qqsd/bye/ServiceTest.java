/*
 * Checks the service tab fragment and the subscriptions fragment, both started by class. The
 * service tab fills its menu grid from 40046 and its match list from 40034, and 60007 is answered
 * with an empty Master day. Subscriptions show a not-opened notice until mainAs has loaded user
 * info that carries the grounder right.
 */
package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.mastermatch.ByeMasterFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.mainjob.score.subscribe.SubscoribeFragment;
import com.ixvevel.qqsd.mainjob.service.ServiceFragment;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab (nothing in the app opens it) and the subscriptions (in-play and data-change messages). */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends ByeTesting {

    @Test
    public void theServiceTabOpensItsServicesAndTodaysMatches() {
        api("40046", "[{\"type\":\"app\",\"url\":\"servicemaster://\",\"title\":\"大赛事\",\"img\":\"\"},"
                + "{\"type\":\"app\",\"url\":\"servicecoldhot://\",\"title\":\"冷热指数\",\"img\":\"\"}]");
        // One cold/hot item; tapping its content opens the match with fid 601 and hotcold as id2.
        api("40034", "[{\"title\":\"曼联 VS 利物浦\",\"tag\":\"冷热\",\"str\":\"01-01 20:00\",\"content\":\"主队成交过热\",\"fid\":\"601\",\"tagid\":4}]");
        api("60007", "{\"type\":0,\"count\":\"0\",\"right\":\"0\",\"rightrate\":\"0\",\"list\":[]}");
        Activity a = open(ServiceFragment.class);
        waitForText(a, "主队成交过热");
        waitForText(a, "大赛事");
        String shown = texts(a);
        assertTrue(shown.contains("大赛事"));
        assertTrue(shown.contains("冷热指数"));
        assertTrue(shown.contains("曼联 VS 利物浦"));

        click(a, "主队成交过热");
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("601", match.getStringExtra("id1"));
        assertEquals("hotcold", match.getStringExtra("id2"));

        GridView menu = a.findViewById(R.id.gridView);
        // The first grid cell runs its order, which opens the Master fragment in a container.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals(ByeMasterFragment.class.getName(), nextScreen(a));
    }

    @Test
    public void subscriptionsNeedTheirRights() {
        // Logged out, the fragment shows the notice and hides its pager.
        Activity a = open(SubscoribeFragment.class);
        assertTrue(texts(a).contains("暂未开通“滚球提醒”"));
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());

        // With grounder set in vipinfo, the messages under t 3 load. The fragment is started from
        // the main screen after mainAs has loaded the info.
        Activity main = mainAs("10001", "{\"vipinfo\":{\"grounder\":1}}");
        api("20024", "{\"$by\":\"t\",\"$entries\":{\"3\":[{\"id\":\"1\",\"content\":\"曼联 VS 利物浦 第60分钟 进球\",\"createtime\":\"20:60\"}]},\"$default\":[]}");
        AppLauncherUtils.startFragment(main, SubscoribeFragment.class);
        Activity subs = next(main);
        waitForText(subs, "曼联 VS 利物浦 第60分钟 进球");
    }
}
