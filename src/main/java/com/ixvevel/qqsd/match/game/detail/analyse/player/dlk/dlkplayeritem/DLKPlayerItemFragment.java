/*
 * Shows a home-versus-away comparison parsed from a JSON string: logos, names and win rates, a
 * ratio bar, a three-column list drawn by List2Adapter and two hero grids driven by HeroAdapter.
 * The JSON must be stored through setData before setAPIRequest runs, because that method reads
 * stringdata and parses it into dlkPlayerItem2. The views bound by MyBufferKnifeUtils in
 * initScrollView are the ones setAPIRequest then fills.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class DLKPlayerItemFragment extends IBaseScrollViewFragment {

    public DLKPlayerItem2 dlkPlayerItem2;
    @MyBindView(R.id.icHome)
    CircularImageView icHome;
    @MyBindView(R.id.icAway)
    CircularImageView icAway;
    @MyBindView(R.id.tvHome)
    TextView tvHome;
    @MyBindView(R.id.tvAway)
    TextView tvAway;
    @MyBindView(R.id.tvLeftRate)
    TextView tvLeftRate;
    @MyBindView(R.id.tvRightRate)
    TextView tvRightRate;
    @MyBindView(R.id.rpBar)
    RoundProgressBar rpBar;
    @MyBindView(R.id.llList2)
    LinearLayout llList2;
    @MyBindView(R.id.sgLeft)
    GridView sgLeft;
    @MyBindView(R.id.sgRight)
    GridView sgRight;

    public String stringdata;

    /**
     * Returns this so the call can be chained right after constructing the fragment.
     */
    public DLKPlayerItemFragment setData(String stringdata) {
        this.stringdata = stringdata;
        return this;
    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_dlkplayer;
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
    }

    @Override
    protected void setAPIRequest() {
        // Only the exact empty string counts as no data; it shows the empty state and hides the
        // whole data frame.
        if ("".equals(stringdata)) {
            scrollView.showEmpty();
            findViewByID(R.id.dlkFrame).setVisibility(View.GONE);
        } else {
            scrollView.showNormal();
            dlkPlayerItem2 = JSON.parseObject(stringdata, DLKPlayerItem2.class);

            // player
            DLKPlayerItem2.PlayerItem playerItem = dlkPlayerItem2.player;
            LoaderBuilder.get(mContext).asPerson().asCircle().loadImage(icHome, playerItem.hlogo);
            LoaderBuilder.get(mContext).asPerson().asCircle().loadImage(icAway, playerItem.alogo);

            tvHome.setText(StringUtil.stringNotNull_(playerItem.hname));
            tvAway.setText(StringUtil.stringNotNull_(playerItem.aname));

            tvLeftRate.setText(StringUtil.stringNotNull_(playerItem.hwinrate, "%"));
            tvRightRate.setText(StringUtil.stringNotNull_(playerItem.awinrate, "%"));

            // 比率条
            float hwinrate = StringUtil.string2Float(StringUtil.checkNullIfOrNot(playerItem.hwinrate));
            float awinrate = StringUtil.string2Float(StringUtil.checkNullIfOrNot(playerItem.awinrate));
            float allrate = hwinrate + awinrate;
            // A zero total skips the division, so the bar shows 0 rather than the result of
            // dividing by zero.
            if (allrate > 0) {
                // The bar shows the away share as a truncated percent: home 60 and away 40 give 40
                // * 100 / 100 = 40, while home 1 and away 2 give 66.
                rpBar.setCurProgress((int) (awinrate * 100 / allrate));
            } else {
                rpBar.setCurProgress(0);
            }

            // list2
            List2Adapter list2Adapter = new List2Adapter(llList2);
            // Each entry of list2 becomes one row in llList2, handed to the adapter's constructor.
            list2Adapter.setDatas(dlkPlayerItem2.list2);

            // hero
            // home (left)
            HeroAdapter adapterleft = new HeroAdapter(mContext, true);
            sgLeft.setAdapter(adapterleft);

            // 不足三个时在前面补空项
            List<String[]> left = new ArrayList<>();
            // Pads the home list at the front so it has at least three entries with the real ones
            // last. One hero gives two empty String[3] entries first, and three or more skip the
            // loop. Empty entries have a null first element, which HeroAdapter hides.
            for (int i = 0; i < (3 - dlkPlayerItem2.hero.home.size()); i++) {
                String[] empty = new String[3];
                left.add(empty);
            }
            left.addAll(dlkPlayerItem2.hero.home);

            adapterleft.setDatas(left);

            // away (right)
            HeroAdapter adapterright = new HeroAdapter(mContext, false);
            sgRight.setAdapter(adapterright);
            // The away list is not padded, so its heroes start from the first cell.
            adapterright.setDatas(dlkPlayerItem2.hero.away);
        }
    }

}
