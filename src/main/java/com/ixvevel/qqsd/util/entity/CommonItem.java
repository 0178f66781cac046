/*
 * Holds a group name with its count kept as text, and sorts items by group name under
 * Chinese-locale collation.
 */
package com.ixvevel.qqsd.util.entity;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CommonItem implements Comparable<CommonItem>,Serializable {
    public String groupName;
    public String countNum;

    @Override
    public int compareTo(CommonItem o) {
        // A new collator is fetched on every comparison, so ordering follows locale rules rather
        // than raw character codes.
        Comparator<Object> com = Collator.getInstance(Locale.CHINA);
        return com.compare(groupName, o.groupName);
    }

    public String getCountNum() {
        return countNum;
    }

    public String getGroupName() {
        return groupName;
    }
}
