/*
 * Year, month and day data for CityPicker, bounded by the date captured at construction: years run
 * from 1900 to the current year, and the current year and month are cut off at today.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import java.util.Calendar;

public class MonthDataProvider extends AbsPickerDataProvider {

    /**
     * Days per month by zero-based index; February's 0 is never read, because index 1 goes to the
     * leap-year branch.
     */
    final int[] days = {31, 0, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    String[] months;


    public int yearNow;
    public int monthNow;
    public int dayNow;

    public MonthDataProvider() {
        Calendar calendar = Calendar.getInstance();

        yearNow = calendar.get(Calendar.YEAR);
        monthNow = calendar.get(Calendar.MONTH) + 1;
        dayNow = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private String[] getMonth() {
        if (months == null)
            months = createArray(12);
        return months;
    }


    private String[] firstData;

    @Override
    public String[] getFirstData() {
        if (firstData == null)
            firstData = createArray(1900, yearNow);

        return firstData;
    }

    @Override
    public String[] getSecondData(PickerResultItem selectFirst) {
        // getFirstData must run first, because the last index of firstData marks the current year.
        if (selectFirst.getIndex() == firstData.length - 1)
            return createArray(monthNow);
        return getMonth();
    }

    @Override
    public String[] getThirdData(PickerResultItem selectFirst, PickerResultItem selectSecond) {
        // The index is zero-based, so it is shifted by one before comparing with monthNow.
        if (selectFirst.getIndex() == firstData.length - 1 && selectSecond.getIndex() + 1 == monthNow) {
            return createArray(dayNow);
        }

        if (selectSecond.getIndex() == 1) {
            int y = Integer.parseInt(selectFirst.title);
            // Gregorian rule: 1900 is divisible by 100 but not 400, so it gets 28, while 2000 gets
            // 29.
            if ((y % 100 == 0 && y % 400 != 0) || y % 4 != 0) {
                return createArray(28);
            }
            return createArray(29);
        }

        return createArray(days[selectSecond.getIndex()]);
    }
}
