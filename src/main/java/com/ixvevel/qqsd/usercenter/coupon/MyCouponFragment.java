/*
 * Shows the user's coupons as three tabbed, pull-to-refresh lists: usable, used and expired. Each
 * list loads page by page through request "20078". The title bar button opens redemption, and the
 * header link opens the coupon help page. Tapping coupon "20" while mType is 0 goes to
 * ChangeNameFragment, or finishes the screen if it was opened with TYPE_CHANGENAME; any other tap
 * goes to AppGoManager. An OK result from the rename reloads all three tabs. onAdapterBind styles
 * usable rows in red and greys out used or expired rows, adding a stamp image.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.info.ChangeNameFragment;
import com.ixvevel.qqsd.usercenter.pocket.code2redpacket.RedEnvelopesFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的优惠券
 */
@NameAnno(name = "我的→优惠券")
public class MyCouponFragment extends IBaseViewPagerPullListViewFragment<MyCouponItem> {

    /**
     * Set from the "id1" launch extra. When it equals TYPE_CHANGENAME, tapping the rename coupon
     * closes this screen instead of opening ChangeNameFragment again.
     */
    int type = 0;
    /**
     * Serves both as the request code for startFragmentForRestult and as the launch value compared
     * against type.
     */
    static int TYPE_CHANGENAME = 1000;

    @Override
    protected int setItemLayoutId(int position) {
        // Every tab uses the same header layout.
        return R.layout.item_header_my_coupon;
    }

    @Override
    public int setAdapterLayoutID(int type) {
        return R.layout.item_my_coupon2;
    }

    @Override
    protected String setTitleString() {
        // The titles are separated by pipes, and their order fixes tab indexes 0, 1 and 2, which
        // setAPIRequest and onAdapterBind both rely on.
        return "可使用|已使用|已过期";
    }

    @Override
    protected void initViewPagerListView() {
        getTitleBar().setTitleText("我的优惠券").setRightText("兑换", this);
        // Falls back to 0 when the extra is absent, so the rename shortcut behaves normally.
        type = mContext.getIntent().getIntExtra("id1", 0);
        LogUitls.print("MyCouponFragment", "type" + type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:// 兑换
                startFragment(RedEnvelopesFragment.class);
                break;

            case R.id.tv_info:// 优惠券说明
                WebViewManager.launch(mContext, "优惠券说明", "/acommon/helpcoupon/");
                break;
        }
    }

    @Override
    protected void setAPIRequest(int pager) {
        Map<String, String> map = new HashMap<String, String>();
        // The tab index is shifted by one to get the server's type code; for example, the used tab
        // (index 1) sends t=2.
        map.put("t", (pager + 1) + ""); // 优惠券类型 1-可使用，2-已使用，3-已过期
        // Each tab's list keeps its own page number, so paging one tab does not move the others.
        map.put("pageno", listViews[pager].getPager() + "");
        NetRequest.post("20078", map, pager, this);
    }

    @Override
    protected void onItemClickSafely(final MyCouponItem data, int position) {

        LogUitls.print("MyCouponFragment", data);
        LogUitls.print("MyCouponFragment", "mType" + mType + "//type" + type + "//TYPE_CHANGENAME" + TYPE_CHANGENAME);
        // For couponid "20" with mType 0, the tap never reaches AppGoManager. It either closes
        // this screen or opens ChangeNameFragment and waits for its result.
        if ("20".equals(data.couponid) && mType == 0) {
            if (type == TYPE_CHANGENAME) {
                mContext.finish();
            } else {
                startFragmentForRestult(ChangeNameFragment.class, TYPE_CHANGENAME);
            }
            return;
        }
        AppGoManager.launch(mContext, data);
    }

    @Override
    public void onGetActivityResult(boolean isOK, int type, Intent data) {
        super.onGetActivityResult(isOK, type, data);
        // Only an OK result for the rename request triggers the reload. The loop requests tabs 0
        // to 2, each at that list's current page number.
        if (isOK && TYPE_CHANGENAME == type) {
            for (int i = 0; i < 3; i++) {
                setAPIRequest(i);
            }
        }
    }

    @Override
    protected void onConfigView(int position, View view, PulltoRefreshAAMListView listView) {

        // The header's tv_info link is wired on every tab and routed to onClick, which opens the
        // help page.
        view.findViewById(R.id.tv_info).setOnClickListener(this);
        listView.setNoDivider();
    }

    private boolean isNewUser(String condition) {
        // A null condition counts as not new-user. The match is a substring test, so any condition
        // containing the marker text qualifies.
        return condition != null && condition.contains("新用户");
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, final MyCouponItem data, int position, int type) {// 0-可使用，1-已使用，2-已过期

        ImageView ivTag = (ImageView) holder.getView(R.id.iv_tag);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ShapeCornerBgView tvNewUser = (ShapeCornerBgView) holder.getView(R.id.tv_tag);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);

        tvDate.setText(data.validendtime);

        // A name ending in the currency unit is split; for example, "10元" is shown as a raised,
        // smaller "¥ " followed by "10". Any other name is shown as is.
        if (data.name.endsWith("元")) {
            String value = data.name.substring(0, data.name.length() - 1);
            ITextStyle.setTextStyle(tvPrice,
                    ITextStyle.create("¥ ").setUp(true).setResSize(mContext, R.dimen.n36px),
                    ITextStyle.createDefaultText(value));
        } else {
            tvPrice.setText(data.name);
        }

        // type here is the tab index: 0 means usable, 1 used and 2 expired.
        if (type == 0) {
            tvPrice.setTextColor(0xffdd4a4a);
            ivTag.setVisibility(View.GONE);
            // On usable rows, a new-user coupon shows the tag view and only the type name, without
            // the condition.
            if (isNewUser(data.condition)) {
                tvTitle.setText(data.typename);
                tvNewUser.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(data.condition)) {
                    tvTitle.setText(data.typename);
                } else {
                    // The condition is appended in grey after " · ", while the type name keeps the
                    // default style.
                    ITextStyle.setTextStyle(tvTitle,
                            ITextStyle.createDefaultText(data.typename),
                            ITextStyle.createColorText(" · " + data.condition).setResColor(mContext, R.color._999999));
                }
                tvNewUser.setVisibility(View.GONE);
            }
        } else {
            // Used and expired rows share one grey for the title, the price and the new-user tag's
            // text and border.
            int color = 0xff999999;
            tvTitle.setTextColor(color);
            tvPrice.setTextColor(color);
            ivTag.setVisibility(View.VISIBLE);
            // Index 1 gets the used stamp, and any other non-zero index gets the expired stamp.
            ivTag.setImageResource(type == 1 ? R.drawable.ic_coupon_used : R.drawable.ic_coupon_timeout);
            if (isNewUser(data.condition)) {
                tvTitle.setText(data.typename);
                tvNewUser.setTextColor(color);
                tvNewUser.setColorBorder(color);
                tvNewUser.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(data.condition)) {
                    tvTitle.setText(data.typename);
                } else {
                    // Plain concatenation is enough here because the whole title is already grey.
                    tvTitle.setText(data.typename + " · " + data.condition);
                }
                tvNewUser.setVisibility(View.GONE);
            }
        }
    }
}
