/*
 * Builds the bottom bar as a row of equal-width inflated item views, one per NavigationBarItem.
 * Clicks are only forwarded to the callback. The caller decides the selection through
 * setSelectIndex, and each state change (data, selection, colour, red point) redraws every button
 * through notifyDataSetChanged. The index and tag lookups count only non-click items, so page
 * indexes match the pages while click items stay outside the numbering.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页底部导航栏：一排等宽的按钮（图标 + 标题 + 红点）。
 * <p>
 * index 指页面序号：只数不是点击型（isClick）的项，与 ViewPager 的页码一致；
 * 点击型的项只回调，不占页码。点击只回调 setClickCallBacks，选中由调用方 setSelectIndex 决定。
 */
public class NavigationBarView extends LinearLayout {

    /**
     * dataItems and itemViews stay in the same order, one view per item, and notifyDataSetChanged
     * relies on this by reading both at the same position.
     */
    private final List<NavigationBarItem> dataItems = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Keyed by itemId, not by position, so red points survive a later setDataItems call.
     */
    private final Set<Integer> redPointIds = new HashSet<>();
    private IComCallBacks<NavigationBarItem> clickCallBacks;
    private int selectedColor = 0xff293968;
    private int normalColor = 0xff999999;
    /**
     * A page index, not a view position: click items are skipped when it is matched.
     */
    private int selectIndex = 0;

    public NavigationBarView(Context context) {
        this(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    public void setClickCallBacks(IComCallBacks<NavigationBarItem> clickCallBacks) {
        this.clickCallBacks = clickCallBacks;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the bar. A null list
     * leaves the bar empty.
     */
    public void setDataItems(List<NavigationBarItem> items) {
        dataItems.clear();
        if (items != null) {
            dataItems.addAll(items);
        }
        removeAllViews();
        itemViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final NavigationBarItem item : dataItems) {
            View view = inflater.inflate(R.layout.item_navigation_bar, this, false);
            // A width of 0 with weight 1 gives every button an equal share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(view, params);
            itemViews.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBacks != null) {
                        // The item is captured per view, so the callback receives the item that
                        // was built for this button.
                        clickCallBacks.call(item);
                    }
                }
            });
        }
        notifyDataSetChanged();
    }

    /**
     * 按当前选中项和红点刷新全部按钮
     */
    public void notifyDataSetChanged() {
        // Example: items [page, click, page] with selectIndex 1 select the third view. The second
        // view never counts toward a page.
        int pageIndex = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            NavigationBarItem item = dataItems.get(i);
            View view = itemViews.get(i);
            boolean isSelected = false;
            if (!item.isClick()) {
                isSelected = pageIndex == selectIndex;
                pageIndex++;
            }
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_nav_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_nav_title);
            tvTitle.setText(item.title);
            tvTitle.setTextColor(isSelected ? selectedColor : normalColor);
            // The selected resource is used only when the item is selected. When the chosen
            // resource is 0, the same url is shown in both states.
            int iconRes = isSelected ? item.selectedIconRes : item.normalIconRes;
            if (iconRes != 0) {
                ivIcon.setImageResource(iconRes);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                // The url is stored on the view under its own id so that each refresh reloads the
                // image only when the address changes.
                if (!item.iconUrl.equals(ivIcon.getTag(R.id.iv_nav_icon))) {
                    ivIcon.setTag(R.id.iv_nav_icon, item.iconUrl);
                    LoaderFactory.getLoader().loadImage(ivIcon, item.iconUrl);
                }
            }
            view.findViewById(R.id.v_nav_red_point).setVisibility(redPointIds.contains(item.itemId) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选中第 index 页的按钮
     */
    public void setSelectIndex(int index) {
        // No range check is made: an index with no matching page leaves every button unselected.
        selectIndex = index;
        notifyDataSetChanged();
    }

    public void setRedPoint(int itemId, boolean isShow) {
        if (isShow) {
            redPointIds.add(itemId);
        } else {
            redPointIds.remove(itemId);
        }
        notifyDataSetChanged();
    }

    /**
     * @return 该 id 的页面序号，没有该页面时返回 -1
     */
    public int getIndexById(int itemId) {
        // A click item returns -1 even when its itemId matches.
        int pageIndex = 0;
        for (NavigationBarItem item : dataItems) {
            if (item.isClick()) {
                continue;
            }
            if (item.itemId == itemId) {
                return pageIndex;
            }
            pageIndex++;
        }
        return -1;
    }

    /**
     * Unlike the index lookups, this one also finds click items.
     */
    public Object getTagById(int itemId) {
        for (NavigationBarItem item : dataItems) {
            if (item.itemId == itemId) {
                return item.getTag();
            }
        }
        return null;
    }

    /**
     * Returns null when index is past the last page item.
     */
    public Object getTagByIndex(int index) {
        int pageIndex = 0;
        for (NavigationBarItem item : dataItems) {
            if (item.isClick()) {
                continue;
            }
            if (pageIndex == index) {
                return item.getTag();
            }
            pageIndex++;
        }
        return null;
    }
}
