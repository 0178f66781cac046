/*
 * A deprecated fragment base that, when isIfLacyInit allows, runs init once, only after the
 * activity is created and the fragment is visible. setUserVisibleHint and onActivityCreated each
 * record their half of that condition and call lazyLoad, so whichever comes second triggers init.
 */
package com.ixvevel.qqsd.common.fragment.base;

import android.os.Bundle;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.BaseFragment;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;

@Deprecated
public abstract class ScrollAbleFragment extends BaseFragment implements
        ScrollableHelper.ScrollableContainer {

    public boolean isFirst = true;

/**
 * This becomes true once init has been attempted, even if it threw and the exception was
 * swallowed.
 */
public boolean isInit(){
    return !isFirst;
}

    private boolean isPrepared;
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isIfLacyInit()){
            return;
        }
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!isIfLacyInit()){
            return;
        }
        isPrepared = true;
        lazyLoad();
    }

    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        // The flag is cleared before init, so a failing init is never retried.
        isFirst = false;
        // When the config asks for it, exceptions from init are printed and dropped instead of
        // crashing.
        if(AppConfigFactory.getConfig().isCatchException()){
            try {
                init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            init();
        }
    }

    public void onMatchEvent(String key) {

    }
}
