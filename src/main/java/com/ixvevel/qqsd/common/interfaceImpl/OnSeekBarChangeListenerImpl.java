/*
 * A no-op seek bar listener, so subclasses override only the one of three callbacks they care
 * about.
 */
package com.ixvevel.qqsd.common.interfaceImpl;

import android.widget.SeekBar;

public abstract class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
