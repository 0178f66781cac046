/*
 * Base view for one topic box: it inflates a layout, fills the shared title, author and counter
 * views, and opens the item's target when tapped. Subclasses change the layout, title background,
 * counter icon and counter text through overridable hooks. They call super.onBind first so that
 * tvJoin and tvTitle are already looked up. The views stay empty until setData runs.
 */
package com.ixvevel.qqsd.mainjob.community.special;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class BaseBoxView {
    RBoxItem item;

    public BaseBoxView(Context context, RBoxItem item) {
        this.item = item;
        // getLayoutId is called from the constructor, so subclass overrides must return a constant
        // and must not depend on their own fields.
        holder = BaseViewHolder.get(ViewUtils.getInflateView(context, getLayoutId()));
        mContext = context;
        // The lambda reads this.item and mContext at click time, so it follows any later setData
        // call.
        holder.getItemView().setOnClickListener(view -> AppGoManager.launch(mContext, this.item));
    }

    protected Context mContext;
    BaseViewHolder holder;

    public BaseViewHolder getHolder() {
        return holder;
    }

    public void setData(RBoxItem item) {
        this.item = item;
        onBind(holder, item);
    }

    public int getType() {
        return item.itemType;
    }

    public View getView() {
        return holder.getItemView();
    }

    protected TextView tvJoin, tvTitle;

    public void onBind(BaseViewHolder holder, RBoxItem data) {

        tvTitle = (TextView) holder.getView(R.id.tvTypeName);
        tvTitle.setText(data.gname);
        tvTitle.setBackgroundResource(getTitleBackgroundRes());
        tvJoin = (TextView) holder.getView(R.id.tv_join);
        TextViewUtils.setDrawable(tvJoin, getSmallIconRes(), 0);
        ImageView headView = (ImageView) holder.getView(R.id.iv_head);
        // A null or empty head image URL falls back to the launcher icon.
        if (TextUtils.isEmpty(data.getHeadimg())) {
            headView.setImageResource(R.drawable.ic_launcher);
        } else {
            LoaderFactory.getLoader().loadPersonImage(headView, data.getHeadimg());
        }
        holder.setText(R.id.tv_nick, data.getNickname());
        holder.setText(R.id.tv_title, data.title);
    }

    public int getLayoutId() {
        return R.layout.item_home_cell_zhuanti;
    }
    protected int getTitleBackgroundRes() {
        return R.drawable.ic_special_bar_red;
    }

    protected int getSmallIconRes() {
        return R.drawable.ic_special_view;
    }

}
