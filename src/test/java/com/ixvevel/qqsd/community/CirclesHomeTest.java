package com.ixvevel.qqsd.community;

import android.app.Activity;

import com.ixvevel.qqsd.mainjob.community.chat_new.ChatMainFirstFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The circles home. Nothing in the app opens ChatMainFirstFragment (no tab, order or menu
 * names it), so it is opened as the app opens its screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CirclesHomeTest extends CommunityTesting {

    @Test
    public void circlesHomeListsCirclesAndFollowedThreads() {
        // Three circles. The one with groupid 6 (球球讲堂) has to stay off the list; the other two
        // show.
        api("10001", "[{\"groupid\":\"12\",\"groupname\":\"英超圈\",\"todaycount\":5,\"todaycount_1\":5,\"threadcount\":128,\"now\":\"1797164100\"},"
                + "{\"groupid\":\"6\",\"groupname\":\"球球讲堂\",\"todaycount\":1,\"todaycount_1\":1,\"threadcount\":20,\"now\":\"1797164100\"},"
                + "{\"groupid\":\"13\",\"groupname\":\"意甲圈\",\"todaycount\":2,\"todaycount_1\":2,\"threadcount\":64,\"now\":\"1797164100\"}]");
        // The followed-threads list reuses the circle test's threads.
        api("10031", CircleTest.THREADS);
        Activity home = open(ChatMainFirstFragment.class);
        waitForText(home, "曼城客场能赢吗");
        waitForText(home, "意甲圈");
        String shown = texts(home);
        assertTrue(shown, shown.contains("英超圈"));
        assertTrue(shown, shown.contains("意甲圈"));
        // the learning hall is not among the circles
        assertFalse(shown, shown.contains("球球讲堂"));
        // Followed threads are asked for with threadtype=10.
        assertEquals("10", server.lastRequest("10031").param("threadtype"));

        click(home.getWindow().getDecorView(), "意甲圈");
        // Tapping a circle starts ChatListFragment. Only the class name is checked; the screen is
        // not built.
        assertEquals("com.ixvevel.qqsd.chat.main.ChatListFragment", startedFragment(home));
    }
}
