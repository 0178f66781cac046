/*
 * Fills a circle page header with pinned hot threads and a row of popularity avatars taken from a
 * TopObject. Threads not yet opened get a new badge. The ids of opened threads are kept in a
 * HashSet stored in ACache, which is read on each setDatas call and written back whenever a new
 * thread is clicked. One click listener is created and shared by every row, and it refreshes
 * whichever adapter was built last.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.TopObject;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.cache.ACache;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.HashSet;
import java.util.List;

public class ChatMainHeaderData {

    /**
     * Cache key under which the set of opened thread ids is stored.
     */
    private static final String KEY_HOT_SAVE = "chat_hot_keys";
    private Context mContext;

    public ChatMainHeaderData(Context context) {
        mContext = context;
    }

    /**
     * Takes threads from topObject.thread and avatars from topObject.renqirank; the divider line
     * is always hidden.
     */
    public void setDatas(LinearLayout hotThreadView, View topView, View lineView, TopObject topObject) {
        initHotThread(hotThreadView, topObject.thread);
        lineView.setVisibility(View.GONE);
        initPopData(topView, topObject.renqirank);
    }

    LinearLayoutAdapter linearLayoutAdapter;

    private void initHotThread(LinearLayout mLinearLayout, final List<TopObject.Thread> threadList) {
        // An empty thread list hides the container.
        if (threadList.size() > 0) {
            mLinearLayout.setVisibility(View.VISIBLE);
            hashSet = (HashSet<String>) ACache.get(App.getContext()).getAsObject(KEY_HOT_SAVE);
            // With a cached set, a thread counts as new only if its id is absent. Without one, an
            // empty set is started and each thread's isNew is left as it came.
            if (hashSet != null) {
                for (TopObject.Thread thread : threadList) {
                    thread.isNew = !hashSet.contains(thread.threadid);
                }
            } else {
                hashSet = new HashSet<>();
            }
            if (onClickHotThreadListener == null) {
                onClickHotThreadListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopObject.Thread thread = (TopObject.Thread) v.getTag();
                        DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-置顶帖详情");
                        PostDetailManager.launch(mContext, thread.threadid, thread.isExpertType());
                        // Only a thread still marked new and not yet recorded is saved. Once the
                        // set holds more than 100 ids it is cleared before adding, so it never
                        // exceeds 101 entries, and notifying the adapter drops the badge at once.
                        if (thread.isNew && !hashSet.contains(thread.threadid)) {
                            if (hashSet.size() > 100) {
                                hashSet.clear();
                            }
                            hashSet.add(thread.threadid);
                            ACache.get(App.getContext()).put(KEY_HOT_SAVE, hashSet);
                            thread.isNew = false;
                            linearLayoutAdapter.notifyDataSetChanged();
                        }
                    }
                };
            }
            // A new adapter is built on each call and stored in the field that the shared listener
            // notifies.
            linearLayoutAdapter = new LinearLayoutAdapter<TopObject.Thread>(mLinearLayout, threadList, R.layout.item_chat_top_item) {
                @Override
                public void onBind(BaseViewHolder holder, TopObject.Thread data, int position) {
                    // The top divider is hidden on the first row only.
                    holder.setVisibility(R.id.vlineheand, position == 0 ? View.GONE : View.VISIBLE);
                    TextView textView = (TextView) holder.getView(R.id.tv_content);
                    textView.setText(data.title);
                    Tools.changeTextToFace(textView);
                    TextViewUtils.setDrawable(textView, R.drawable.ic_chat_new, data.isNew ? 2 : 4);
                    // The row's tag carries its thread so the shared listener can find it.
                    holder.getItemView().setTag(data);
                    holder.getItemView().setOnClickListener(onClickHotThreadListener);
                }
            };
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    HashSet<String> hashSet;

    private View.OnClickListener onClickHotThreadListener;

    /**
     * Five avatar slots, filled in order starting from the first popularity entry.
     */
    int[] ids = {R.id.view_001, R.id.view_002, R.id.view_003, R.id.view_004, R.id.view_005};

    private void initPopData(View topView, List<PopObject> popObjects) {
        if (popObjects != null && popObjects.size() > 0) {
            topView.setVisibility(View.VISIBLE);
            // Slots beyond the data are hidden. With three entries, slots 0 to 2 show images and
            // slots 3 and 4 are gone; with more than five entries, only the first five are shown.
            for (int i = 0; i < ids.length; i++) {
                CircularImageView view = (CircularImageView) topView.findViewById(ids[i]);
                if (i < popObjects.size()) {
                    view.setCirecleRoundRadius(Tools.getDimen750Px(5));
                    view.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadPersonImage(view, popObjects.get(i).headimg);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            TextView textView = (TextView) topView.findViewById(R.id.tv_top_name);

            // The list is known to be non-empty here, so any size other than one means at least
            // two entries. Only the first two names are joined with "、", so seven entries still
            // show two names.
            if (popObjects.size() != 1) {
                textView.setText(popObjects.get(0).getUsername() + "、"
                        + popObjects.get(1).getUsername());
            } else {
                textView.setText(popObjects.get(0).getUsername());
            }

        } else {
            topView.setVisibility(View.GONE);
        }
    }
}
