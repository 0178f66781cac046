/*
 * Holds one shared socket connection for the help discussion feature, and its address is read from
 * the app configuration. The string constants are identifiers whose values are the same as their
 * names.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss.d_new;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

public class HelpSocket_new extends ISocketBase {
    /**
     * Created eagerly when the class loads, so every call to getInsatnce returns this same
     * instance.
     */
    private static final HelpSocket_new helpSocketNew = new HelpSocket_new();
    public static HelpSocket_new getInsatnce(){
        return helpSocketNew;
    }
    public static final String ID_enterRoom="enterRoom";
    public static final String ID_downline="downline";
    public static final String ID_history="history";
    public static final String ID_shield="shield";
    public static final String ID_adduser="adduser";
    public static final String ID_online="online";
    public static final String ID_exitRoom="exitRoom";
    public static final String ID_clearAll="clearAll";
    public static final String ID_tipoff="tipoff";
    public static final String ID_message="message";
    public static final String ID_err="err";
    public static final String ID_adminTipOff="adminTipOff";
    public static final String ID_fixtureRoom="fixtureRoom";
    public static final String ID_roominfo="roominfo";
    public static final String ID_feedback="feedback";
    public static final String ID_pullhistory="pullhistory";
    /**
     * Gives the base class its connection address, read from the current app configuration each
     * time this is called.
     */
    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getHelpSocketUrl();
    }
}
