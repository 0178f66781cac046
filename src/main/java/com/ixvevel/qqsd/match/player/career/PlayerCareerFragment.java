/*
 * Shows a player's career statistics as a table of CareerItem rows, with a drop-down that switches
 * between league, cup and national-team records. The drop-down in ll_type gets one TextView per
 * label, and each one's view id is set to its index. A click on a label stores that index in type,
 * clears the adapter and reloads. setAPIRequest then sends type + 1 as the t parameter, together
 * with the id set by setPlayerID. The tv_type header opens and closes the drop-down, and
 * changeArrow keeps its arrow in step with whether the drop-down is shown.
 */
package com.ixvevel.qqsd.match.player.career;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.Arrays;
import java.util.HashMap;

public class PlayerCareerFragment extends
        IBasePullListViewFragment<CareerItem> {
    public String playerID;

    public PlayerCareerFragment setPlayerID(String playerID) {
        this.playerID = playerID;
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_player_career;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                // The arrow is recomputed after the visibility flip, so it reflects the new state.
                changeArrow();
                break;
            default:
                break;
        }
    }

    private void changeArrow() {
        TextViewUtils.setDrawable(
                tvType, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_type};
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_player_career_data;
    }

    /**
     * Indexed by type, so index 0, 1 and 2 are the labels shown for the three request kinds.
     */
    String[] strings = new String[]{"联赛", "杯赛", "国家队"};
    int type = 0;
    TextView tvType;
    LinearLayout layoutType;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is the list position assigned in onBind, so it indexes both strings and the
            // children of layoutType.
            final int id = v.getId();
            tvType.setText(strings[id]);
            // The chosen option's row is hidden and the previous one shown again, so the drop-down
            // lists only the two unselected types; e.g. going from type 0 to 2 hides child 2 and
            // shows child 0.
            if (type != id) {
                layoutType.getChildAt(id).setVisibility(View.GONE);
                layoutType.getChildAt(type).setVisibility(View.VISIBLE);
                type = id;
                ((SuperAdapter) getAdapter()).clear();
                ((PulltoRefreshAAMListView) listView).doGetData();
            }
            // Picking the type already selected only closes the drop-down and sends no new
            // request.
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    @Override
    protected void initTitleBarListView() {
        tvType = (TextView) super.findViewByID(R.id.tv_type);
        layoutType = (LinearLayout) super.findViewByID(R.id.ll_type);
        layoutType.setVisibility(View.GONE);
        changeArrow();
        tvType.setText(strings[type]);


        // Each option's id is set to its position here, and the shared onClickListener depends on
        // that.
        new LinearLayoutAdapter<String>(layoutType, Arrays.asList(strings), R.layout.item_player_career_select) {
            @Override
            public void onBind(BaseViewHolder holder, String popWindowItem, final int position) {
                TextView textView1 = (TextView) holder.getView(R.id.textView1);
                textView1.setText(popWindowItem);
                textView1.setId(position);
                textView1.setOnClickListener(onClickListener);
            }
        };
        // Hides the row for the starting type; this runs after the adapter call above, which fills
        // layoutType with the option views.
        layoutType.getChildAt(type).setVisibility(View.GONE);

        // The item layout doubles as the column header row above the data.
        listView.addHeaderView(R.layout.item_player_career_data);
        this.setScrollLoadEnabledFalse();
        this.setPullRefreshEnabledFalse();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, CareerItem item, int position) {
        // This local array hides the strings field; its order must match ids: slot 0 holds the
        // season and team on two lines, then appearances, first, goals, assists, minutes, yellow
        // cards and red cards.
        String[] strings = new String[8];
        strings[0] = item.seasonname + "\n" + item.tname;
        strings[1] = item.appearances;
        strings[2] = item.first;
        strings[3] = item.goals;
        strings[4] = item.assists;
        strings[5] = item.minutes_played;
        strings[6] = item.yellow_cards;
        strings[7] = item.red_cards;

        for (int i = 0; i < ids.length; i++) {
            TextView textView7 = (TextView) holder.getView(ids[i]);
            textView7.setText(strings[i]);
            // Columns after the first get grey text at n25px; the season and team column keeps the
            // layout's own style.
            if (i > 0) {
                textView7.setTextColor(0xff666666);
                Tools.setTextSize(textView7, R.dimen.n25px);
            }
        }

    }

    int[] ids = new int[]{R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5,R.id.textView6,R.id.textView7,R.id.textView8};
    @Override
    protected void onItemClickSafely(CareerItem relGameInfoItem, int i) {

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // For example, type 2 sends "3".
        params.put("t", (type + 1) + "");//接口类型 1联赛2 杯赛3国家队
        params.put("id", playerID);
        NetRequest.post("50027", params, this);
    }
}
