/*
 * A bottom menu of four report reasons that posts the chosen report to API "10016". Call initData
 * before showing the menu so the uid and project id are set. initData also clears the
 * permanent-ban flag, so call setForverForbid after it. Menu indexes 0 to 2 send report types 1 to
 * 3 with no reason. Index 3, "其他", opens an InputDialog and sends type 0 with the typed text.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.HashMap;

/**
 * 选择举报
 */

public class SelecReportPopupWindow extends BottomMenuDialog implements IComCallBacks<Integer>{
    String projectID;
    boolean isThread;
    String userID;
    final String[] strings = {"广告信息","涉黄","人身攻击","其他"};
    boolean isForverForbid;
    public SelecReportPopupWindow(Context context) {
        super(context);
        setDatas(strings);
        setComCallBacks(this);
    }

    public void initData(String projectID, boolean isThread,String userID){
        this.projectID = projectID;
        this.isThread = isThread;
        this.userID = userID;
        isForverForbid = false;
    }

    public void setForverForbid(boolean forverForbid) {
        isForverForbid = forverForbid;
    }

    public void postReport(int reporttype,String reason){
        HashMap<String,String> params = new HashMap<>();
        params.put("uid",userID);
        // projecttype is 1 for a thread and 2 otherwise; t is 1 only when the permanent-ban flag
        // is set.
        params.put("projecttype", (isThread? 1:2) +"");
        params.put("t",""+(isForverForbid?1:0));
        params.put("reporttype", reporttype+"");
        params.put("projectid",projectID);
        // The reason is sent only when it is non-empty, so the preset choices send none.
        if (!TextUtils.isEmpty(reason)){
            params.put("reason",reason);
        }
        // No callback is passed, so the result is not handled here.
        NetRequest.post("10016",params, NetParams.create().setiMessage(IMessage.allMessage),null);
    }

    @Override
    public void call(Integer obj) {
        int index = obj;
        // The index is the menu position in strings. For example, "涉黄" at index 1 is sent as
        // reporttype 2.
        switch (index){
            case 0:
                postReport(1,"");
                break;
            case 1:
                postReport(2,"");
                break;
            case 2:
                postReport(3,"");
                break;
            case 3:
                InputDialog inputDialog = new InputDialog(mContext);
                inputDialog.setTitleText("请输入举报内容");
                inputDialog.setComCallBacks(new IComCallBacks<String>() {
                    @Override
                    public void call(String s) {
                        // Empty input still posts type 0, just without a reason parameter.
                        postReport(0,s);
                    }
                });
                inputDialog.show();
                break;
        }
    }
}
