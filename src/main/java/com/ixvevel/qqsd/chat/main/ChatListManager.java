/*
 * Opens a circle screen, choosing between LearnMainFragment and ChatListFragment. From an item it
 * goes by the isLearn flag and passes the item along to the list screen; from a bare id, only "6"
 * picks the learn screen.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;

import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.learn.LearnMainFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;

public class ChatListManager {
    public static void launch(Context context, ChatMainItem item) {
        if (item.isLearn()) {
            AppLauncherUtils.startFragment(context, LearnMainFragment.class, item.getGroupid());
        } else {
            AppLauncherUtils.startFragment(context, ChatListFragment.class, item.getGroupid(), item);
        }
    }

    public static void launch(Context context, String id) {
        if ("6".equals(id)) {
            AppLauncherUtils.startFragment(context, LearnMainFragment.class, id);
        } else {
            AppLauncherUtils.startFragment(context, ChatListFragment.class, id);
        }
    }

}
