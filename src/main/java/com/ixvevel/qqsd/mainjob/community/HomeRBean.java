/*
 * Holds the parsed home feed response for fastjson: the adarr and fadarr JSON keys map to the ad
 * list and the single fad item, while the other fields bind by their own names.
 */
package com.ixvevel.qqsd.mainjob.community;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.mainjob.community.special.RBoxItem;

import java.util.List;

public class HomeRBean {

	@JSONField(name = "adarr")
	public List<BaseAppGoItem> ad;

	@JSONField(name = "fadarr")
	public BaseAppGoItem fad;

	public List<BaseAppGoItem> htoptab;

	public String groupid;

	public List<LearnPostItem> threads;

	public RBoxItem recommend;

	public List<PopObject> renqis;

	public List<RBoxItem> recommends;
	
}
