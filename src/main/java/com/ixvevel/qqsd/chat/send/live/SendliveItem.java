/*
 * Plain holder of public string fields for one live entry; it has no behaviour.
 */
package com.ixvevel.qqsd.chat.send.live;

public class SendliveItem {

    public String userid;
    public String headimg;
    public String nickname;
    public String id;
    public String title;
    public String summary;
    public String buynum;

}
