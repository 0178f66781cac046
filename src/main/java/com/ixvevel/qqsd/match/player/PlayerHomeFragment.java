/*
 * Shows a player's statistics in a scrollable body: a season dropdown, four summary figures and a
 * sixteen-row grid of labelled values. initScrollView binds the views and fills every grid row
 * with its labels and "-" placeholders. setAPIRequest posts the player id as request "50024", and
 * adds the chosen season's sid once a season list exists. onSuccess fills the dropdown from the
 * returned seasons and writes values into the summary and grid rows. Picking a different season
 * stores its position in index and fetches again, so index and listSeasons decide both what the
 * dropdown shows and which sid the next request sends.
 */
package com.ixvevel.qqsd.match.player;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * Player home tab
 */
public class PlayerHomeFragment extends IBaseScrollViewFragment<PlayerHomeItem> {

    /**
     * Container that the season adapter fills with one row per season; tv_type toggles it, and it
     * is hidden again after a pick.
     */
    LinearLayout layoutType;
    /**
     * These two sections are hidden when the stats report position 5 and shown again for any other
     * position.
     */
    LinearLayout layoutA;
    LinearLayout layoutB;
    LinearLayout layoutContent;

    TextView tvType;
    /**
     * Seasons from the latest response; null until the first success, which makes setAPIRequest
     * leave out the sid.
     */
    List<PlayerHomeItem.Seasons> listSeasons;

    public String playerID;

    /**
     * Must be called before the first request, since setAPIRequest posts playerID as "id"; returns
     * this so it can be chained at construction.
     */
    public PlayerHomeFragment setPlayerID(String id) {
        playerID = id;
        return this;
    }

