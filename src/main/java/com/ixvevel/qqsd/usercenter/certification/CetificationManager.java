/*
 * Gates actions behind identity verification for a given context. Both check methods pass straight
 * through when CertificationSave already reports the user as verified. checkCetification, used
 * before paid posting, asks 20088 and otherwise only offers a dialog that opens
 * CertificationFragment. checkNormalTalkCetification also passes when isforce is 1 and otherwise
 * asks 20089. That server answer decides whether to pass, offer optional verification, or require
 * it. The callback is invoked only on the paths that let the action proceed.
 */
package com.ixvevel.qqsd.usercenter.certification;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;

public class CetificationManager {
    Context mContext;
    public CetificationManager(Context context){
        this.mContext=context;
    }

    /**
     * A data value of "1" means the server already knows the user is verified. The uid is cached
     * locally so later checks skip the request. Any other value shows a dialog whose only button
     * leads to verification, and comCallBacks is never called on that path.
     */
    public void checkCetification(IComCallBacks comCallBacks){
        if(CertificationSave.getInstance().isTrueName()){
            comCallBacks.call(null);
        } else {
            NetRequest.post("20088", null, new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    switch (entity.data){
                        case "1":
                            CertificationSave.getInstance().save();
                            comCallBacks.call(null);
                            break;
                         default:
                             SimpleDialog.create(mContext).setTvContent("根据最新监管要求\n发布付费项目需进行实名认证")
                                     .setSingleButton("前往认证").setOnClickListener(new SimpleDialog.SimpleDialogClick(){

                                 @Override
                                 public void onSingleClick(SimpleDialog dialog) {
                                     go2Cetification();
                                 }
                             });
                    }
                }
            });

        }
    }

    /**
     * Opens CertificationFragment in mContext.
     */
    public void go2Cetification(){
        AppLauncherUtils.startFragment(mContext, CertificationFragment.class);
    }

    /**
     * 未实名且 isforce 不为 1 时，按服务端返回的 num：
     *          1.直接放行
     *          2.引导认证
     *          3.强制认证
     */
    public void checkNormalTalkCetification(IComCallBacks comCallBacks){
        // The isforce==1 check only applies when the user is not already verified. Either
        // pass-through calls the callback synchronously, before any network request.
        if(CertificationSave.getInstance().isTrueName()){
            comCallBacks.call(null);
        } else if(AppSaveData.getUserInfoItem().isforce==1){
            comCallBacks.call(null);
        } else {
            doCertification(comCallBacks);
        }
    }

    /**
     * Parses "num" and "tips" from the JSON in entity.data. For num 1 it calls the callback
     * immediately with no dialog. For 2 and 3 it builds one dialog whose text is the tips plus a
     * clickable link line.
     */
    private void doCertification(final IComCallBacks comCallBacks){
        NetRequest.post("20089", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                final JSONObject job= JSON.parseObject(entity.data);
                int index=job.getInteger("num");
                if(index==1){
                    comCallBacks.call(null);
                    return;
                }
                final SimpleDialog dialog= SimpleDialog.create(mContext);
                // The link opens the help page in a web view and dismisses the dialog, whatever
                // num was.
                ITextStyle.setTextStyle(dialog.getTvContent(), new ITextStyle[]{
                        ITextStyle.createDefaultText(job.getString("tips")+"\n"),
                        ITextStyle.createClickText("查看《互联网跟帖评论服务管理规定》").setColor(-8217408).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewManager.launch(mContext,"互联网跟帖评论服务管理规定", "/acommon/helpauth/");
                                dialog.dismiss();
                            }
                        })
                });
                // Extra line spacing separates the tips text from the link line.
                dialog.getTvContent().setLineSpacing(8,1.2f);
                // For num 2 the left button goes to verification and the right button ("稍后再说")
                // runs the callback, so the user may proceed unverified.
                if(index==2){
                    dialog.setBtnLeft("前往认证").setBtnRight("稍后再说").setOnClickListener(new SimpleDialog.SimpleDialogClick(){
                        @Override
                        public void onLeftClick(SimpleDialog dialog) {
                            go2Cetification();
                        }

                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            comCallBacks.call(null);
                        }
                    });
                } else if(index==3){
                    // For num 3 the only button goes to verification, so the callback is not
                    // reached from this dialog.
                    dialog.setSingleButton("前往认证").setOnClickListener(new SimpleDialog.SimpleDialogClick(){
                        @Override
                        public void onSingleClick(SimpleDialog dialog) {
                            go2Cetification();
                        }
                    });
                }
            }
        });
    }
}
