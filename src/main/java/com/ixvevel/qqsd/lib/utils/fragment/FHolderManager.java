/*
 * Switches which fragment in a fixed array is visible inside one container, either by hiding all
 * and showing one or by replacing the container's content. setDatas must run before init, which
 * adds every fragment in one transaction and then selects the start position.
 */
package com.ixvevel.qqsd.lib.utils.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FHolderManager {
    protected FragmentActivity mContext;
    protected int mPagerIndex = -1;
    protected Class<Fragment> arrayFragmentClass;
    protected Fragment[] fragments;
    protected int containerId;
    protected boolean isReplaceMode;//是否是替换模式

    public void setDatas(FragmentActivity context, Fragment[] args, int containerId) {
        this.mContext = context;
        this.fragments = args;
        this.containerId = containerId;
    }

    public void setReplaceMode(boolean replaceMode) {
        isReplaceMode = replaceMode;
    }

    public void init() {
        // A pagerIndex set beforehand, such as 2, becomes the start; resetting to -1 makes
        // setCurrentPosition(2) see a change and actually commit.
        int pos = mPagerIndex == -1 ? 0 : mPagerIndex;
        mPagerIndex = -1;
        addAllFragment();
        setCurrentPosition(pos);
    }

    public int getPagerIndex() {
        return mPagerIndex;
    }

    /**
     * Before init or any selection mPagerIndex is -1, so this throws
     * ArrayIndexOutOfBoundsException.
     */
    public Fragment getCurrentFragment() {
        return fragments[mPagerIndex];
    }

    public void setPagerIndex(int pagerIndex) {
        mPagerIndex = pagerIndex;
    }

    public void setCurrentPosition(int pos) {
        // Selecting the current position again commits nothing.
        if (mPagerIndex != pos) {
            mPagerIndex = pos;
            FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
            if (isReplaceMode) {
                transaction.replace(containerId, fragments[pos]);
            } else {
                // Hiding every fragment, the target included, and then showing the target leaves
                // exactly one visible.
                for (Fragment fragment : fragments) {
                    transaction.hide(fragment);
                }
                transaction.show(fragments[pos]);
            }
            transaction.commit();
        }
    }

    private void addAllFragment() {
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
    }
}
