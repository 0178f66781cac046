/*
 * Checkable league entry carrying its row count. It is ordered by title with a Chinese-locale
 * Collator, so Collections.sort in the filter screen uses Chinese collation rather than raw
 * code-point order.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import com.ixvevel.qqsd.lib.base.bean.CheckableItem;

import java.text.Collator;
import java.util.Locale;

public class GVPointRFilterItem extends CheckableItem implements Comparable<GVPointRFilterItem>{

    public String lid;
    public int num; // 统计用

    @Override
    public int compareTo(GVPointRFilterItem another) {


        // 汉字转换成拼音
        Collator collator = Collator.getInstance(Locale.CHINA);

        return collator.compare(getTitle(), another.getTitle());

    }
}
