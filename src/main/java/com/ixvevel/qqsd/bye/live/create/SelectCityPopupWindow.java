/*
 * Bottom dialog with two scroll lists that act like pickers: the left one picks today, tomorrow or
 * the day after, and the right one picks a half-hour slot. The City items are used here as a label
 * plus a value. Each list has two empty rows at each end, so the row two below the first visible
 * one is the centred choice. Scroll callbacks give the five visible rows modes 1, 2 and 3 for
 * highlighting. When the left list stops, the right list is rebuilt for the centred day. OK
 * reports the joined label and value to the listener.
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.model.City;
import com.ixvevel.qqsd.usercenter.info.CityAdapter;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class SelectCityPopupWindow extends IBaseBottomDialog {

    private CityAdapter mLeftAdapter;
    private CityAdapter mRightAdapter;
    ListView lsvLeft;
    ListView lsvRight;
    /**
     * Index of the first visible row in each list; the chosen item sits at this index plus 2
     * because of the padding rows.
     */
    int currentFirstPositon;
    int childPisiton;

    public SelectCityPopupWindow(Context context) {
        super(context);
        lsvLeft = (ListView) findViewById(R.id.lsv_left);
        lsvRight = (ListView) findViewById(R.id.lsv_right);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // setData needs both ListViews, so it must run after they are looked up.
        setData();
    }


    ArrayList<City> mLeftData = new ArrayList<City>();
    ArrayList<City> mRightData = new ArrayList<City>();

    private void initLeftData() {
        Calendar cal = Calendar.getInstance();
        String[] head = new String[]{"今天", "明天", "后天"};
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // The trailing space lets the day value be joined directly with a slot value "HH:mm:ss"
        // into one date-time string.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd ");
        City[] data = new City[3];
        for (int i = 0; i < head.length; i++) {
            String timeStr = sdf.format(cal.getTime());
            // Label "今天 MM-dd" etc. for display, and the full date as the value; the calendar then
            // moves forward one day.
            data[i] = new City(head[i] + " " + timeStr, 3, sdf2.format(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }
        // The same empty item is added as padding at both ends so the first and last real rows can
        // reach the centre.
        City empty = new City("", 3);
        mLeftData.add(empty);
        mLeftData.add(empty);
        mLeftData.addAll(Arrays.asList(data));
        mLeftData.add(empty);
        mLeftData.add(empty);
    }

    private void initRightData() {
        City empty = new City("", 3);
        mRightData.add(empty);
        mRightData.add(empty);
        // Position 0 centres index 2, which is today; positions 1 and 2 centre tomorrow and the
        // day after, which get the full day of slots.
        switch (currentFirstPositon) {
            case 0:
                // A null value marks the immediate option; onClick reports that as isRightNow.
                mRightData.add(new City("立即开始", 3, null));
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // Gives 0 before minute 30 and 1 after. At 14:10 the list gets 14:30 and then
                // 15:00 to 23:30; at 14:40 it starts at 15:00; at 23:40 only "立即开始" remains.
                int house = cal.get(Calendar.MINUTE) / 30;
                if (house == 0) {
                    mRightData.add(new City(String.format("%02d:30", hour), 3, String.format("%02d:30:00", hour)));
                }
                for (int i = hour + 1; i < 24; i++) {
                    mRightData.add(new City(String.format("%02d:00", i), 3, String.format("%02d:00:00", i)));
                    mRightData.add(new City(String.format("%02d:30", i), 3, String.format("%02d:30:00", i)));
                }
                break;
            case 1:
            case 2:
                for (int i = 0; i < 24; i++) {
                    mRightData.add(new City(String.format("%02d:00", i), 3, String.format("%02d:00:00", i)));
                    mRightData.add(new City(String.format("%02d:30", i), 3, String.format("%02d:30:00", i)));
                }
                break;
        }
        mRightData.add(empty);
        mRightData.add(empty);

        // Sets modes 1, 2, 3 on indices 2, 3, 4 so the centred row and the two below it are
        // highlighted before any scroll happens.
        for (int j = 2, i = 1; j < 5; i++, j++) {
            mRightData.get(j).setMode(i);
        }
    }

    private void setData() {
        initLeftData();
        mLeftAdapter = new CityAdapter(mContext, mLeftData);
        // initRightData reads currentFirstPositon, which is still 0 here, so the list starts with
        // today's slots.
        initRightData();
        mRightAdapter = new CityAdapter(mContext, mRightData);
        lsvLeft.setAdapter(mLeftAdapter);
        lsvRight.setAdapter(mRightAdapter);
        lsvLeft.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    lsvRight.setEnabled(true);
                    // Snaps the left list so a row is aligned, then rebuilds the slots for that
                    // day and resets the right list to the top.
                    lsvLeft.setSelection(currentFirstPositon);
                    mRightData.clear();
                    initRightData();
                    mRightAdapter.notifyDataSetChanged();
                    lsvRight.setSelection(0);
                } else {
                    // The right list stays disabled while the left one moves, so no slot is picked
                    // from a list that is about to be replaced.
                    lsvRight.setEnabled(false);
                }
                if (SCROLL_STATE_TOUCH_SCROLL == i) {
                    try {
                        //在滚动时自动取消上个页面的焦点
                        View view = ((Activity) mContext).getCurrentFocus();
                        if (view != null) {
                            view.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                currentFirstPositon = i;
                // With fewer than five items the five-row window below cannot be indexed.
                if (mLeftData.size() < 5) return;
                // Outer rows get mode 3, their inner neighbours mode 2 and the centre row mode 1.
                mLeftData.get(i).setMode(3);
                mLeftData.get(i + 4).setMode(3);
                mLeftData.get(i + 1).setMode(2);
                mLeftData.get(i + 3).setMode(2);
                mLeftData.get(i + 2).setMode(1);
                mLeftAdapter.notifyDataSetChanged();
            }
        });
        lsvRight.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    // Snaps the right list to the last first-visible row so the centred slot lines
                    // up.
                    lsvRight.setSelection(childPisiton);
                }
                if (SCROLL_STATE_TOUCH_SCROLL == i) {
                    try {
                        //在滚动时自动取消上个页面的焦点
                        View view = ((Activity) mContext).getCurrentFocus();
                        if (view != null) {
                            view.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                childPisiton = i;
                if (mRightData.size() < 5) return;
                mRightData.get(i).setMode(3);
                mRightData.get(i + 4).setMode(3);
                mRightData.get(i + 1).setMode(2);
                mRightData.get(i + 3).setMode(2);
                mRightData.get(i + 2).setMode(1);
                mRightAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_pop_userinfo_city;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ok) {
            if (listener != null) {
                // Adding 2 turns the first visible index into the centred item, skipping the
                // padding.
                City city = mLeftData.get(currentFirstPositon + 2);
                City town = mRightData.get(childPisiton + 2);
                String content = city.getContent() + " " + town.getContent();
                String dataValue = city.value + town.value;
                // The third argument is true only for the immediate slot, whose value is null;
                // LiveNewFragment then sends an empty time.
                listener.onGetCityData(content, dataValue, town.value == null);
            }
        }
        // Reached for both OK and cancel, so either button closes the dialog.
        dismiss();
    }

    IGetCityData listener;

    public void setOnGetCityDataListener(IGetCityData listener) {
        this.listener = listener;
    }

    interface IGetCityData {
        void onGetCityData(String text, String dataValue, boolean isRightNwo);
    }

    /**
     * Matches the two labels against the list contents. It returns early if either label is empty
     * or the day label is not found. The day match sets currentFirstPositon so the match is
     * centred, but it does not scroll the left list or rebuild the right one; the slot is searched
     * in the right list as it stands and scrolled so that it is centred.
     */
    public void selectUserCity(String city, String district) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            return;
        }
        int citylIndex = getIndex(mLeftData, city);
        if (citylIndex == -1) return;
        currentFirstPositon = citylIndex - 2;
        int districtIndex = getIndex(mRightData, district);
        LogUitls.print("lgdx", "city->" + citylIndex + " child->" + districtIndex);
        LogUitls.print("lgdx", mLeftData);
        if (districtIndex == -1) return;
        lsvRight.setSelection(districtIndex - 2);
    }

    /**
     * Linear search for the first item whose label equals value; returns -1 when there is none.
     * value must be non-null, which the caller ensures.
     */
    private int getIndex(ArrayList<City> list, String value) {
        int i = 0;
        for (City city : list) {
            if (value.equals(city.getContent())) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
