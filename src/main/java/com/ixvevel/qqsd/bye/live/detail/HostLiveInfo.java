/*
 * Holds the host and share details of the live about to be opened, in one shared instance that
 * LiveDetailFragment fills just before it launches the streaming screen. Fields are public and are
 * also reached through plain setters and getters. zhuchiheadimg, zhuchiId, liveid, liveroomid and
 * jianjie start as empty strings, status starts as "0", and ShareTitle, ShareSummary, zhuchiName
 * and title start as null.
 */
package com.ixvevel.qqsd.bye.live.detail;

public class HostLiveInfo {
	public String zhuchiheadimg="";
	public String zhuchiId="";
	public String ShareTitle;
	public String ShareSummary;
	public String zhuchiName;
	
	public String liveid = "";

	public String getShareTitle() {
		return ShareTitle;
	}
	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}
	public String getShareSummary() {
		return ShareSummary;
	}
	public void setShareSummary(String shareSummary) {
		ShareSummary = shareSummary;
	}
	public String liveroomid = "";
	public String jianjie="";
	public String title;
	public String status = "0";
	
	/**
	 * Created when the class loads. getInstance always returns this one object, so values set by
	 * one screen stay visible to later readers until they are overwritten.
	 */
	private static HostLiveInfo instance = new HostLiveInfo();
	public static HostLiveInfo getInstance() {
		
		return instance;
	}
	/**
	 * The constructor is public, so objects built with new share no state with getInstance().
	 */
	public HostLiveInfo() {
		
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setZhuchiheadimg(String zhuchiheadimg)
	{
		this.zhuchiheadimg = zhuchiheadimg;
	}
	public void setZhuchiId(String zhuchiId) {
		this.zhuchiId = zhuchiId;
	}
	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public void setLiveroomid(String liveroomid) {
		this.liveroomid = liveroomid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setZhuchiName(String zhuchiName) {
		this.zhuchiName = zhuchiName;
	}
	
	public String getZhuchiheadimg()
	{
		return this.zhuchiheadimg;
	}
	
	public String getLiveid()
	{
		return this.liveid;
	}
	public String getLiveroomid()
	{
		return this.liveroomid;
	}
	public String getzhuchiId()
	{
		return this.zhuchiId;
	}
	public String getJianjie()
	{
		return this.jianjie;
	}
	public String getStatus()
	{
		return this.status;
	}
	public String getZhuchiName()
	{
		return this.zhuchiName;
	}
	
}
