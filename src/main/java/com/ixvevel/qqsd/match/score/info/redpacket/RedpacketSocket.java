/*
 * Socket client for the match red-packet feature, connecting to the score red-packet socket URL
 * from the app config.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;

public class RedpacketSocket extends ISocketBase {
    /**
     * These ID_ strings name the socket message kinds that callers use with this socket.
     */
    public static final String ID_checkRedpacketIsAvailable="checkRedpacketIsAvailable";
    public static final String ID_hisRecord="hisRecord";
    public static final String ID_enterRoom="enterRoom";
    public static final String ID_vie="vie";
    public static final String ID_enterGoal="enterGoal";
    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getScoreSocketRedpacketUrl();
    }


}
