/*
 * Renders a two-sided argue (debate) poll from a PostHeadItem and lets a logged-in user vote for
 * one side. The constructor binds the views, sets the subject once and calls updateUI, which
 * redraws counts and icons from headItem.isagree: 1 means left chosen, -1 right chosen, 0 not yet
 * voted. A click sends the vote request, and its success callback mutates the same headItem before
 * calling updateUI again. The holder and its caller therefore share that PostHeadItem, so the vote
 * result stays visible wherever the item is reused.
 */
package com.ixvevel.qqsd.chat.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

/**
 * Acts as the click listener for both vote icons, so onClick tells the sides apart by comparing
 * the clicked view.
 */
public class ArgueHolder implements View.OnClickListener {
    TextView tvArguetitle;
    TextView tvArgueleftcontent;
    TextView tvArgueleftsum;
    ImageView ivArgueleft;
    TextView tvArguerightcontent;
    TextView tvArguerightsum;
    ImageView ivArgueright;
    LinearLayout llvAgree;
    /**
     * Shared with the caller and mutated on a successful vote; all UI state is derived from it.
     */
    PostHeadItem headItem;

    public ArgueHolder(View convertView, PostHeadItem info) {
        headItem = info;
        tvArguetitle = (TextView) convertView.findViewById(R.id.tv_arguetitle);
        tvArgueleftcontent = (TextView) convertView.findViewById(R.id.tv_argueleftcontent);
        tvArgueleftsum = (TextView) convertView.findViewById(R.id.tv_argueleftsum);
        ivArgueleft = (ImageView) convertView.findViewById(R.id.iv_argueleft);
        tvArguerightcontent = (TextView) convertView.findViewById(R.id.tv_arguerightcontent);
        tvArguerightsum = (TextView) convertView.findViewById(R.id.tv_arguerightsum);
        ivArgueright = (ImageView) convertView.findViewById(R.id.iv_argueright);
        llvAgree = (LinearLayout) convertView.findViewById(R.id.ll_agree);
        ivArgueleft.setOnClickListener(this);
        ivArgueright.setOnClickListener(this);
        tvArguetitle.setText(info.agrees.subject);
        // Draws the initial counts and vote state right after binding, so no extra call is needed.
        updateUI();
    }

    /**
     * Safe to call repeatedly; it only reads headItem, so it reflects whatever the vote callback
     * last wrote.
     */
    public void updateUI() {
        tvArgueleftsum.setText(headItem.agrees.item1support + "人");
        tvArguerightsum.setText(headItem.agrees.item2support + "人");
        // Any isagree value other than 1, 0 or -1 matches no case and leaves the views as they
        // were.
        switch (headItem.isagree) {
            case 1:
                ivArgueleft.setImageResource(R.drawable.leftgood_ok);
                ivArgueright.setImageResource(R.drawable.rightgood_ng);
                // Both icons are disabled once a side is chosen, so a second vote cannot be sent
                // from this view.
                ivArgueleft.setEnabled(false);
                ivArgueright.setEnabled(false);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_left);
                // Opaque ARGB colour applied to the chosen side's count.
                tvArgueleftsum.setTextColor(0xffDD4A4A);
                tvArgueleftcontent.setEnabled(false);
                break;
            case 0:
                ivArgueleft.setEnabled(true);
                ivArgueright.setEnabled(true);
                ivArgueleft.setImageResource(R.drawable.leftgood_ng);
                ivArgueright.setImageResource(R.drawable.rightgood_ng);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_nornal);
                break;
            case -1:
                ivArgueleft.setEnabled(false);
                ivArgueright.setEnabled(false);
                tvArguerightsum.setTextColor(0xffDD4A4A);
                ivArgueleft.setImageResource(R.drawable.leftgood_ng);
                ivArgueright.setImageResource(R.drawable.rightgood_ok);
                llvAgree.setBackgroundResource(R.drawable.ic_agree_right);
                tvArguerightcontent.setEnabled(false);
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        // The request is built only when this check returns true; otherwise nothing is sent and
        // the UI is unchanged.
        if (LoginManager.isLoginAndRedict(v.getContext())) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Request flag: 1 for the left icon and 2 for the right; onSuccess reads an entity
            // flag to choose which side to update.
            int flag = 1;
            if (v.equals(ivArgueleft)) {
                map.put("dealtype", "1");
            } else {
                flag = 2;
                map.put("dealtype", "2");
            }
            map.put("threadid", headItem.threadid);
            map.put("agreeid", "" + headItem.agrees.argueid);
            NetBuilder.create(v.getContext()).addAll(map).setiMessage(IMessage.allMessage).setFlag(flag).start("10013", new NetCallbackImpl() {

                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    // A flag of 1 is treated as the left side, and any other value as the right
                    // side. The count is incremented locally rather than re-fetched, so a vote of
                    // 10 left becomes 11 left.
                    if (entity.getFlagAsInteger() == 1) {
                        headItem.agrees.item1support++;
                        headItem.isagree = 1;
                    } else {
                        headItem.agrees.item2support++;
                        headItem.isagree = -1;
                    }
                    updateUI();
                }
            });
        }
    }
}