    /**
     * Position in listSeasons of the selected season; it starts at 0, so the first listed season
     * is shown after the first load.
     */
    int index = 0;
    /**
     * Four summary values and their titles, filled from dataItem.parr in order.
     */
    TextView[] tvDatas = new TextView[4];
    TextView[] tvDatasTitle = new TextView[4];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                // changeArrow must run after the visibility change because it reads the new state.
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();
                break;

        }
    }

    @Override
    public int[] setClickIDs() {
        // tv_type is the only id listed here and the only case onClick handles.
        return new int[]{
                R.id.tv_type,
        };
    }

    // Season selection: each item's view id is its position in the list
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Picking the season that is already selected only closes the dropdown and sends no
            // new request.
            if (index != id) {
                index = id;
                tvType.setText(listSeasons.get(index).seasonname);
                // setAPIRequest reads listSeasons.get(index).sid, so index must be updated before
                // this call.
                startGetMyData();
            }
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    @Override
    protected void initScrollView() {

        layoutA = findViewByID(R.id.linearLayout);
        layoutB = findViewByID(R.id.linearLayout2);
        tvType = findViewByID(R.id.tv_type);
        layoutType = findViewByID(R.id.ll_type);
        layoutContent = findViewByID(R.id.ll_content);

        // The dropdown starts closed, so changeArrow below draws the up arrow.
        layoutType.setVisibility(View.GONE);

        changeArrow();

        int tvDatasID[] = new int[]{
                R.id.textViewA,
                R.id.textViewB,
                R.id.textViewC,
                R.id.textViewD,
        };
        int tvDatasIDTitle[] = new int[]{
                R.id.textView001,
                R.id.textView002,
                R.id.textView003,
                R.id.textView004,
        };

        // Both id arrays have four entries, matching the size of tvDatas and tvDatasTitle.
        for (int i = 0; i < tvDatasID.length; i++) {
            tvDatas[i] = findViewByID(tvDatasID[i]);
            tvDatasTitle[i] = findViewByID(tvDatasIDTitle[i]);
        }

        int ids[] = new int[]{
                R.id.ll_001,
                R.id.ll_002,
                R.id.ll_003,
                R.id.ll_004,
                R.id.ll_005,
                R.id.ll_006,
                R.id.ll_007,
                R.id.ll_008,
                R.id.ll_009,
                R.id.ll_010,
                R.id.ll_011,
                R.id.ll_012,
                R.id.ll_013,
                R.id.ll_014,
                R.id.ll_015,
                R.id.ll_016,
        };
        // Style of each grid row, by position in ids, using the ViewHolder TYPE constants: rows 2
        // and 9 are gray with only a left pair, rows 6 and 15 are normal with only a left pair,
        // matching the null right labels in texts.
        int types[] = new int[]{
                0,
                1,
                2,
                0,
                1,
                1,
                3,
                0,
                1,
                2,
                0,
                0,
                0,
                0,
                0,
                3,
        };

        viewHolders = new ViewHolder[ids.length];

        // Two labels per grid row, so row i uses texts[2i] and texts[2i+1]; for example row 2
        // takes "替补" and null, and null marks a row whose right pair is hidden by its type.
        String texts[] = new String[]{
                "出场次数",
                "上场时间",
                "首发",
                "场均",
                "替补",
                null,
                "进球",
                "射门",
                "运动战",
                "射正",
                "任意球",
                "射门成功率",
                "过人",
                null,
                "助攻",
                "传球",
                "运动战",
                "传球成功率",
                "定位球",
                null,
                "威胁传球",
                "触球",
                "抢断",
                "解围",
                "拦截",
                "封堵",
                "犯规",
                "越位",
                "黄牌",
                "红牌",
                "两黄",
                null,
        };

        for (int i = 0; i < ids.length; i++) {
            // Holders are created in grid order, so index i here matches the pair at 2i in the
            // value array built in onSuccess.
            ViewHolder vh = viewHolders[i] = new ViewHolder();
            vh.findView(findViewByID(ids[i]), types[i]);
            // Labels are written once here; onSuccess replaces only the two value cells.
            vh.setTextViewsText(texts[i * 2], "-", texts[i * 2 + 1], "-");
        }
    }


    ViewHolder[] viewHolders;

    /**
     * Rebinds the dropdown after every successful load, reusing an adapter found in the layout's
     * tag when there is one.
     */
    private void initSelect() {
        FullListViewAdapter adapter = (FullListViewAdapter) layoutType.getTag();
        if (adapter == null) {
            adapter = new FullListViewAdapter<PlayerHomeItem.Seasons>(layoutType, R.layout.item_player_career_select) {
                @Override
                public void onBind(BaseViewHolder holder, PlayerHomeItem.Seasons data, int position) {
                    TextView tvName = holder.getView(R.id.textView1);
                    tvName.setText(data.seasonname);
                    // The row's view id is replaced with its position, so onClickListener can turn
                    // a click back into an index.
                    tvName.setId(position);
                    tvName.setOnClickListener(onClickListener);
                }
            };
        }

        adapter.setDatas(listSeasons);

        // With no seasons, the dropdown stays empty and tvType keeps its previous text.
        if (!Tools.isListEmpty(listSeasons)) {
            tvType.setText(listSeasons.get(index).seasonname);
            // Hides the row for the selected season, so the dropdown lists only the other seasons;
            // index must be below the list size, or getChildAt returns null.
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }
    }

    private void changeArrow() {
        // Picks the arrow from the current dropdown visibility: down while open, up while closed.
        TextViewUtils.setDrawable(tvType, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    @Override
    protected void setAPIRequest() {

        HashMap<String, String> post = new HashMap<>();
        post.put("id", playerID);

        // The first request has no season list, so it goes out without "sid". Later requests send
        // the sid at index when the season list is not empty.
        if (!Tools.isListEmpty(listSeasons))
            post.put("sid", listSeasons.get(index).sid);

        NetRequest.post("50024", post, this);
    }

    @Override
    public View getScrollableView() {
        return scrollView.getContentView();
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {

        // An empty response shows the empty state and leaves the views and listSeasons as they
        // were.
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }

        // The lines below read dataItem, so they come after the base call.
        super.onSuccess(entity);

        listSeasons = dataItem.seasons;
        initSelect();

        // Expects at least four entries in parr, each holding a value, a total and a title; for
        // example {"12", "30", t} shows "12", then a gray "/30", with t as the title.
        for (int i = 0; i < 4; i++) {
            String datas[] = dataItem.parr.get(i);

            tvDatas[i].setText(ITextStyle.getTexts(
                    ITextStyle.createDefaultText(datas[0]),
                    ITextStyle.createColorText("/" + datas[1]).setColor(0xffaaaaaa)
            ));
            tvDatasTitle[i].setText(datas[2]);

        }

        PlayerHomeItem.Stats s = dataItem.stats;

        // Values follow the same order as texts in initScrollView, two per row, with null where
        // the row has no right pair; for example row 0 gets playtotal and playtime with " min"
        // appended.
        String datas[] = new String[]{
                s.playtotal,
                s.playtime + " min",
                s.main_total,
                s.avgtime + " min",
                s.subs_on_bench,
                null,
                s.goals,
                s.shot,
                s.goalsopenplay,
                s.shotin,
                s.freekickgoal,
                s.shotrate + "%",
                s.totalcontest,
                null,
                s.assists,
                s.passing,
                s.assistopenplay,
                s.passingrate + "%",
                s.assistsetplay,
                null,
                s.totalattassist,
                s.touches,
                s.steals,
                s.rescue,
                s.interception,
                s.outfielder,
                s.foul,
                s.offside,
                s.yellowcard,
                s.redcard,
                s.second_yellowcard,
                null,
        };

        for (int i = 0; i < viewHolders.length; i++) {
            viewHolders[i].setTextViewsContentText(datas[i * 2], datas[i * 2 + 1]);
        }

        if (s.position == 5) {
            // Goalkeeper: hide field-player sections and show keeper stats
            layoutA.setVisibility(View.GONE);
            layoutB.setVisibility(View.GONE);
            // Overwrites both labels and values of rows 11 and 12 with keeper figures; this comes
            // after the loop above so the loop's values are replaced.
            viewHolders[11].setTextViewsText("失球", s.goalsconceded, "扑救", s.fighting);
            viewHolders[12].setTextViewsText("零封场次", s.cleansheet, "扑出点球", s.penaltysave);
        } else {
            layoutA.setVisibility(View.VISIBLE);
            layoutB.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected int setBodyID() {
        return R.layout.view_player_home_body;
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_player_home;
    }


    /**
     * Holds the four text cells of one grid row, laid out as label, value, label, value, and
     * styles them once by row type.
     */
    private static class ViewHolder {
        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_GRAY = 1;
        public static final int TYPE_GRAY_LEFT = 2;
        public static final int TYPE_NORMAL_LEFT = 3;

        TextView textViews[];
        int type;

        public ViewHolder() {
            textViews = new TextView[4];
            type = 0;
        }

        /**
         * Looks the cells up by fixed ids inside the row view and applies the style; it must run
         * before any text setter, since the cells are null until then.
         */
        public void findView(View view, int type) {
            this.type = type;
            textViews[0] = view.findViewById(R.id.textView1);
            textViews[1] = view.findViewById(R.id.textView2);
            textViews[2] = view.findViewById(R.id.textView3);
            textViews[3] = view.findViewById(R.id.textView4);
            initType();
        }


        /**
         * Writes only the value cells at positions 1 and 3 and leaves the labels untouched.
         */
        public void setTextViewsContentText(String v2, String v4) {
            textViews[1].setText(v2);
            textViews[3].setText(v4);
        }

        public void setTextViewsText(String v1, String v2, String v3, String v4) {
            textViews[0].setText(v1);
            textViews[1].setText(v2);
            textViews[2].setText(v3);
            textViews[3].setText(v4);
        }

        /**
         * TYPE_NORMAL keeps the default colors and TYPE_GRAY colors all four cells; the two LEFT
         * types make the right pair INVISIBLE, which still takes up layout space.
         */
        public void initType() {
            switch (type) {
                case TYPE_NORMAL:
                    break;
                case TYPE_GRAY:
                    for (TextView tv : textViews) {
                        tv.setTextColor(0xffaaaaaa);
                    }
                    break;
                case TYPE_GRAY_LEFT:
                    textViews[0].setTextColor(0xffaaaaaa);
                    textViews[1].setTextColor(0xffaaaaaa);
                    textViews[2].setVisibility(View.INVISIBLE);
                    textViews[3].setVisibility(View.INVISIBLE);
                    break;
                case TYPE_NORMAL_LEFT:
                    textViews[2].setVisibility(View.INVISIBLE);
                    textViews[3].setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }


}
