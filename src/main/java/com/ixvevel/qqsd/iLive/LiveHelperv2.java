/*
 * Wraps a TRTCCloud for one audio live room. The constructor builds the room-entry parameters from
 * the saved user ID and the given room ID, and copies each value into the MyILiveInfo singleton.
 * standardLogin then enters the room with those parameters, and startExitRoom and muteRoom later
 * act on the same TRTCCloud. The iszhuchi flag decides whether local audio keeps being sent after
 * entry.
 */
package com.ixvevel.qqsd.iLive;

import android.content.Context;

import com.ixvevel.qqsd.bye.live.new11.LiveUserSig;
import com.ixvevel.qqsd.iLive.model.MyILiveInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

public class LiveHelperv2 extends TRTCCloudListener{
    private final String TAG="LiveHelperv2";
    public Context mContext;
    private TRTCCloud mTRTCCloud;
    TRTCCloudDef.TRTCParams trtcParams;
    public LiveHelperv2(Context context, TRTCCloud mTRTCCloud,boolean iszhuchi,String liveid){
        this.mContext=context;
        this.mTRTCCloud= mTRTCCloud;
        this.iszhuchi=iszhuchi;
        trtcParams=new TRTCCloudDef.TRTCParams();
        /**
         * ===================================================================================
         * ==========================ID与SIG生成部分==============================================
         * ================================================================================*/
        String userid = AppSaveData.getUserInfoItem().getUserid();
        MyILiveInfo.getInstance().setIszhuchi(iszhuchi);
        MyILiveInfo.getInstance().setLiveID(liveid);

        // liveid must be a decimal integer string, so "1024" gives room 1024. A null or
        // non-numeric value throws NumberFormatException here, after setIszhuchi and setLiveID
        // have already updated MyILiveInfo.
        trtcParams.roomId = Integer.valueOf(liveid);
        MyILiveInfo.getInstance().setMyRoomNum(trtcParams.roomId);

        trtcParams.userId =userid;

        MyILiveInfo.getInstance().setId(trtcParams.userId);
        // The signature is generated from the same userid that is placed in trtcParams.userId.
        trtcParams.userSig=LiveUserSig.genTestUserSig(userid);
        MyILiveInfo.getInstance().setUserSig(trtcParams.userSig);
        trtcParams.sdkAppId = 0; // TRTC SDKAppID placeholder
    }

    /**
     * ===================================================================================
     * ==========================业务中调用到腾讯云部分==============================================
     * ===================================================================================*/
    public void standardLogin(){
        // The argument is the report interval in milliseconds, so volume updates reach the
        // listener every two seconds.
        mTRTCCloud.enableAudioVolumeEvaluation(2000); // 启动监听音量大小
        mTRTCCloud.startLocalAudio( TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH ); // 启动了本地音频的采集和上行
        mTRTCCloud.enterRoom( trtcParams , TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL ); // 进入实时通话的房间
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER); // 设置听筒、扬声设置
        // Capture is started for every user before entering the room, and stopped here when
        // iszhuchi is false, so only iszhuchi users keep sending audio.
        if(!iszhuchi){
            mTRTCCloud.stopLocalAudio();//停止本地推流
        }
    }
    /**
     * Set only in the constructor and read by standardLogin.
     */
    boolean iszhuchi;
    /**
     * Local audio is stopped before leaving. The null check means nothing happens when no
     * TRTCCloud was passed in.
     */
    public void startExitRoom(){
        if (mTRTCCloud!=null){
            mTRTCCloud.stopLocalAudio();//停止本地推流
            mTRTCCloud.exitRoom();
        }

    }
    public String liveid;
    public void destroy() {
    }
    /**
     * The same ismute value is recorded in MyILiveInfo. Nothing is recorded when mTRTCCloud is
     * null.
     */
    public void muteRoom(boolean ismute){
        if(mTRTCCloud!=null){
            //  ismute == true mean is  mute now ...
            mTRTCCloud.muteAllRemoteAudio(ismute);
            MyILiveInfo.getInstance().setIsmute(ismute);
            // ismute == false mean is  no mute now ...
        }
    }
}
