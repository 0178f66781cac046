/*
 * Binds league library rows, all using one layout. A group row (dataLists non-null) shows a
 * country logo and name and hides the arrow. When its isOpen is set, it also fills an inline list
 * of its child leagues. A plain row shows the league flag, name and arrow. Tapping an inline
 * league opens LeagueInfoFragment for its match and season and logs click event A00230.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;

import java.util.List;

public class LeagueAdapter extends SuperAdapter<LeagueItem> {
    public LeagueAdapter(Context context, List<LeagueItem> datas) {
        super(context, datas, R.layout.item_match_leaugefragment_cupitem);
    }

    @Override
    protected void onBind(final BaseViewHolder vh, final LeagueItem item, final int pos) {
        if (item.isGrouplist()) {
            ImageView nimgLogo = (ImageView) vh.getView(R.id.nimg_logo);
            LoaderFactory.getLoader().loadImage(nimgLogo, item.COUNTRYIMG, ILoader.Options.create().setSizeType(0));
            vh.setText(R.id.tv_name, item.COUNTRYNAME);
            vh.setVisibility(R.id.iv_go, View.GONE);
            LinearLayout llvList = (LinearLayout) vh.getView(R.id.llv_list);
            if (item.isOpen) {
                llvList.setVisibility(View.VISIBLE);
                // The nested adapter is kept in the LinearLayout's tag, so each view builds it
                // once and later binds only swap in the current group's dataLists.
                FullListViewAdapter adapter = (FullListViewAdapter) llvList.getTag();
                if (adapter == null) {
                    adapter = new FullListViewAdapter<LeagueItem>(llvList, R.layout.item_league) {

                        // One listener is shared by all rows of this nested adapter. It finds the
                        // tapped item from the position stored in the row's tag.
                        private View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                LeagueItem item = getDatas().get(pos);
                                LeagueInfoFragment.launch(LeagueAdapter.this.mContext, item.MATCHID, item.SEASONID);
                                DCEventUtils.addClickEvent("A00230");
                            }
                        };

                        @Override
                        public void onBind(BaseViewHolder vh, LeagueItem item, int p) {
                            vh.setText(R.id.tv_name, item.MATCHGBNAME);
                            ImageView img = (ImageView) vh.getView(R.id.niv_img);
                            LoaderFactory.getLoader().loadImage(img, item.MATCHFLAG1, ILoader.Options.create().setSizeType(0));
                            vh.getItemView().setOnClickListener(onClickListener);
                            // This tag is the position the shared listener uses to look up the
                            // item in getDatas().
                            vh.getItemView().setTag(p);
                        }
                    };
                    llvList.setTag(adapter);
                }
                adapter.setDatas(item.dataLists);
            } else {
                // A collapsed group only hides the list; the cached adapter stays in the tag for
                // the next expand.
                llvList.setVisibility(View.GONE);
            }
        } else {
            // The group branch hides iv_go in the same layout, so plain rows must set it visible
            // again.
            vh.setVisibility(R.id.iv_go, View.VISIBLE);
            ImageView nimgLogo = (ImageView) vh.getView(R.id.nimg_logo);
            LoaderFactory.getLoader().loadImage(nimgLogo, item.MATCHFLAG1, ILoader.Options.create().setSizeType(0));
            vh.setText(R.id.tv_name, item.MATCHGBNAME);
        }
    }
}
