/*
 * Lets the user pick an avatar pendant. The list is fetched with request "20064", and on load the
 * item whose logo matches the saved vipheadimg is checked. Tapping an item previews it on the
 * header avatar and moves the check mark. The right title-bar button writes the chosen logo into
 * the saved user info and returns the item's num to the caller. selectIndex links the tap, load
 * and save paths.
 */
package com.ixvevel.qqsd.usercenter.info.guajian;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

@NameAnno(name = "挂件选择")
public class PendantFragment extends IBasePullListViewFragment<PendantItem> {


    UserImageView userImageView;
    /**
     * Position of the tapped item in the list data. It stays -1 until a tap, so saving with no tap
     * just closes the screen.
     */
    private int selectIndex = -1;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setRightText("保存", this)
                .setTitleText("挂件")
                .setDarkStyle();
        getTitleBar().addBodyView(R.layout.header_userimg_pendant);
        userImageView = (UserImageView) findViewByID(R.id.iv_userimg);
        userImageView.setUserImage(AppSaveData.getUserInfoItem());
        // The whole list arrives in one request, so loading more on scroll is turned off.
        setScrollLoadEnabledFalse();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            if (selectIndex == -1) {
                mContext.finish();
                return;
            }
            PendantItem pendantItem = getListData().get(selectIndex);
            AppSaveData.getUserInfoItem().vipheadimg = pendantItem.getLogo();
            // -1 is the value of Activity.RESULT_OK, and the caller reads the item's num from the
            // intent built here.
            mContext.setResult(-1, AppLauncherUtils.getIntentOfParams(pendantItem.getNum()));
            mContext.finish();
            return;
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        List<PendantItem> data = JSON.parseArray(entity.data, tClass);
        // On the first load, the check mark follows the saved pendant, and the break keeps at most
        // one match. After a tap, a refresh re-checks the tapped position instead.
        if (selectIndex == -1) {
            for (int i = 0; i < data.size(); i++) {
                // Compares the item's logo with TextUtils.equals, so a null logo is matched safely.
                if (TextUtils.equals(data.get(i).getLogo(), AppSaveData.getUserInfoItem().vipheadimg)) {
                    data.get(i).setFlag(true);
                    break;
                }
            }
        } else {
            data.get(selectIndex).setFlag(true);
        }
        getListView().setDataFromNetWork(data);
    }

    @Override
    protected void setAPIRequest() {
        NetRequest.post("20064", null, this);
    }

    @Override
    protected void onItemClickSafely(PendantItem o, int position) {
        // Clearing every flag first keeps at most one item checked.
        for (PendantItem pendantItem : getListData()) {
            pendantItem.setFlag(false);
        }
        userImageView.setUserGuaJian(o.getLogo());
        selectIndex = position;
        o.setFlag(true);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder v, PendantItem o, int position) {
        ImageView imageView = (ImageView) v.getView(R.id.iv_guajian);
        // An empty logo clears the image, so a reused row view does not show the previous item's
        // picture.
        if (TextUtils.isEmpty(o.getLogo())) {
            imageView.setImageBitmap(null);
        } else {
            LoaderFactory.getLoader().loadImage(imageView,o.getLogo());
        }
        v.setText(R.id.tv_title, o.getName());
        v.setVisibility(R.id.iv_gou, o.isFlag() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_guanjian;
    }
}
