/*
 * Reads the local address the system picks for outbound traffic and reports whether it differs
 * from the last check.
 */
package com.ixvevel.qqsd.util.happydns;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
* 检测网络状态的变化
*/

public final class Network {

    private static String previousIp = "";

    /**
     * @return 返回当前的 ip 地址
     */
    public static String getIp(){
        try(final DatagramSocket socket = new DatagramSocket()){
            // Connecting a UDP socket sends nothing. It only makes the system choose a route,
            // which fixes the local address read next.
            socket.connect(InetAddress.getByName("114.114.114.114"), 53);
            InetAddress localInetAddress = socket.getLocalAddress();
            return localInetAddress.getHostAddress();
        } catch (final IOException e){
            e.printStackTrace();
        }

        return "";
    }


    /**
     * @return 是否变化了
     */
    public static synchronized boolean isNetworkChanged(){
        // previousIp starts empty, so the first successful lookup counts as a change, while an
        // early failure does not.
        String ip = getIp();
        if (ip.equals(previousIp)){
            return false;
        }
        previousIp = ip;
        return true;
    }
}
