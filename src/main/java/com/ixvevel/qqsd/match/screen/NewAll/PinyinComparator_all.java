/*
 * Orders rows by the sort letters of each row's first item, so each row must have at least one
 * item: equal letters tie, "@" comes first, "#" comes last, and other letters use
 * String.compareTo, so "A" precedes "B" and "Z" precedes "#".
 */
package com.ixvevel.qqsd.match.screen.NewAll;

import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.Comparator;
import java.util.List;

public class PinyinComparator_all implements Comparator<List<LidCommonItem>> {

	@Override
	public int compare(List<LidCommonItem> o1, List<LidCommonItem> o2) {
		if (o1.get(0).getSortLetters().equals(o2.get(0).getSortLetters())) {
			return 0;
		} else if (o1.get(0).getSortLetters().equals("@")
				|| o2.get(0).getSortLetters().equals("#")) {
			return -1;
		} else if (o1.get(0).getSortLetters().equals("#")
				|| o2.get(0).getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.get(0).getSortLetters().compareTo(o2.get(0).getSortLetters());
		}
	}


}
