/*
 * Shows the competition rules text for one league season. initScrollView reads lid and sid from
 * the intent extras id1 and id2, setAPIRequest posts them with this fragment as the callback, and
 * onSuccess puts the returned text into the body view or shows the empty message when there is
 * none.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;

@NameAnno(name = "赛制介绍(篮球)")
public class RuleFragment extends IBaseScrollViewFragment<Void> {

    private String mSid;
    private String mLid;

    TextView textView;


    @Override
    protected int setBodyID() {
        return R.layout.view_basket_rule_body;
    }

    @Override
    protected void initScrollView() {
        getTitleBar().setDarkStyle();

        mLid = mContext.getIntent().getStringExtra("id1");
        mSid = mContext.getIntent().getStringExtra("id2");

        scrollView.getEmptyLayout().setEmptyMessage(getString(R.string.empty_message_match));
        textView = (TextView) findViewByID(R.id.tv_rulescontent);
        textView.setBackgroundResource(R.color._FFFFFF);

        getTitleBar().setTitleText("赛制");
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", mSid);
        map.put("lid", mLid);

        NetRequest.post("43029", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            // The response data is shown as plain text, without further parsing.
            textView.setText(entity.data);
            scrollView.showNormal();
        }
    }
}
