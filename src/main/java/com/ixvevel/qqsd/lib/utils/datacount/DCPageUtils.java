/*
 * Keeps a stack of page codes: each push takes a class's NameAnno code, or the text null when
 * there is none, and pops remove from the end. getCurrentPathItem joins the stack with underscores
 * into a route and tags it with the top code, but only once more than two pages are recorded.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class DCPageUtils {

	private static final List<String> listCounts;
	private static final String TAG = "事件 页码管理";

	static{
		listCounts = new ArrayList<>(10);
	}

	/**
	 * SDK 数据 上传 页码
	 */
	public static void add(Class<?> clazz){
		// NameAnno is @Inherited, so a subclass without its own annotation uses its superclass's
		// code.
		NameAnno nameAnno = clazz.getAnnotation(NameAnno.class);
		String code = null;
		if(nameAnno != null){
			code = nameAnno.code();
		}
		add(code);
	}

	/**
	 * SDK 数据 上传 页码
	 */
	public static void add(Fragment fragment){
		add(fragment.getClass());
	}

	public static void add(String code){
		if(!TextUtils.isEmpty(code)){
			listCounts.add(code);
			LogUitls.print(TAG,code);
		}else{
			// The literal null keeps a slot in the stack so that remove() still pops the matching
			// entry.
			listCounts.add("null");
			LogUitls.print(TAG,"空");
		}
	}

	/**
	 * 得到 所有的 路径名称
	 */
	public static String getAllPath(){
		StringBuilder sb = new StringBuilder();
		int pos = 0;
		for(String code:listCounts){
			// Example: A, B, C gives A_B_C.
			if(pos!=0){
				sb.append("_");
			}
			pos++;
			sb.append(code);
		}
		return sb.substring(0);
	}

	/**
	 * 当前
	 */
	public static DataCountItem getCurrentPathItem(){
		// Returns null for two or fewer pages, and addEvent ignores null; with A, B, C the route
		// is A_B_C and the number is C.
		if(listCounts.size() > 2){
			return new DataCountItem().setRoute(getAllPath())
					.setNumber(listCounts.get(listCounts.size()-1));
		}
		return null;
	}

	/**
	 * 移除 最后 一个 页码
	 */
	public static void remove(){
		// Popping an empty stack does nothing.
		if(listCounts.size() != 0){
			listCounts.remove(listCounts.size()-1);
			LogUitls.print(TAG+"移除一个",listCounts);
		}
	}

	/**
	 * 移除全部
	 */
	public static void removeAll(){
		listCounts.clear();
		LogUitls.print(TAG+"移除全部",listCounts);
	}


}
