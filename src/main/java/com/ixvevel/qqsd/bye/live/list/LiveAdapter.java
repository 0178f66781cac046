/*
 * Binds live-stream list rows and formats their start times. onBind fills each row from a LiveItem
 * and uses status to choose between a start-time text and a live marker. getLiveStartTime turns a
 * start time into a relative label. It measures that time against the server clock held in
 * AppSaveData, not the device clock.
 */
package com.ixvevel.qqsd.bye.live.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 直播列表 适配器
 *
 */
public class LiveAdapter extends SuperAdapter<LiveItem> {

    public LiveAdapter(Context context, List<LiveItem> data, int mLayoutRes) {
        super(context, data, mLayoutRes);
    }

    @Override
    protected void onBind(BaseViewHolder holder, LiveItem item, int position) {
        ImageView headImg = (ImageView) holder.getView(R.id.cir_head);
        LoaderFactory.getLoader().loadPersonImage(headImg, item.headimg);//头像

        holder.setText(R.id.tvName, item.username);//昵称
        holder.setText(R.id.tvJoinNum, item.buynum);//参与人数
        holder.setText(R.id.tvNote, item.title);//简介

        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tv_liveing = (TextView) holder.getView(R.id.tv_liveing);
        // Status 0 shows a countdown, 1 shows only the live marker, and 2 shows the end date. Any
        // other status changes neither view's visibility.
        switch (item.status) {
            case 0:
                tvTime.setVisibility(View.VISIBLE);
                tv_liveing.setVisibility(View.GONE);
                String time = getLiveStartTime(item.starttime);
                tvTime.setText(time);
                break;
            case 1:
                tvTime.setVisibility(View.GONE);
                tv_liveing.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTime.setVisibility(View.VISIBLE);
                tv_liveing.setVisibility(View.GONE);
                // The end time is shown as month-day plus the 已结束 suffix.
                tvTime.setText(Tools.getDateFormatString(item.endtime, "MM-dd") + " 已结束");
                break;
        }
    }

    /**
     * Returns the raw string when it cannot be parsed. Otherwise returns days, hours or 即将开始
     * relative to server time.
     */
    public String getLiveStartTime(String time) {
        Date date = null;
        try {
            date = Global.getGlobal().getSimpleDate().parse(time);
        } catch (ParseException e) {
            return time;
        }
        long startTime = date.getTime();
        long nowTime = AppSaveData.getAppConst().getServerTimeMillis();
        // Seconds from the server's current time to the start. A start time already passed gives a
        // negative value.
        long diff = (startTime - nowTime) / 1000;//秒为单位
        //计算多久开场
        long day = diff / (24 * 60 * 60);//天数
        long hour = diff / (60 * 60);//多少小时

        // Example: diff 90000 s gives hour 25 and day 1, so the label is 1天后. An hour count of
        // exactly 24 gives 24小时后. Any hour below 1, including negative values for past starts,
        // gives 即将开始.
        if (hour > 24) {
            return day + "天后";
        } else if (hour >= 1) {
            return hour + "小时后";
        } else if (hour < 1) {
            return "即将开始";
        }
        return null;
    }

}
