/*
 * Edits the in-play filter: three goal-state toggles, a minute range and a minimum over-line water
 * level. All edits go to a private copy of the config. That copy is published only in onSaveData,
 * which replaces the shared RBFilterConfig. updateUI pushes the copy into the views on init and
 * after reset.
 */
package com.ixvevel.qqsd.match.filter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.OnSeekBarChangeListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.view.SeekBarView.RangeSeekBar;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class RBFilterFragment extends IBaseFragment implements ISaveDataHandle{
    ShapeCornerBgView bgView1;
    ShapeCornerBgView bgView2;
    ShapeCornerBgView bgView3;

    TextView tvRbTime;
    RangeSeekBar rsvRbTimescope;

    TextView tvRbShui;
    SeekBar rsvRbShuiscope;

    /**
     * A private copy, so that changes made here stay local until onSaveData publishes them.
     */
    RBFilterConfig config = RBFilterConfig.createInstanceClone();

    @Override
    protected void initView() {
        bgView1 = findViewByID(R.id.tv_label1);
        bgView2 = findViewByID(R.id.tv_label2);
        bgView3 = findViewByID(R.id.tv_label3);

        tvRbTime = findViewByID(R.id.tv_timecontent);
        rsvRbTimescope = findViewByID(R.id.rsv_timescope);

        rsvRbShuiscope = findViewByID(R.id.rsv_shuiscope);
        tvRbShui = findViewByID(R.id.tv_shuicontent);

        bgView1.setOnClickListener(this);
        bgView2.setOnClickListener(this);
        bgView3.setOnClickListener(this);

        rsvRbTimescope.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(RangeSeekBar rangeSeekBar, double min, double max) {
                // Thumb positions are truncated to whole minutes, e.g. 45.8 becomes 45.
                int minRangel = (int) min;
                int maxRangel = (int) max;
                config.setMinTime(minRangel);
                config.setMaxTime(maxRangel);
                setTvRbTime(minRangel,maxRangel);
            }
        });

        rsvRbShuiscope.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is limited to 8 steps of 0.5, so the range is 0 to 4.0; progress 5 means
                // level 2.5. Snapping back to 8 fires this listener again, and that call records
                // 4.0.
                if(progress>8){
                    rsvRbShuiscope.setProgress(8);
                }else{
                    float p = (float) (progress*0.5);
                    setTvRbShui(p);
                    config.setRateLevel(p);
                }
            }
        });
        updateUI();
    }

    private void updateUI(){
        // The label views are wired by hand in initView, because setClickIDs lists only the reset
        // button.
        bgView1.setChecked(config.isNoBallIn());
        bgView2.setChecked(config.isOneSideBallIn());
        bgView3.setChecked(config.isBothBallIn());

        rsvRbTimescope.setProgressLow(config.getMinTime());
        rsvRbTimescope.setProgressHigh(config.getMaxTime());
        setTvRbTime(config.getMinTime(),config.getMaxTime());

        setTvRbShui(config.getRateLevel());
        // This converts the level back into steps, e.g. 1.5 becomes progress 3.
        rsvRbShuiscope.setProgress((int) (config.getRateLevel()/0.5));
    }

    private void setTvRbShui(float level){
        tvRbShui.setText("大球水位 ≥" + level);
    }

    private void setTvRbTime(int minRangel,int maxRangel){
        tvRbTime.setText("时间 " + minRangel + "'- " + maxRangel + "'");
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_reset};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_rb;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_label1:
                // The label toggles its own check state, and the returned state becomes the config
                // flag.
                config.setNoBallIn(bgView1.exchangeChecked());
                break;
            case R.id.tv_label2:
                config.setOneSideBallIn(bgView2.exchangeChecked());
                break;
            case R.id.tv_label3:
                config.setBothBallIn(bgView3.exchangeChecked());
                break;
            case R.id.tv_reset:
                // The copy is reset and then redrawn, but the shared config changes only on save.
                config.reset();
                updateUI();
                break;
        }
    }

    @Override
    public void onSaveData() {
        // An unopened tab publishes nothing, so its fresh copy does not replace the shared config.
        if(!isInited())return;
        RBFilterConfig.setRbconfig(config);
    }


}
