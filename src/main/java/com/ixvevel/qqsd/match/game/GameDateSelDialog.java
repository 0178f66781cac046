/*
 * Shows a month calendar in a dialog so the user can pick a game day, and passes the chosen day to
 * a callback when confirmed. Each time a month is shown, it requests per-day data keyed by game id
 * and a year-month string. Replies are cached in hashMap per month and handed to GameDateView,
 * which shows them as per-day subtitles. The back, next and today buttons move the calendar's
 * month, refresh the title and then load that month's data. Until setGameId runs, requests send
 * gid 0.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Locale;

public class GameDateSelDialog extends IBaseDialog {

    private static final String TAG = "GameDateSelDialog";
    @MyBindView(R.id.gameDateView)
    GameDateView gameDateView;
    @MyBindView(R.id.tvTitle)
    TextView tvTitle;
    @MyBindView(R.id.iv_back)
    ImageView ivBack;
    @MyBindView(R.id.iv_next)
    ImageView ivNext;
    @MyBindView(R.id.tv_today)
    TextView tvToday;
    @MyBindView(R.id.tv_cancel)
    TextView tvCancel;
    @MyBindView(R.id.tv_confirm)
    TextView tvConfirm;
    public IComCallBacks<GameDateView.ItemInfo> onConfirmClickCallBack;

    /**
     * Per-month replies, keyed by the same "%d-%02d" string sent as the date parameter, so month 3
     * is padded to "03"; a month is fetched at most once per dialog instance once a reply arrives.
     */
    HashMap<String, JSONObject> hashMap = new HashMap<>();
    private int gameId;

    public GameDateSelDialog(Context context) {
        super(context);
        // Binds the annotated views and click handler; it must run before updateText, which reads
        // tvTitle.
        MyBufferKnifeUtils.inject(this);
        // The title starts on the view's current month, which its constructor set to today.
        updateText();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
        // Setting the game id loads data for the month currently shown.
        requestData();
    }

    private void requestData() {
        final String key = String.format(Locale.getDefault(), "%d-%02d", gameDateView.year, gameDateView.month);
        LogUitls.print(TAG, key);
        JSONObject jsonObject = hashMap.get(key);
        // Only a cache miss goes to the network; a hit repaints the subtitles at once.
        if (jsonObject == null) {
            NetBuilder.create(mContext).add("gid", gameId)
                    .add("date", key)
                    .start("71004", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity val) throws Exception {
                            JSONObject jsonObject1 = null;
                            // An empty reply is cached as an empty object, so the month is not
                            // fetched again and no subtitles appear.
                            if (val.isDataEmpty()) {
                                jsonObject1 = new JSONObject();
                            } else {
                                jsonObject1 = val.getJSONObject();
                            }
                            // Stored under key, the month captured when the request started, not
                            // whatever month is shown when the reply arrives.
                            hashMap.put(key, jsonObject1);
                            updateGameViewSubTitle(jsonObject1);
                        }

                        @Override
                        public void onError(NetEntity netEntity) throws Exception {
                            // Nothing is cached on failure, so the next visit to this month
                            // requests it again.
                            super.onError(netEntity);
                        }
                    });
        } else {
            updateGameViewSubTitle(jsonObject);
        }
    }

    private void updateGameViewSubTitle(JSONObject jsonObject) {
        gameDateView.setSubObject(jsonObject);
    }

    /**
     * Moves the calendar to the given month with that day marked and refreshes the title; it does
     * not request subtitles.
     */
    public void setDate(int year, int month, int day) {
        gameDateView.setCurSelInfo(year, month, day);
        updateText();
    }

    private void updateText() {
        tvTitle.setText(String.format("%d 年 %d 月", gameDateView.year, gameDateView.month));
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_game_date_sel;
    }

    @Override
    @MyOnClick({R.id.iv_back, R.id.iv_next, R.id.tv_today, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Each navigation step updates the title before requestData, so the header follows
                // the month even while a reply is pending.
                gameDateView.lastMonth();
                updateText();
                requestData();
                break;
            case R.id.iv_next:
                gameDateView.nextMonth();
                updateText();
                requestData();
                break;
            case R.id.tv_today:
                gameDateView.today();
                updateText();
                requestData();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Holds the day last tapped, or the day set by today() or setDate.
                GameDateView.ItemInfo selItem = gameDateView.getCurSelInfo();
                // The callback is optional; the dialog closes either way.
                if (onConfirmClickCallBack != null)
                    onConfirmClickCallBack.call(selItem);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnConfirmClickCallBack(IComCallBacks<GameDateView.ItemInfo> onConfirmClickCallBack) {
        this.onConfirmClickCallBack = onConfirmClickCallBack;
    }
}
