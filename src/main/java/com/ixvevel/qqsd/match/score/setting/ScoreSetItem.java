/*
 * A selectable option that pairs a display text with a numeric id. It is serializable and
 * clonable, so options can be passed in extras or copied.
 */
package com.ixvevel.qqsd.match.score.setting;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ScoreSetItem implements Serializable,Cloneable{

	private String text;
	private int id;

	public void setId(int id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {

		return text;
	}

	public ScoreSetItem(String text, int id) {
		this.text = text;
		this.id = id;
	}

	/**
	 * Two items match on id alone, and the text is ignored. The parameter is typed ScoreSetItem,
	 * so this method is chosen only when the argument's static type is ScoreSetItem.
	 */
	public boolean equals(ScoreSetItem item){
		return this.id == item.id;
	}

	@Override
	@JSONField(serialize=false)
	public ScoreSetItem clone(){
		try {
			// Makes a shallow copy. The class implements Cloneable, so the catch and the null
			// return are not reached.
			return (ScoreSetItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}
}
