/*
 * Team encyclopedia page. It posts request 50007 with the team id and shows the empty view when
 * the response has no data. Otherwise it fills capacity, founding date, city, home ground,
 * description and picture from the returned item.
 */
package com.ixvevel.qqsd.match.team.encyclopedia;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;

import java.util.HashMap;

public class EncyclopediaFragment extends IBaseScrollViewFragment<EncyclopediaItem> {

    TextView tvName, tvCreateTime, tvCity, tvField, tvContent;
    ImageView nivImage;
    String teamID;

    /**
     * Returns this so that creating and configuring the fragment fit in one expression, as the
     * team screen does.
     */
    public EncyclopediaFragment setTeamID(String teamID) {
        this.teamID = teamID;
        return this;
    }

    @Override
    protected void initScrollView() {

        tvName = (TextView) findViewByID(R.id.tv_encyname);
        tvCreateTime = (TextView) findViewByID(R.id.tv_encysetuptime);
        tvCity = (TextView) findViewByID(R.id.tv_encycity);
        tvField = (TextView) findViewByID(R.id.tv_encybaskst);
        tvContent = (TextView) findViewByID(R.id.tv_encycontent);
        nivImage = (ImageView) findViewByID(R.id.niv_teamency);

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", teamID);
        NetRequest.post("50007", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The empty check comes first, so nothing below reads dataItem when the response has no
        // data.
        if (entity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(entity);
        // This view shows the home ground capacity with a suffix, so "50000" displays as "50000人".
        tvName.setText(dataItem.homefieldcapacity + "人");
        tvCreateTime.setText(dataItem.teamcreatedate);
        tvCity.setText(dataItem.city);
        tvField.setText(dataItem.homefield);
        tvContent.setText(dataItem.teaminfo);
        // A null or empty picture address falls back to the bundled default image; otherwise the
        // loader fetches the picture with size type 2.
        if (TextUtils.isEmpty(dataItem.allpic)) {
            nivImage.setImageResource(R.drawable.team_default);
        } else {
            LoaderFactory.getLoader().loadImage(nivImage, dataItem.allpic, ILoader.Options.create().setSizeType(2));
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_encycloperdia_team;
    }
}
