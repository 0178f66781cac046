package com.ixvevel.qqsd.iLive.model;

/**
 * 退出直播间时随 LiveView.quiteRoomComplete 回传的房间信息。
 * 目前没有调用方读取其中的字段。
 */
public class LiveInfoJson {
}
