/*
 * Settings page for the no-picture mode switch and the cache size. The switch state lives in the
 * shared UserSetting, is saved with saveSet() after each change and is drawn by updateUI(). The
 * cache row asks for confirmation, clears the cache and redraws the size through updateSizeText().
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.user.UserSetting;
import com.ixvevel.qqsd.lib.utils.Network;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.cache.CleanDataUtil;

@NameAnno(name = "个人→辅助功能")
public class FuZhuFragment extends IBaseTitleBarFragment {
    /**
     * Taken from AppSaveData when the fragment is created; every toggle writes into this same
     * object before saving it.
     */
    UserSetting setting = AppSaveData.getUserSetting();
    private ImageView ivControl;
    private TextView tvSize;

    @Override
    protected void initTitleBarView() {
        ivControl = (ImageView) findViewByID(R.id.iv_img);
        tvSize = (TextView) findViewByID(R.id.tv_size);
        // Both views must be found before these calls, since the update methods use the fields
        // directly.
        updateUI();
        updateSizeText();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_fuzhu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                // Off Wi-Fi, turning the mode off happens at once, while turning it on waits for
                // the dialog's right button; on Wi-Fi the flag simply flips without asking.
                if (!Network.isWifiConnected(mContext)) {
                    if (setting.isWifiPicture) {
                        setting.setWifiPicture(false);
                        setting.saveSet();
                        updateUI();
                    } else {
                        SimpleDialog.create(mContext)
                                .setTvContent("当前为非WIFI环境,是否开启无图模式?")
                                .setBtnLeft(getString(R.string.cancel))
                                .setBtnRight("开启")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        setting.setWifiPicture(true);
                                        setting.saveSet();
                                        updateUI();
                                    }
                                });
                    }
                } else {
                    // Example: on Wi-Fi with isWifiPicture false, one tap sets it to true, saves
                    // it and shows the on_push icon.
                    setting.isWifiPicture = !setting.isWifiPicture;
                    setting.saveSet();
                    updateUI();
                }
                break;

            case R.id.rl_002:
                SimpleDialog.create(mContext)
                        .setTvContent("清除缓存?")
                        .setBtnLeft(getString(R.string.cancel))
                        .setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                // The size text is read again after clearing so the row shows what
                                // is left.
                                CleanDataUtil.clearAllCache(mContext);
                                updateSizeText();
                            }
                        });
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_img, R.id.rl_002};
    }

    private void updateUI() {
        ivControl.setImageResource(setting.isWifiPicture ? R.drawable.on_push : R.drawable.off_push);
    }

    private void updateSizeText() {
        try {
            // Any failure while measuring the cache shows a fixed 0 K instead.
            tvSize.setText(CleanDataUtil.getTotalCacheSize(mContext) + "");
        } catch (Exception e) {
            e.printStackTrace();
            tvSize.setText("0 K");
        }
    }
}
