/*
 * Socket client for live streaming that takes its address from the app configuration and holds the
 * string identifiers used for live messages. Callers share one lazily created instance through
 * getInsatnce.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.LiveSocket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

public class LiveStreamingSocket extends ISocketBase {

    private static LiveStreamingSocket discussSocket;

    /**
     * Returns the shared live streaming socket instance, creating it on first use.
     */
    public static LiveStreamingSocket getInsatnce() {
        if (discussSocket == null) discussSocket = new LiveStreamingSocket();
        return discussSocket;
    }

    /**
     * Override that answers with the live socket URL read from the current app configuration.
     */
    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getLiveSocketUrl();
    }

    /**
     * Identifiers are plain case-sensitive strings kept in one place so every caller uses the same
     * spelling, e.g. ID_SetupPush holds "setupPush" with a lowercase first letter.
     */
    public static final String ID_enterRoom = "enterRoom";
    public static final String ID_exitRoom = "exitRoom";
    public static final String ID_robRedpacket = "robRedpacket";
    public static final String ID_getRedpacket = "getRedpacket";
    public static final String ID_getRoomId = "getRoomId";
    public static final String ID_getRoommateSize = "getRoommateSize";
    public static final String ID_endLive = "endLive";
    public static final String ID_SetupPush = "setupPush";
    public static final String ID_SetupVoice = "setupVoice";
    public static final String ID_VoiceStatus = "voiceStatus";
    public static final String ID_liveStatus = "liveStatus";
    public static final String ID_history = "history";
    public static final String ID_roominfo = "roominfo";
    public static final String ID_message = "message";
    public static final String ID_upline = "upline";
    public static final String ID_downline = "downline";

    public static final String ID_adduser = "adduser";
    public static final String ID_pullhistory = "pullhistory";
    public static final String ID_err = "err";
    public static final String ID_reward = "reward";
    public static final String ID_ForBid = "forbid";
    public static final String ID_online = "online";
}
