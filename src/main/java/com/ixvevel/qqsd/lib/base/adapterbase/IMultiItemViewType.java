package com.ixvevel.qqsd.lib.base.adapterbase;

/**
 * 多布局适配器的布局选择：createLayoutIds 给出全部布局，getLayoutIDsIndex 给出某一项用其中的第几个。
 *
 * @param <T> 数据类型
 */
public abstract class IMultiItemViewType<T> {

    private int[] layoutIDs;

    /**
     * 全部布局 id，只取一次
     */
    public abstract int[] createLayoutIds();

    /**
     * 该项所用布局在 createLayoutIds 中的下标
     */
    public abstract int getLayoutIDsIndex(T t, int position);

    /**
     * Cached after the first call; if createLayoutIds returns null, it is called again the next
     * time.
     */
    public int[] getLayoutIDs() {
        if (layoutIDs == null) {
            layoutIDs = createLayoutIds();
        }
        return layoutIDs;
    }
}
