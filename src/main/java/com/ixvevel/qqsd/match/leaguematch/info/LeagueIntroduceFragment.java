/*
 * Shows the rules text for one season. initScrollView reads the season ID and cup flag from the
 * intent, setAPIRequest posts them, and onSuccess either fills the text view or shows the empty
 * state.
 */
package com.ixvevel.qqsd.match.leaguematch.info;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;

@NameAnno(name = "赛制介绍")
public class LeagueIntroduceFragment extends IBaseScrollViewFragment<Void> {
    private String seasonID;
    private boolean isCup;
    TextView textView;

    @Override
    protected void initScrollView() {
        getTitleBar().setDarkStyle_b();
        seasonID = mContext.getIntent().getStringExtra("id1");
        // If the "id2" extra is missing, the field's own default of false is kept.
        isCup = mContext.getIntent().getBooleanExtra("id2", isCup);
        scrollView.getEmptyLayout().setEmptyMessage(getString(R.string.empty_message_match));
        textView = (TextView) findViewByID(R.id.tv_rulescontent);
        textView.setBackgroundResource(R.color._FFFFFF);
        getTitleBar().setTitleText("赛制");
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_basket_rule_body;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", seasonID);
        // The cup flag is sent as "1" or "0".
        map.put("iscup", isCup ? "1" : "0");
        NetRequest.post("40023", map, this);//赛制内容
    }

    @Override
    public void onSuccess(NetEntity data) throws Exception {
        // Only the "rule" field of the parsed data object is used.
        String string = JSON.parseObject(data.data).getString("rule");
        // An empty or missing rules string shows the empty message set in initScrollView instead
        // of a blank text view.
        if (TextUtils.isEmpty(string)) scrollView.showEmpty();
        else {
            textView.setText(string);
            scrollView.showNormal();
        }
    }
}
