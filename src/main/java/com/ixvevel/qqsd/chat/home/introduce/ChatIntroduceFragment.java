/*
 * Shows a chat circle's introduction page. It reads the circle id from the launching intent and
 * posts it as groupid to request 10025, with itself as the callback. On success it copies the
 * returned ChatIntroduceObect fields into the header image and text views. The views are bound in
 * initScrollView, so they must exist before a response arrives.
 */
package com.ixvevel.qqsd.chat.home.introduce;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

@NameAnno(name = "圈子介绍")
public class ChatIntroduceFragment extends IBaseScrollViewFragment<ChatIntroduceObect> {

    private TextView tvRule;
    private TextView tvGroupname;
    private TextView tvDetails;
    private TextView tvSummary;
    private ImageView ivheadimg;
    private TextView tvUsercount;
    private TextView tvThreadcount;
    String circleID;

    @Override
    protected void initScrollView() {
        // The circle id comes from the intent extra "id1". setAPIRequest sends it as groupid, so
        // it must be read before any request is made.
        circleID = mContext.getIntent().getStringExtra("id1");
        // Only bottom padding is added, getDimen750Px(20) pixels, which leaves space below the
        // last text block.
        getScrollView().setPadding(0, 0, 0, Tools.getDimen750Px(20));
        getTitleBar().setTitleText("圈子详情");
        ivheadimg = (ImageView) findViewByID(R.id.cimg_headimg);
        tvGroupname = (TextView) findViewByID(R.id.tv_groupname);
        tvSummary = (TextView) findViewByID(R.id.tv_summary);
        tvThreadcount = (TextView) findViewByID(R.id.tv_threadcount);
        tvUsercount = (TextView) findViewByID(R.id.tv_usercount);
        tvDetails = (TextView) findViewByID(R.id.tv_details);
        tvRule = (TextView) findViewByID(R.id.tv_rule);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", circleID);
        NetRequest.post("10025", map, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        // getDataItem is read only after the base handler has processed the result.
        super.onSuccess(result);
        LoaderFactory.getLoader().loadImage(ivheadimg, getDataItem().img, ILoader.Options.create().setRound(true));
        // Counts get a label prefix; for example, threadcount "42" becomes "帖子 42".
        tvThreadcount.setText("帖子 " +getDataItem().threadcount);
        tvUsercount.setText("成员 " + getDataItem().usercount);
        tvGroupname.setText(getDataItem().groupname);
        tvSummary.setText(getDataItem().summary);
        tvDetails.setText(getDataItem().details);
        tvRule.setText(getDataItem().rule);
    }

    @Override
    protected int setBodyID() {
        return R.layout.body_chat_introduce;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
