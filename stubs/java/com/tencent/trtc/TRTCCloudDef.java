// Stand-in for Tencent TRTC's TRTCCloudDef (real-time audio SDK; the served one loads native
// media libraries that cannot run on a JVM): the parameter classes and constants the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;
    public static final int TRTC_AUDIO_QUALITY_SPEECH = 1;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;

    /** Room-entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** One user's voice volume (0-100). */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    /** One user's network quality. */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
