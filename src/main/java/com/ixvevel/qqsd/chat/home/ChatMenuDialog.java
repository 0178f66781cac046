/*
 * A full-screen dialog that slides in from the bottom and offers four kinds of post for a circle.
 * Each option dismisses the dialog and opens the matching screen with the stored circleID.
 * Touching the body area only dismisses it.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdListFragment;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListFragment;

public class ChatMenuDialog extends IBaseDialog {
    public TextView tvOrdinary;
    public TextView tvBasketBall;
    public TextView tvFootBall;
    public TextView tvGame;
    public View viewBody;
    /**
     * Passed to every screen that is launched; plugValue is only forwarded to SendTopicFragment.
     */
    String circleID;
    int plugValue;

    public ChatMenuDialog(Context context, String circleID, int plugValue) {
        super(context);
        this.circleID = circleID;
        this.plugValue = plugValue;
        setFullScreen();
        tvOrdinary = findViewByID(R.id.tv_ordinary);
        tvBasketBall = findViewByID(R.id.tv_basketball);
        tvFootBall = findViewByID(R.id.tv_football);
        tvGame = findViewByID(R.id.tv_game);
        // The dialog is the click listener for all four options, and onClick tells them apart by
        // view id.
        tvOrdinary.setOnClickListener(this);
        tvFootBall.setOnClickListener(this);
        tvBasketBall.setOnClickListener(this);
        tvGame.setOnClickListener(this);
        viewBody = findViewByID(R.id.ll_rel);
        // The first touch event on the body area (normally the down event) dismisses the dialog.
        viewBody.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatMenuDialog.this.dismiss();
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }


    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog for every choice, including an id that matches no
        // case.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ordinary:
                SendTopicFragment.launch(mContext, circleID, plugValue);
                break;
            case R.id.tv_football:
                // Football and basketball share one launcher, and the boolean selects the sport:
                // false for football, true for basketball.
                RecdListFragment.launchExpert(mContext, circleID, false);
                break;
            case R.id.tv_basketball:
                RecdListFragment.launchExpert(mContext, circleID, true);
                break;
            case R.id.tv_game:
                GVPointRListFragment.launchExpert(mContext, circleID);
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_popwindow_chat_post;

    }

    /**
     * GONE also removes the option's space from the layout, not just its visibility.
     */
    public void hideFirstButton() {
        tvOrdinary.setVisibility(View.GONE);
    }

}
