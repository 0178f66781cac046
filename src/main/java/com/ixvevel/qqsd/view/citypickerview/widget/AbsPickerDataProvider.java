/*
 * Base for computed picker data: subclasses supply the first and second levels, may override the
 * third, and can build numeric label arrays that are cached by range.
 */
package com.ixvevel.qqsd.view.citypickerview.widget;

import java.util.HashMap;
import java.util.Locale;

public abstract class AbsPickerDataProvider {

    public abstract String[] getFirstData();

    public abstract String[] getSecondData(PickerResultItem selectFirst);


    public String[] getThirdData(PickerResultItem selectFirst, PickerResultItem selectSecond){
        return null;
    }

    protected HashMap<String, String[]> caches = new HashMap<>();

    protected String[] createArray(int end) {
        return createArray(1, end);
    }

    /**
     * Results are cached under "start_end", so createArray(3) and createArray(1, 3) share one
     * array {"1","2","3"}, and callers get that same instance back.
     */
    protected String[] createArray(int start, int end) {
        String key = String.format(Locale.CHINA, "%d_%d", start, end);
        String[] datas = caches.get(key);
        if (datas != null)
            return datas;

        datas = new String[end - start + 1];
        for (int i = start; i <= end; ++i) {
            datas[i - start] = onConvertNumToString(i);
        }
        caches.put(key, datas);
        return datas;
    }

    /**
     * Override this to format labels; the cache stores the converted strings.
     */
    protected String onConvertNumToString(int num) {
        return String.valueOf(num);
    }

    public int getDeepCount() {
        return 3;
    }

}
