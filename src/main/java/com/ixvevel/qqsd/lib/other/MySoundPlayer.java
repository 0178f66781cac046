/*
 * Plays short sound effects from one shared instance built from the application context. init
 * loads three raw sounds into a SoundPool and maps each SOUND_ID constant to the sample id the
 * pool returns. playSound looks up that id and plays it once. init must run before playSound;
 * otherwise the lookup finds nothing and the call does nothing.
 */
package com.ixvevel.qqsd.lib.other;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

// 音效播放者
public class MySoundPlayer {

    public static final int SOUND_ID_KAI = 1;
    public static final int SOUND_ID_GOALIN = 2;
    public static final int SOUND_ID_BASKETBALL = 3;

    private static final MySoundPlayer instance = new MySoundPlayer(App.getContext());

    public static MySoundPlayer getInstance() {
        return instance;
    }

    public void init(){
        instance.initSoundPool(SOUND_ID_KAI,R.raw.signed_sound);
        instance.initSoundPool(SOUND_ID_GOALIN,R.raw.goalsound);
        instance.initSoundPool(SOUND_ID_BASKETBALL,R.raw.basketball);
    }

    Context mContext;
    SoundPool soundPool;
    HashMap<Integer, Integer> hashMap;

    public MySoundPlayer(Context context) {
        mContext = context.getApplicationContext();
        // Up to 20 streams can play at once on the music stream; the third argument is the
        // sample-rate conversion quality.
        soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);
        hashMap = new HashMap<>();
    }

    private void initSoundPool(int soundId, @RawRes int resId) {
        // load returns the pool's own sample id, which is not the SOUND_ID constant, so the map
        // links the two.
        int load = soundPool.load(mContext, resId, 1);
        hashMap.put(soundId, load);
    }

    public void playSound(int soundId) {
        Integer integer = hashMap.get(soundId);
        if (integer != null) {
            // Both channels at full volume, priority 1, no loop (0), normal playback rate 1.
            soundPool.play(integer, 1, 1, 1, 0, 1);
            LogUitls.print("soundplayer",soundId);
        }
    }

}
