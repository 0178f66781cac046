/*
 * Shows the about page: the title, the stored version string and an intro text filled with the app
 * name, plus a share entry that opens a share board; the share helper is released when the
 * fragment is destroyed.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;

@NameAnno(name = "个人→关于我们")
public class AboutFragment extends IBaseTitleBarFragment {

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("关于我们");
        setText(R.id.tv_version, "版本 " + AppSaveData.getAppIData().getVersionXml());
        // The about_introduce string is a format pattern, and the app name fills its placeholder.
        setText(R.id.tvAbout, String.format(getString(R.string.about_introduce), AppDeviceInfo.appName));
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_about;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_share};
    }

    @Override
    public void onClick(View v) {
        UmengShareHelper.Builder.create(mContext)
                .setTitle("推荐一款我在用的买球神器！预测胜负，比分直播，全靠它了！")
                .setUrl("http://www.share-demo.example//")
                .build()
                .showShareBoard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what the share helper holds for this context, after the share board may have
        // been used.
        UmengShareHelper.relase(mContext);
    }
}
