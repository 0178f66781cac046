package com.ixvevel.qqsd.util.ohter;

import android.view.View;

import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.start.TransferActivity;

public class UserNameClickSpan implements View.OnClickListener{

    String userId;
    String userName;
    public UserNameClickSpan(String userName,String userId) {
        this.userId = userId;
        this.userName = userName;
    }

    public CharSequence getString() {
        // This object is registered as the click listener, so the click goes to onClick.
        return ITextStyle.createClickText(userName).setColor(0xFF829CC0).setOnClickListener(this).getString();
    }

    @Override
    public void onClick(View view) {
        // A null userId makes the click do nothing.
        if (userId != null){
            BaseAppGoItem appGoItem = new BaseAppGoItem();
            appGoItem.setUrl("user://"+userId);
            appGoItem.linktype = 1;
            TransferActivity.launch(view.getContext(),appGoItem);
        }
    }

}
