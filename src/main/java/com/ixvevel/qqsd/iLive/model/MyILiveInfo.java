/*
 * Keeps one shared set of live-session values in a singleton that is built eagerly. getInstance
 * always returns that same object. Each getter and setter reads or overwrites a plain field
 * without checks or synchronization, so a value set anywhere is seen by every later caller until
 * it is overwritten. The current-room fields (myRoomNum, liveID) sit beside a parallel pre-live
 * group (myPreRoomNum, preliveID, preRoomid).
 */
package com.ixvevel.qqsd.iLive.model;

public class MyILiveInfo {
    /**
     * Created when the class initializes, so getInstance never returns null and never yields a
     * second instance.
     */
    private static MyILiveInfo ourInstance = new MyILiveInfo();
    private static final String TAG = "MyILiveInfo";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    public static MyILiveInfo getInstance() {
        return ourInstance;
    }

    public boolean isIsmute() {
        return ismute;
    }

    public void setIsmute(boolean ismute) {
        this.ismute = ismute;
    }

    private boolean ismute = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    private String userSig;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /**
     * Reads as 0 until setMyRoomNum runs, and myPreRoomNum behaves the same way.
     */
    private int myRoomNum;

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public String getLiveID() {
        return liveID;
    }

    public void setLiveID(String liveID) {
        this.liveID = liveID;
    }

    private String liveID;

    public boolean iszhuchi() {
        return iszhuchi;
    }

    public void setIszhuchi(boolean iszhuchi) {
        this.iszhuchi = iszhuchi;
    }

    private boolean iszhuchi;
    //预直播
    private int myPreRoomNum;

    public int getMyPreRoomNum() {
        return myPreRoomNum;
    }

    public void setMyPreRoomNum(int myPreRoomNum) {
        this.myPreRoomNum = myPreRoomNum;
    }

    public String getPreliveID() {
        return preliveID;
    }

    public void setPreliveID(String preliveID) {
        this.preliveID = preliveID;
    }

    private String preliveID;

    /**
     * Held as an int, and setIsopenlive stores any value unchanged.
     */
    private int isopenlive;

    public int getIsopenlive() {
        return isopenlive;
    }

    public void setIsopenlive(int isopenlive) {
        this.isopenlive = isopenlive;
    }

    public String getPreRoomid() {
        return preRoomid;
    }

    public void setPreRoomid(String preRoomid) {
        this.preRoomid = preRoomid;
    }

    private String preRoomid;
}
