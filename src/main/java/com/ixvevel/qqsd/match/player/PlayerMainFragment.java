/*
 * Shows a player page with a profile header and three tabs for home, career and transfer, each
 * given the player id from the launch intent. initScrollAbleView labels six info cells and
 * requests the profile as "50023". onSuccess parses the response into PlayerMainItem and fills the
 * title, name, value, photo and cells. isGetData blocks repeat requests; every tab change calls
 * startGetMyData, which does nothing after a request has been sent and retries only after an
 * error.
 */
package com.ixvevel.qqsd.match.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.player.career.PlayerCareerFragment;
import com.ixvevel.qqsd.match.player.transfer1.PlayerTransferFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.HashMap;

/**
 * Player main page
 */
public class PlayerMainFragment extends IBaseScrollableFragment implements NetCallback {

    public String ID_PLAYER;
    public String ID_SEASON;

    @Override
    public void startGetMyData() {
        // onError clears this flag, so the next call after a failure sends the request again.
        if (isGetData) return;
        isGetData = true;
        HashMap<String, String> post = new HashMap<>();
        // ID_PLAYER is assigned in createFragments, so that must have run before this posts it.
        post.put("id", ID_PLAYER);
        NetRequest.post("50023", post, this);
    }

    @Override
    protected String setTitleString() {
        return getString(R.string.player_inner_menu);
    }

    @Override
    protected IBaseFragment[] createFragments() {
        // Extras "id1" and "id2" carry the player and season ids given to launch.
        ID_PLAYER = mContext.getIntent().getStringExtra("id1");
        ID_SEASON = mContext.getIntent().getStringExtra("id2");
        // The tab order must match the tabs array in onPagerSelected.
        return new IBaseFragment[]{
                new PlayerHomeFragment().setPlayerID(ID_PLAYER),
                new PlayerCareerFragment().setPlayerID(ID_PLAYER),
                new PlayerTransferFragment().setPlayerID(ID_PLAYER).setSeasonID(ID_SEASON),
        };
    }

    CircularImageView circularImage;
    TextView tvName, tvPrice;
    /**
     * Content cells for the six info rows, in the order of the title array and of the values set
     * in onSuccess.
     */
    TextView[] textViewData = new TextView[6];

    @Override
    protected void initScrollAbleView() {
        StatusBarColorUtils.setDarkStyle(mContext);

        circularImage = findViewByID(R.id.niv_teamimg);

        tvName = findViewByID(R.id.tv_name);
        tvPrice = findViewByID(R.id.tv_price);

        int[] iDs = new int[]{R.id._001, R.id.rg_002, R.id._003, R.id._004, R.id._005, R.id._006};
        String[] title = new String[]{"年龄", "位置", "俱乐部", "国籍", "身高", "惯用脚"};

        // Each row layout holds a tv_title label and a tv_content value; the label is set here and
        // the value cell is kept for onSuccess.
        for (int i = 0; i < iDs.length; i++) {
            View linear = findViewByID(iDs[i]);
            TextView tv = linear.findViewById(R.id.tv_title);
            tv.setText(title[i]);
            textViewData[i] = linear.findViewById(R.id.tv_content);
        }

        startGetMyData();
    }

    @Override
    protected void onPagerSelected(int position) {
        String[] tabs = {"首页", "生涯", "转会"};
        // position indexes tabs, so it must be 0 to 2.
        DataStatisticsUtils.onEvent(mContext, "联赛", "球员页-" + tabs[position]);

        startGetMyData();
    }

    /**
     * 50023 球员信息
     */
    @Override
    public void onSuccess(NetEntity data) throws Exception {
        // An empty response leaves the header as it is, and isGetData stays set, so no retry
        // follows.
        if (data.isDataEmpty()) {
            return;
        }

        PlayerMainItem item = JSON.parseObject(data.data, PlayerMainItem.class);

        getTitleBar().getTvTitle().setText(item.playername);
        tvName.setText(item.playername);
        // Removes any euro sign from worth and puts one in front, so "€5m" becomes "€ 5m"; worth
        // must not be null.
        tvPrice.setText("€ " + item.worth.replace("€", ""));
        LoaderFactory.getLoader().loadPersonImage(circularImage, item.playerimg);

        // Same order as the title array, so textViewData[i] gets the value for title[i]; height
        // gets "cm" appended.
        String[] datas = new String[]{
                item.age,
                item.role,
                item.teamname,
                item.country,
                item.staturs + "cm",
                item.habit,
        };

        for (int i = 0; i < datas.length; i++) {
            textViewData[i].setText(datas[i]);
        }
    }

    @Override
    public void onError(NetEntity data) throws Exception {
        isGetData = false;
    }

    /**
     * @param id1 playerID
     * @param id2 seasonID
     */
    public static void launch(Context context, String id1, String id2) {
        AppLauncherUtils.startFragment(
                context,
                PlayerMainFragment.class,
                id1,
                id2
        );
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.fragment_player;
    }

}
