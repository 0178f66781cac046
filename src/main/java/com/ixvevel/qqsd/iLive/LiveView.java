/*
 * Callbacks a live page implements to learn of login success or failure, room enter and quit
 * results, and hostLeave or hostBack events.
 */
package com.ixvevel.qqsd.iLive;

import com.ixvevel.qqsd.iLive.model.LiveInfoJson;

/**
 * Live页面回调
 */
public interface LiveView {

    void loginSucc();

    void loginFail(String moudle, int errcode, String errmsg);

    void enterRoomComplete(int id_status, boolean is_enter);


    void quiteRoomComplete(int id_status, boolean is_quite, LiveInfoJson liveInfoJson);


    void hostLeave(String id, String name);

    void hostBack(String id, String name);


}
