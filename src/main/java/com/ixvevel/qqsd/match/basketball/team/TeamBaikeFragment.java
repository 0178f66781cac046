/*
 * Loads one team's encyclopedia record and fills the body layout with capacity, founding date,
 * city, home arena, description and picture. setTeamID must be called before setAPIRequest runs,
 * because the request sends teamID as its only parameter.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class TeamBaikeFragment extends IBaseScrollViewFragment<BaikeItem> {
    String teamID;

    public TeamBaikeFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initScrollView() {

    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("id", teamID);
        NetRequest.post("43025", map, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response only shows the empty state and skips the super call, so dataItem is
        // never read in that case.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            // dataItem is read only after this super call.
            super.onSuccess(netEntity);
            setText(R.id.tv_encyname, dataItem.teamcapacity + "人");
            setText(R.id.tv_encysetuptime, dataItem.teamcreatedate);
            setText(R.id.tv_encycity, dataItem.city);
            setText(R.id.tv_encybaskst, dataItem.teamhomefield);
            setText(R.id.tv_encycontent, dataItem.teaminfo);
            ImageView imageView = (ImageView) findViewByID(R.id.niv_teamency);
            // TextUtils.isEmpty is true for null as well as "", so both cases get the bundled
            // default picture instead of a network load.
            if (TextUtils.isEmpty(dataItem.img)) {
                imageView.setImageResource(R.drawable.team_default);
            } else {
                LoaderFactory.getLoader().loadImage(imageView, dataItem.img);
            }
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_encycloperdia_team;
    }
}
