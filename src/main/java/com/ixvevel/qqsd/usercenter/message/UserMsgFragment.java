/*
 * Shows five message categories, each with an icon and an unread count taken from the UserRedPoint
 * state when the list is built. Tapping a row clears its badge, reports the category as read with
 * request 30008 and a key naming the counter, zeroes that counter in mState, and opens the
 * category's detail fragment. A header banner from MessageOpenTipHelper prompts for notification
 * permission and is checked again on every resume.
 */
package com.ixvevel.qqsd.usercenter.message;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.usercenter.message.detail.ATFragment;
import com.ixvevel.qqsd.usercenter.message.detail.LoveFragment;
import com.ixvevel.qqsd.usercenter.message.detail.NoticeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.usercenter.message.detail.VoteFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "消息")
public class UserMsgFragment extends IBaseTipsListViewFragment<UserMsgFragment.OneItem> {
    MessageOpenTipHelper tipHelper;
    /**
     * These unread counters are read when the rows are built and zeroed when a category is opened.
     */
    UserRedPoint mState = AppSaveData.getUserRedPoint();

    View viewHeader;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("消息");
        viewHeader = findViewById(R.id.ll_001);
        // The header starts hidden, and initTips decides whether to show it.
        viewHeader.setVisibility(View.GONE);
        getTipsView().setNoDivider();
        List<UserMsgFragment.OneItem> listitem = new ArrayList<>(5);
        // Each row copies its count when it is constructed, so it does not follow later changes to
        // mState. Each onDelMessage posts only when its counter is above zero, and it sends the
        // counter's field name as the "t" value.
        listitem.add(new OneItem("@我的", R.drawable.ic_usermsg_at, mState.atnum) {
            @Override
            void goNextPage() {
                startFragment(ATFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.atnum > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "atnum");
                    NetRequest.post("30008", map, null);
                    // The counter is zeroed right after sending, without waiting for a response.
                    mState.atnum = 0;
                }
            }
        });
        listitem.add(new OneItem("回复我的", R.drawable.ic_usermsg_reply, mState.replynum) {
            @Override
            void goNextPage() {
                startFragment(ReplyFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.replynum > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "replynum");
                    NetRequest.post("30008", map, null);
                    mState.replynum = 0;
                }
            }
        });
        listitem.add(new OneItem("喜欢我的", R.drawable.ic_usermsg_love, mState.supports) {
            @Override
            void goNextPage() {
                startFragment(LoveFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.supports > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "supports");
                    NetRequest.post("30008", map, null);
                    mState.supports = 0;
                }
            }
        });
        listitem.add(new OneItem("投票通知", R.drawable.ic_usermsg_toupiao, mState.noticemsg) {
            @Override
            void goNextPage() {
                startFragment(VoteFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.noticemsg > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "noticemsg");
                    NetRequest.post("30008", map, null);
                    mState.noticemsg = 0;
                }
            }
        });
        listitem.add(new OneItem("系统通知", R.drawable.ic_usermsg_notice, mState.systemmsg) {
            @Override
            void goNextPage() {
                startFragment(NoticeFragment.class, name);
            }

            @Override
            void onDelMessage() {
                if (mState.systemmsg > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("t", "systemmsg");
                    NetRequest.post("30008", map, null);
                    mState.systemmsg = 0;
                }
            }
        });

        setListDataAndNotifyData(listitem);
        // This is built after the list, once viewHeader has been found.
        tipHelper = new MessageOpenTipHelper(mContext, viewHeader).initTips();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, OneItem data, int pos) {
        holder.setImageResource(R.id.iv_icon, data.leftRes);
        // A zero count passes null so no number shows, and the divider is hidden only on the last
        // row.
        holder.setText(R.id.tv_num, data.num == 0 ? null : ("" + data.num));
        ((TextView) holder.getView(R.id.tv_title)).setText(data.name);
        holder.setVisibility(R.id.line1, pos == listData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onItemClickSafely(OneItem data, int position) {
        // num is cleared here for the badge, while onDelMessage clears the mState counter and
        // tells the server.
        if (data.num != 0) {
            data.num = 0;
            getAdapter().notifyDataSetChanged();
        }
        data.onDelMessage();
        data.goNextPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // tipHelper stays null until initTitleBarListView has run.
        if (tipHelper != null) {
            tipHelper.onResumeCheck();
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_user_msg;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_msg;
    }

    /**
     * This row model's subclasses supply what opening and marking-read do for one category; num is
     * the badge count shown for that category.
     */
    public static abstract class OneItem {
        public OneItem(String name, int leftRes, int num) {
            this.name = name;
            this.leftRes = leftRes;
            this.num = num;
        }

        public String name;
        public int leftRes;
        public int num;

        abstract void goNextPage();

        abstract void onDelMessage();
    }
}
