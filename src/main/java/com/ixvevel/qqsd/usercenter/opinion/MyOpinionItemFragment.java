/*
 * Shows the signed-in user's viewpoint list with the title bar hidden; setViewPointType2 returns
 * this so pages can be built inline.
 */
package com.ixvevel.qqsd.usercenter.opinion;

import android.view.View;

import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonRecdListFragment;

public class MyOpinionItemFragment extends PersonRecdListFragment {

    @Override
    protected void initTitleBarListView() {

        // Assigned before super runs so the inherited setup sees it; the cast throws if the saved
        // user is not a UserInfoItem.
        userID = ((UserInfoItem) AppSaveData.getUserInfoItem()).userid;
        super.initTitleBarListView();
        listView.getEmptyLayout().setEmptyMessage("您尚未发表赛事观点");

        getTitleBar().setVisibility(View.GONE);
        setPersonType(false);
    }

    public MyOpinionItemFragment setViewPointType2(int viewPointType) {
        setViewPointType(viewPointType);
        return this;
    }

    public void doGetData(){
        listView.doGetData();
    }
}
