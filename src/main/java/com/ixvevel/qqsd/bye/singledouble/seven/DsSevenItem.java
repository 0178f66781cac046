/*
 * Response shape for request 60003, with helpers that turn the rows into chart input in reverse
 * order.
 */
package com.ixvevel.qqsd.bye.singledouble.seven;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DsSevenItem {

	public List<ListData> list;
	public String trend;

	public static class ListData {
		public String rate;
		public String total;
		public String right;
		public String mdate;
		public String day;
	}

	/**
	 * Builds one series of rates from the last row to the first and wraps it in a list; rates 60,
	 * 40, 55 give the series 55, 40, 60.
	 */
	public ArrayList<double[]> getDoubles() {
		ArrayList<double[]> list = new ArrayList<double[]>();
		double [] values = new double[this.list.size()];
		int index = 0;
		for(int i = values.length -1;i >= 0;i--){
			values[index++] = StringUtil.string2Double(this.list.get(i).rate);
		}
		list.add(values);
		return list;
	}
	
	/**
	 * Reverses the day labels the same way, so each label lines up with its value from getDoubles.
	 */
	public String [] getDateStrings(){
		String [] strings = new String[list.size()];
		int index = 0;
		for(int i = strings.length - 1;i >= 0;i--){
			strings[index++] = list.get(i).day;
		}
		return strings;
	}
}
