/*
 * Bottom dialog with up to three linked wheels, used here for region-style or year/month/day
 * picks. Data comes either from a first-level array and index-keyed maps set on the Builder, or
 * from an AbsPickerDataProvider that computes each level from the current higher selections.
 * Moving an upper wheel rebuilds each wheel below it and resets them to their first row, while the
 * mCurrent*Name fields track the selected title and index per level. The right title-bar button
 * passes the non-empty selections, top level first, to the listener and dismisses the dialog.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseBottomDialog;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.util.Utils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.OnWheelChangedListener;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.WheelView;
import com.ixvevel.qqsd.view.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class CityPicker extends IBaseBottomDialog implements OnWheelChangedListener {

    private static final String TAG = "CityPicker";

    protected TitleBar titleBar;

    protected WheelView mViewProvince;

    protected WheelView mViewCity;

    protected WheelView mViewDistrict;

    /**
     * 所有省
     */
    protected String[] mDataFirst;

    /**
     * key - 省 value - 市s
     */
    protected Map<String, String[]> mDataSecond;

    /**
     * key - 市 values - 区s
     */
    protected Map<String, String[]> mDataThird;

    /**
     * Number of levels shown: 1 and 2 hide wheels in the constructor, and any other value leaves
     * all three visible.
     */
    int deep;
    /**
     * When set, this supplies every level, and mDataFirst is replaced by its first data in the
     * constructor.
     */
    private AbsPickerDataProvider dataProvider;
    /**
     * The confirm handler calls this directly, so it has to be set through
     * setOnPickerItemClickListener before the confirm button is tapped.
     */
    private OnPickerItemClickListener listener;
    /**
     * The Builder's first, second and third cyclic flags map to the province, city and district
     * wheels.
     */
    boolean isProvinceCyclic;
    boolean isDistrictCyclic;
    boolean isCityCyclic;

    private int textColor;
    private int textSize;
    int padding;
    /**
     * The Builder's context is cast to Activity, so a non-Activity context fails in the
     * constructor with a ClassCastException.
     */
    private Activity context;
    private int visibleItems;
    /**
     * 当前省的名称
     */
    protected PickerResultItem mCurrentFirstName = new PickerResultItem();
    /**
     * 当前市的名称
     */
    protected PickerResultItem mCurrentSecondName = new PickerResultItem();
    /**
     * 当前区的名称
     */
    protected PickerResultItem mCurrentThirdName = new PickerResultItem();

    @SuppressWarnings("ConstantConditions")
    public CityPicker(final Builder builder) {
        super(builder.mContext);
        this.textColor = builder.textColor;
        this.textSize = builder.textSizePx;
        this.visibleItems = builder.visibleItems;
        this.isProvinceCyclic = builder.isFirstCyclic;
        this.isDistrictCyclic = builder.isThirdCyclic;
        this.isCityCyclic = builder.isSecondCyclic;
        this.context = (Activity) builder.mContext;
        this.padding = builder.padding;
        this.mDataFirst = builder.mDataFirst;
        this.mDataSecond = builder.mDataSecond;
        this.mDataThird = builder.mDataThird;
        this.deep = builder.deep;
        this.dataProvider = builder.dataProvider;

        // The provider's getFirstData runs here, before any second- or third-level query;
        // MonthDataProvider needs that order because its later lookups read the array built here.
        if (this.dataProvider != null) {
            mDataFirst = dataProvider.getFirstData();
        }

        titleBar = (TitleBar) findViewById(R.id.titleBar);
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mViewDistrict = (WheelView) findViewById(R.id.id_district);
        // Registering on all three wheels routes every wheel change to onChanged, which cascades
        // updates downward.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        titleBar.setTitleText(builder.titleName);
        titleBar.setLeftText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are collected top level first and empty ones are skipped, so a pick with
                // no third entry yields a list of two.
                List<PickerResultItem> pickerResultItems;
                pickerResultItems = new ArrayList<>(deep);
                if (!mCurrentFirstName.isEmpty()) {
                    pickerResultItems.add(mCurrentFirstName);
                }
                if (!mCurrentSecondName.isEmpty()) {
                    pickerResultItems.add(mCurrentSecondName);
                }
                if (!mCurrentThirdName.isEmpty()) {
                    pickerResultItems.add(mCurrentThirdName);
                }
                listener.onSelected(pickerResultItems);
                dismiss();
            }
        });

        switch (deep) {
            case 1:
                mViewCity.setVisibility(View.GONE);
                mViewDistrict.setVisibility(View.GONE);
                break;
            case 2:
                mViewDistrict.setVisibility(View.GONE);
                break;

            default:
        }


        // setUpData runs before the initial selection so the wheels have adapters and the
        // current-name fields hold the default first entries.
        setUpData();
        // Initial strings are applied top-down, and a lower one is tried only when the one above
        // it was given; each lower search reads getSecondArray or getThirdArray, which use
        // mCurrentFirstName and mCurrentSecondName as refreshed by onChanged.
        if (builder.initStrFirst != null) {
            int position = Utils.search(mDataFirst, builder.initStrFirst);
            mViewProvince.setCurrentItem(position);
            if (builder.initStrSecond != null) {
                position = Utils.search(getSecondArray(), builder.initStrSecond);
                mViewCity.setCurrentItem(position);
                if (builder.initStrThird != null) {
                    position = Utils.search(getThirdArray(), builder.initStrThird);
                    mViewDistrict.setCurrentItem(position);
                }
            }
        }
    }

    public void setOnPickerItemClickListener(OnPickerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Sets up list data.
     */
    @SuppressWarnings("ConstantConditions")
    private void setUpData() {

        // Only the province adapter is styled here; the city and district adapters are rebuilt and
        // styled by updateCities and updateAreas.
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, mDataFirst);

        mViewProvince.setViewAdapter(adapter);
        mViewProvince.setVisibleItems(visibleItems);
        mViewCity.setVisibleItems(visibleItems);
        mViewDistrict.setVisibleItems(visibleItems);
        mViewProvince.setCyclic(isProvinceCyclic);
        mViewCity.setCyclic(isCityCyclic);
        mViewDistrict.setCyclic(isDistrictCyclic);
        adapter.setPadding(padding);
        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);

        // updateCities itself ends with updateAreas, so the district wheel ends up filled from the
        // first province and its first city.
        updateCities();
        updateAreas();
    }

    /**
     * Updates the district wheel.
     */
    private void updateAreas() {
        // areas first holds the second-level list for the current first selection; pCurrent
        // indexes into it to record the chosen second item.
        int pCurrent = mViewCity.getCurrentItem();
        String[] areas = getSecondArray();

        // With no second level, the district wheel gets a single blank row and both lower
        // selections are cleared.
        if (areas == null || areas.length == 0) {
            mCurrentSecondName.clear();
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(context, new String[]{""}));
            mViewDistrict.setCurrentItem(0);
            mCurrentThirdName.clear();
            return;
        }
        mCurrentSecondName.setTitle(areas[pCurrent]);
        mCurrentSecondName.setIndex(pCurrent);

        // The third level depends on both upper selections, so it is fetched only after
        // mCurrentSecondName has been updated above.
        areas = getThirdArray();
        // An empty third level still shows one blank row so the wheel has an item; the third
        // selection then gets that empty title at index 0 below.
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
            mCurrentThirdName.clear();
        }
        @SuppressWarnings("unchecked")
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, areas);
        LogUitls.print(TAG, areas.length);

        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        mViewDistrict.setViewAdapter(adapter);
        // Every rebuild resets the district wheel to its first row and records that row as the
        // third selection.
        mViewDistrict.setCurrentItem(0);
        adapter.setPadding(padding);
        String area = areas[0];
        mCurrentThirdName.setTitle(area);
        mCurrentThirdName.setIndex(0);
    }

    /**
     * The key is built from the selections' indexes, not their titles: first index 4 and second
     * index 2 give "4_2".
     */
    private String getKey(PickerResultItem... resultItems) {
        int indexs[] = new int[resultItems.length];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = resultItems[i].getIndex();
        }
        return getKey(indexs);
    }

    /**
     * Without a provider this looks up mDataSecond under the first index, such as "4"; a missing
     * key gives null, which callers treat as empty.
     */
    private String[] getSecondArray() {
        return dataProvider != null ? dataProvider.getSecondData(mCurrentFirstName) : mDataSecond.get(getKey(mCurrentFirstName));
    }

    /**
     * Same lookup one level down, using a combined key such as "4_2" in mDataThird;
     * AbsPickerDataProvider returns null here by default.
     */
    private String[] getThirdArray() {
        return dataProvider != null ? dataProvider.getThirdData(mCurrentFirstName, mCurrentSecondName) : mDataThird.get(getKey(mCurrentFirstName, mCurrentSecondName));
    }

    /**
     * Updates the city wheel.
     */
    private void updateCities() {
        // With no first-level data, the first selection is cleared and the lower wheels are left
        // as they are.
        if (null == mDataFirst || mDataFirst.length == 0) {
            mCurrentFirstName.clear();
            return;
        }

        // Both title and index are stored, because getSecondArray and getKey work from the index.
        int selectIndex = mViewProvince.getCurrentItem();
        mCurrentFirstName.setTitle(mDataFirst[selectIndex]);
        mCurrentFirstName.setIndex(selectIndex);

        String[] cities = getSecondArray();
        // An empty list becomes one blank row so the city wheel always has an item at index 0.
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        @SuppressWarnings("unchecked")
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, cities);

        adapter.setTextColor(textColor);
        adapter.setTextSize(textSize);
        mViewCity.setViewAdapter(adapter);
        // Resetting the city wheel to 0 before updateAreas makes the district lookup use the first
        // city of the new province.
        mViewCity.setCurrentItem(0);
        adapter.setPadding(padding);
        updateAreas();
    }

    /**
     * Dispatches on which wheel moved: province rebuilds city and district, city rebuilds
     * district, and district only records its new title and index, using newValue directly as an
     * index into the freshly fetched third array.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            String[] thirdArray = getThirdArray();
            String thirdName;
            if (thirdArray == null || thirdArray.length == 0) {
                mCurrentThirdName.clear();
                return;
            }

            thirdName = thirdArray[newValue];
            mCurrentThirdName.setTitle(thirdName);
            mCurrentThirdName.setIndex(newValue);
        }
    }

    /**
     * One index gives its plain number and two give "a_b" (3 and 7 give "3_7"); zero or more than
     * two throw a RuntimeException.
     */
    public static String getKey(int... index) {
        if (index.length == 1) {
            return String.valueOf(index[0]);
        } else if (index.length == 2) {
            return String.format("%s_%s", index[0], index[1]);
        } else {
            throw new RuntimeException("目前仅支持两级");
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_citypicker;
    }


    /**
     * Defaults are empty data, depth 1, three visible rows, non-cyclic wheels, and padding and
     * text size of 30 converted by DensityUtils.
     */
    public static class Builder {
        String[] mDataFirst;
        Map<String, String[]> mDataSecond;
        Map<String, String[]> mDataThird;
        private AbsPickerDataProvider dataProvider;
        private static final int DEF_VISIBLE_ITEMS = 3;
        private int textColor = DEFAULT_TEXT_COLOR;
        private int textSizePx = DensityUtils.getDimenPxForText(30);

        public static final int DEFAULT_TEXT_COLOR = 0xff464646;
        public static final int DEFAULT_TEXT_SIZE = 30;
        private int visibleItems = DEF_VISIBLE_ITEMS;

        boolean isFirstCyclic = false;
        boolean isSecondCyclic = false;
        boolean isThirdCyclic = false;
        int padding = DensityUtils.getDimenPx(30);
        Context mContext;
        int deep = 1;

        String initStrFirst;
        String initStrSecond;
        String initStrThird;
        String titleName;

        /**
         * Starting with an empty array and empty maps means lookups on an unconfigured picker
         * return null instead of failing on a null map.
         */
        public Builder(Context context) {
            mDataFirst = new String[0];
            mDataSecond = new HashMap<>();
            mDataThird = new HashMap<>();
            mContext = context;
        }

        /**
         * The provider must be non-null, because its getDeepCount is called here.
         */
        public Builder setDataProvider(AbsPickerDataProvider provider) {
            this.dataProvider = provider;
            this.deepLogic(provider.getDeepCount());
            return this;
        }

        /**
         * Depth only grows: calling setDataThird and then setDataFirst still leaves depth 3.
         */
        private void deepLogic(int d) {
            this.deep = Math.max(d, this.deep);
        }

        public Builder setTitleName(String title) {
            titleName = title;
            return this;
        }

        public Builder setDataFirst(String[] dataFirst) {
            mDataFirst = dataFirst;
            deepLogic(1);
            return this;
        }

        /**
         * Converts the list with Utils.listString2Array and then applies the array overload,
         * including its depth update.
         */
        public Builder setDataFirst(List<String> dataFirst) {
            setDataFirst(Utils.listString2Array(dataFirst));
            return this;
        }

        /**
         * Keys must be the first-level index as text, as built by getKey, for example "0" for the
         * first entry.
         */
        public Builder setDataSecond(Map<String, String[]> dataSecond) {
            mDataSecond = dataSecond;
            deepLogic(2);
            return this;
        }

        /**
         * Keys combine the first and second indexes, for example "0_2" for the third child of the
         * first entry's first child.
         */
        public Builder setDataThird(Map<String, String[]> dataThird) {
            mDataThird = dataThird;
            deepLogic(3);
            return this;
        }

        /**
         * Matched with Utils.search against the first-level array when the picker is built.
         */
        public Builder setInitStrFirst(String first) {
            this.initStrFirst = first;
            return this;
        }

        public Builder setInitStrSecond(String second) {
            this.initStrSecond = second;
            return this;
        }

        public Builder setInitStrThird(String third) {
            this.initStrThird = third;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Sets text size.
         *
         * @param textSizePx the text size px
         * @return this builder
         */
        public Builder textSizePx(int textSizePx) {
            this.textSizePx = textSizePx;
            return this;
        }

        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItems = visibleItemsCount;
            return this;
        }

        public Builder firstCyclic(boolean cyclic) {
            this.isFirstCyclic = cyclic;
            return this;
        }

        public Builder secondCyclic(boolean cyclic) {
            this.isSecondCyclic = cyclic;
            return this;
        }

        public Builder thirdCyclic(boolean cyclic) {
            this.isThirdCyclic = cyclic;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /**
         * The constructor sets up the whole dialog at once, so every setter must be called before
         * build.
         */
        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    @SuppressWarnings("unused")
    public interface OnPickerItemClickListener {
        /**
         * Items arrive top level first, with empty levels left out.
         */
        void onSelected(List<PickerResultItem> items);
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }
}
