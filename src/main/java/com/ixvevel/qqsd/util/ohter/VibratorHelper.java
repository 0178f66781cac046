/*
 * Holds the system Vibrator, vibrates for a given duration, and cancels vibration in onDestory.
 */
package com.ixvevel.qqsd.util.ohter;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    Vibrator vibrator;

    public VibratorHelper(Context context){
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void doVibrator(long milliseconds) {
        vibrator.vibrate(milliseconds);
    }

    public void onDestory(){
        vibrator.cancel();
    }

}
