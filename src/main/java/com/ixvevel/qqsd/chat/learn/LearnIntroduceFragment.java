/*
 * Circle introduction page: it reads the circle id and optional header image from the launching
 * intent, posts the id to request "10025", then shows the returned details and rule text as two
 * indented paragraphs.
 */
package com.ixvevel.qqsd.chat.learn;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.introduce.ChatIntroduceObect;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;

/**
 * 圈子介绍
 */
@NameAnno(name = "圈子介绍")
public class LearnIntroduceFragment extends IBaseScrollViewFragment<ChatIntroduceObect> {

    String circleID;
    String headImg;//头图
    private TextView tvRule;

    @Override
    protected void initScrollView() {
        // "id1" and "id2" match the two extras LearnMainFragment passes through startFragment: the
        // circle id and the header image.
        circleID = mContext.getIntent().getStringExtra("id1");
        headImg = (String) getSerializableExtra("id2");
        getTitleBar().setTitleText("球球讲堂");
        tvRule = (TextView) findViewByID(R.id.tv_rule);
        ImageView ivSendpost = (ImageView) findViewById(R.id.iv_sendpost);
        // With no header image the view is hidden; otherwise the image is loaded and the view's
        // height is configured with Loaders.configHeight.
        if (TextUtils.isEmpty(headImg)) ivSendpost.setVisibility(View.GONE);
        else {
            LoaderFactory.getLoader().loadImage(ivSendpost, headImg);
            Loaders.configHeight(ivSendpost,280);
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // circleID may be null if the intent lacked "id1"; it is sent unchanged as "groupid".
        params.put("groupid", circleID);
        NetRequest.post("10025", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // getDataItem() is read only after super.onSuccess has handled the response. Each
        // paragraph starts with two tabs, so details "A" and rule "B" become "\t\tA\n\t\tB".
        super.onSuccess(entity);
        StringBuilder sb = new StringBuilder();
        sb.append("\t\t").append(getDataItem().details)
                .append("\n").append("\t\t").append(getDataItem().rule);
        tvRule.setText(sb);
    }

    @Override
    protected int setBodyID() {
        return R.layout.body_chat_learn_intoduce;
    }
}
