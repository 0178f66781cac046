/*
 * Shows a number whose text color signals the direction of its last change. setTextColorful
 * compares the new string with the text now shown, paints it the up or down color, and starts a
 * MyThread. That thread waits, then steps the color toward the default and sends each step as a
 * message whose arg1 the handler callback applies as the text color. Only one fade thread is held
 * in myThread. stop() ends it and runs before each new value, from setText and on detach, so an
 * older fade cannot keep recoloring newer text.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.ohter.WeakHandler;

/**
 * 当值增加的时候，字体颜色变成红色，然后慢慢在一段时间内变回默认颜色。
 * 当值减少的时候，字体颜色变成绿色，然后慢慢在一段时间内变回默认颜色。
 * 当值不变，或者设置新值为非数字、为空的时候，显示默认颜色
 */
public class ColorfulTextView extends TextView {

    private static final int timeColorChangeStop = 5000;// 从红色或者绿色恢复到常态需要的时间,单位毫秒s
    private static final int changeTimes = 10;// 改变颜色用的状态个数
    private static final int timeColorResume = timeColorChangeStop;// 从红色或者绿色恢复到常态需要的时间,单位毫秒

    /**
     * Resolved once, when the class loads, through the application context, so App.getContext()
     * must already be usable when this class is first touched.
     */
    private static final int colorUP;
    private static final int colorDown;
    private static final int colorDefault;

    static {
        Resources resources = App.getContext().getResources();
        colorUP = resources.getColor(R.color._F77777);
        colorDown = resources.getColor(R.color._6BCA58);
        colorDefault = resources.getColor(R.color._333333);
    }

    private MyThread myThread;
    /**
     * Applies the color carried in arg1 of each fade step sent by MyThread.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            ColorfulTextView.this.setTextColor(msg.arg1);
            return false;
        }
    });

    public ColorfulTextView(Context context) {
        super(context);
        init();
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorfulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    // 尝试设置有颜色变化的数值
    public void setTextColorful(String newText) {
        // Stops any running fade first so its pending steps are not mixed with the new color.
        stop();
        if (TextUtils.isEmpty(newText)) {
            setTextColor(colorDefault);
            super.setText(newText);
            return;
        }
        // The comparison base is whatever text is shown now, which may have come from setText and
        // may not be numeric.
        String oldText = getText().toString();


        if (newText.equals(oldText)) {
            setTextColor(colorDefault);
            super.setText(newText);
            return;
        }


        // If either string fails Float.parseFloat, the catch shows the new text in the default
        // color with no fade.
        try {
            float newValue = Float.parseFloat(newText);
            float oldValue = Float.parseFloat(oldText);
            // The running fade was already stopped on entry, so a non-numeric value falls to
            // the catch block with no old thread running.
            stop();

            if (newValue > oldValue) {
                setTextColor(colorUP);
                myThread = new MyThread(colorUP);
                myThread.start();

            } else {
                setTextColor(colorDown);
                myThread = new MyThread(colorDown);
                myThread.start();
            }
            super.setText(newText);
        } catch (Exception e) {
            setTextColor(colorDefault);
            super.setText(newText);
        }

    }


    // 停止颜色渐变，并以默认颜色显示文字
    public void setText(String text) {
        // This is an overload taking String rather than an override of
        // TextView.setText(CharSequence), so it is chosen only for calls whose argument type is
        // String.
        stop();
        setTextColor(colorDefault);
        super.setText(text);
    }

    /**
     * Both interrupts and clears isRun: the interrupt cuts a sleep short, and the flag stops a
     * thread that is between sleeps; dropping the reference lets the next value start a fresh
     * thread.
     */
    private void stop() {
        if (myThread != null) {
            try {
                myThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            myThread.isRun = false;
            myThread = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the fade so the thread stops sending color messages once the view leaves the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Fades from colorBegin to colorDefault in changeTimes steps after an initial hold of
     * timeColorResume ms; each fade needs a new instance because a Thread can be started only
     * once.
     */
    class MyThread extends Thread {

        int colorBegin;
        public boolean isRun = true;

        public MyThread(int colorBegin) {
            this.colorBegin = colorBegin;
        }

        @Override
        public void run() {
            try {
                // An interrupt during the hold ends the thread with the up or down color still
                // shown.
                sleep(timeColorResume);
            } catch (InterruptedException e) {
                return;
            }
            if (!isRun)
                return;

            int colorArgb;
            int colorrgb;

            // begin
            int beginR = colorBegin >> 16 & 0xff;
            // end
            int endR = colorDefault >> 16 & 0xff;
            // Channels are read from the packed ARGB int by shifting and masking with 0xff; a
            // delta is negative where the default channel is darker than the start color.
            int deltaR = endR - beginR;

            int beginG = colorBegin >> 8 & 0xff;
            int endG = colorDefault >> 8 & 0xff;
            int deltaG = endG - beginG;

            int beginB = colorBegin & 0xff;
            int endB = colorDefault & 0xff;
            int deltaB = endB - beginB;


            // 整个变化耗时10秒,其中5秒的颜色是纯色,5秒的颜色是颜色渐变值

            // 最后渐变的10个颜色
            Message msg;
            int radio;
            for (int i = 0; i < changeTimes; i++) {
                try {
                    // Each step waits 5000 / 10 = 500 ms.
                    sleep(timeColorChangeStop / changeTimes);
                } catch (InterruptedException e) {
                    break;

                }
                if (!isRun)
                    return;
                // radio is a 16-bit fixed-point fraction (i + 1)/10, so the last step (i = 9)
                // reaches the exact default color.
                radio = ((i + 1) << 16) / changeTimes;

                // Each channel adds delta times the fraction, shifted back down by 16; for example
                // deltaR = -100 gives -100 * 6553 >> 16 = -10 at i = 0 and the full -100 at i = 9.
                colorrgb = (beginR + (deltaR * radio >> 16)) << 16 |
                        (beginG + (deltaG * radio >> 16)) << 8 |
                        (beginB + (radio * deltaB >> 16));

                // Alpha is forced to 0xFF, so every fade step is fully opaque whatever alpha the
                // resource colors have.
                colorArgb = (0xFF << 24) | colorrgb;

                msg = new Message();
                msg.arg1 = colorArgb;
                handler.sendMessage(msg);


            }
        }
    }


}
