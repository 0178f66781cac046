/*
 * Turns typed mentions into user tokens. collectDatas merges a picked nickname→userid map into
 * allCallMap and inserts "@name, " at the cursor for each entry. getEditContent later rewrites
 * every "@name," whose name is in allCallMap as "{userid|name}". setEditText must be called before
 * either one, because both read editText.
 */
package com.ixvevel.qqsd.chat.call;

import android.content.Intent;
import android.widget.EditText;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtDataHelper {

	private EditText editText;
	
	/**
	 * Collects every selection returned so far, so mentions from earlier picks can still be
	 * converted.
	 */
	private HashMap<String, String> allCallMap;
	
	/**设置输入框*/
	public void setEditText(EditText editText){
		this.editText=editText;
	}
	
	/**获得输入框的最终内容*/
	public String getEditContent(){
		return getEditContent(editText.getText().toString().trim());
	}
	
	public String getEditContent(String s){
		String res = changeCall(s, allCallMap);
		
		LogUitls.print("fxf", "原->"+s+"之后->"+res);
		
		return res;
	}
	
	
	
	
	/**把s中的"@昵称," 转化为 {用户id|昵称}*/
	public String changeCall(String s,HashMap<String, String> atCallMap) {

		// With no known names there is nothing to match, so the text is returned unchanged.
		if (atCallMap == null || atCallMap.size() == 0) {
			return s;
		}

		int start = 0;
		StringBuilder sb = new StringBuilder();

		// Matches '@', then one or more characters other than '@', '^' or ',', then a comma. For
		// example, "hi @Tom, ok" with {Tom=42} becomes "hi {42|Tom} ok", and the space after the
		// comma is kept.
		Pattern p = Pattern.compile("@[^@^,]+,");
		Matcher m = p.matcher(s);
		while (m.find()) {
			String name = s.substring(m.start() + 1, m.end() - 1);
			String userId = atCallMap.get(name);
			LogUitls.print("siyehua", name+" "+atCallMap);
			if (userId == null) {
				// 不在选中列表中,原样保留
				sb.append(s.substring(start, m.end()));
			} else {
				sb.append(s.substring(start, m.start()));
				sb.append("{").append(userId).append("|").append(name)
						.append("}");
			}
			// start moves past each match, so the text between matches is copied exactly once.
			start = m.end();
		}
		// Appends the text after the last match, or the whole string if nothing matched.
		sb.append(s.substring(start));

		return sb.substring(0);
	}
	
	
	
	public void collectDatas(Intent data){
		HashMap<String, String> msearchMap=(HashMap<String, String>) data.getSerializableExtra("id1");
		if (allCallMap==null) {
			// The first map is adopted as it is. Later maps are merged in, and a nickname that
			// repeats takes the newer userid.
			allCallMap=msearchMap;
		}else {
			allCallMap.putAll(msearchMap);
		}
		insertAtString(msearchMap);
	}
	
	
	/** 插入输入框一串@的字符串 */
	private void insertAtString(HashMap<String, String> msearchMap) {
		if (msearchMap.size() > 0) {
			StringBuilder sbIn=new StringBuilder();
			for (Map.Entry<String, String> entry : msearchMap.entrySet()) {
				sbIn.append("@").append(entry.getKey()).append(", ");
			}
			// The mentions are inserted at the cursor, that is, at the start of any selected text.
			int id = editText.getSelectionStart();
			CharSequence cs=sbIn.substring(0);
			editText.getText().insert(id,cs);
		}
	}
}
