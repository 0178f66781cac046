/*
 * Chat-room socket that extends ISocketBase, supplies its server address from the app config and
 * exposes string identifiers for chat events such as history, messages, online count, room entry
 * and exit, reports and shielding.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat.ChatSocket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

/**
 * 直播聊天室webSocket类
 */
public class MatchChatSocket extends ISocketBase{

    /**
     * Event identifiers kept as plain strings; anything matching events against these values
     * depends on the exact text, so renaming a value changes behaviour.
     */
    public static final String ID_history = "history";  //历史消息
    public static final String ID_message = "message";  //聊天消息
    public static final String ID_pullhistory = "pullhistory";  //重新拉取历史消息
    public static final String ID_online = "online";    //在线人数
    public static final String ID_enterRoom = "enterRoom";  //加入房间
    public static final String ID_exitRoom = "exitRoom";    //退出房间
    public static final String ID_roominfo = "roominfo";    //聊天室信息
    public static final String ID_err = "err";      //错误
    public static final String ID_adminTipOff = "adminTipOff";  //管理员举报
    public static final String ID_tipoff = "tipoff";    //举报
    public static final String ID_clearAll = "clearAll";    //清除历史消息
    public static final String ID_fixtureRoom = "fixtureRoom";  //聊天室状态推送
    public static final String ID_shield = "shield";    //屏蔽用户
    
    /**
     * 获取服务器地址
     * @return 聊天室socket地址
     */
    @Override
    protected String setSocketUrl() {
        // Read from the config on every call rather than cached, so the current config's address
        // is used.
        return AppConfigFactory.getConfig().getHelpSocketUrl();
    }
}
