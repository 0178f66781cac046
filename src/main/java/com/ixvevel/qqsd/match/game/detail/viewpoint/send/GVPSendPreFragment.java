/*
 * Lets the user pick one option from a match's odds before moving on to the send step.
 * initTitleBarView reads the item from the intent extras and builds one tab per enabled play way:
 * SF as two checkboxes, RF as one row of two checkboxes per entry in dataItem.rf. Each checkbox
 * click copies the checked state into the item's selection arrays, and calcDatas then updates the
 * rate text and whether Next is enabled. Next opens GVPSendFragment or GVPSendExpertFragment
 * depending on isViewPoint. An OK result from that screen closes this one with RESULT_OK.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.game.GameConstant;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.List;

public class GVPSendPreFragment extends IBaseTitleBarFragment {

    private static final String TAG = "GVPSendPreFragment";

    /**
     * initTitleBarView reads the extras id1, id2 and id3. When id2 is absent, isViewPoint keeps
     * its default of true, so Next opens GVPSendFragment.
     */
    public static void launch(Context context, int requestCode, GVPointRListItem dataItem) {
        AppLauncherUtils.startFragmentForRestult(context,
                GVPSendPreFragment.class, requestCode, dataItem);
    }

    /**
     * Passing isViewPoint as false makes Next open GVPSendExpertFragment with the given id as the
     * circle id.
     */
    public static void launchExpert(Context context, int requestCode, GVPointRListItem dataItem,
                                    boolean isViewPoint, String id) {
        AppLauncherUtils.startFragmentForRestult(context,
                GVPSendPreFragment.class, requestCode, dataItem, isViewPoint, id);
    }

    GVPointRListItem dataItem;
    /**
     * Maps tab index to play way, always in the order SF then RF. For example, if only RF is
     * enabled, this holds [RF] and tab 0 means RF.
     */
    List<Integer> playWays = new ArrayList<>();
    boolean isSfEnable = false;
    boolean isRfEnable = false;

    @MyBindView(R.id.btnNext)
    ShapeCornerBgView btnNext;

    @MyBindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;

    @MyBindView(R.id.tvBack)
    TextView tvBack;

    @MyBindView(R.id.tvVsDate)
    TextView tvVsDate;

    @MyBindView(R.id.ivRightIcon)
    ImageView ivRightIcon;

    @MyBindView(R.id.selectView)
    ShapeCornerSelectView selectView;

    @MyBindView(R.id.llContainerLeft)
    LinearLayout llContainerLeft;

    @MyBindView(R.id.rbLeft)
    CheckBox rbLeft;

    @MyBindView(R.id.rbRight)
    CheckBox rbRight;

    @MyBindView(R.id.line)
    View line;

    SelectAdapter adapter;

    /**
     * Non-null only when SF is enabled, so code reached from the tab callback checks it for null.
     */
    Holder holderSf;
    boolean isViewPoint = true;
    String circleID;
    /**
     * Holds one entry per RF row, appended in onBind. The row listener looks a row up here by its
     * index tag.
     */
    List<Holder> holders = new ArrayList<>();
    @MyBindView(R.id.llContainerRight)
    LinearLayout llContainerRight;
    @MyBindView(R.id.tvPan)
    TextView tvPan;

    @Override
    protected void initTitleBarView() {
        dataItem = (GVPointRListItem) getSerializableExtra("id1");
        isViewPoint = mContext.getIntent().getBooleanExtra("id2", isViewPoint);
        circleID = (String) getSerializableExtra("id3");
        getTitleBar().setTitleText("单关推荐");

        // Binding must run before updateSfData and the holders, because both use the injected
        // views.
        MyBufferKnifeUtils.inject(this);
        if (dataItem.isSfEnable()) {
            playWays.add(GVPointConstants.PLAY_WAY_SF);
            updateSfData();
            isSfEnable = true;

            holderSf = new Holder(rbLeft, rbRight);
        }
        if (dataItem.isRfEnable()) {
            playWays.add(GVPointConstants.PLAY_WAY_RF);
            // Each entry of dataItem.rf becomes a row in llContainerRight through onBind.
            adapter = new SelectAdapter(llContainerRight);
            adapter.setDatas(dataItem.rf);

            isRfEnable = true;
        }

        {
            ///selectView
            List<String> titles = new ArrayList<>();
            for (Integer playWay : playWays) {
                titles.add(GVPointConstants.playWay2Str(playWay));
            }
            // On a tab switch, the model's selections and every checkbox are cleared, so a pick
            // from the other tab cannot carry over. calcDatas then finds nothing selected and
            // disables Next.
            selectView.initButtons(titles.toArray(new String[0]), new IComCallBacks<Integer>() {
                @Override
                public void call(Integer data) {
                    initSelectViewUi(data);

                    dataItem.clearAllSelection();
                    if (holderSf != null) {
                        holderSf.clearCheck();
                    }
                    for (Holder holder : holders) {
                        holder.clearCheck();
                    }
                    calcDatas();
                }
            });
            // Matches the visible container to tab 0. That is SF whenever SF is enabled.
            initSelectViewUi(0);
        }

        {
            setText(R.id.tvLeftName, dataItem.hname);
            setText(R.id.tvRightName, dataItem.aname);
            tvVsDate.setText(dataItem.getVSInfoFull());

            // The game's default picture serves as both the loading and the error image for both
            // logos.
            int defaultPicture = GameConstant.getDefaultPicture(dataItem.gameid);
            LoaderBuilder.get(null)
                    .setErrorId(defaultPicture)
                    .setLoadingId(defaultPicture)
                    .loadImage(ivLeftIcon, dataItem.hlogo);
            LoaderBuilder.get(null)
                    .setErrorId(defaultPicture)
                    .setLoadingId(defaultPicture)
                    .loadImage(ivRightIcon, dataItem.alogo);
            // Until an option is selected there is no rate to show.
            tvBack.setText(null);
        }
    }

    /**
     * data is a tab index into playWays. If playWays is empty, both containers are hidden, and the
     * index is never read.
     */
    private void initSelectViewUi(int data) {
        if (playWays.size() > 0) {
            if (playWays.get(data) == GVPointConstants.PLAY_WAY_SF) {
                llContainerLeft.setVisibility(View.VISIBLE);
                llContainerRight.setVisibility(View.GONE);
            } else {
                llContainerLeft.setVisibility(View.GONE);
                llContainerRight.setVisibility(View.VISIBLE);
            }
        } else {
            llContainerLeft.setVisibility(View.GONE);
            llContainerRight.setVisibility(View.GONE);
        }
    }

    /**
     * Each label is the team name in bold, with its odds on a second line.
     */
    private void updateSfData() {
        rbLeft.setText(get2SizeText(dataItem.hname, dataItem.sf.win));
        rbRight.setText(get2SizeText(dataItem.aname, dataItem.sf.lost));
    }


    @Override
    @MyOnClick({R.id.btnNext, R.id.rbLeft, R.id.rbRight})
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox toggles itself before onClick runs, so here the clicked box already shows
            // its new state.
            case R.id.rbLeft:
            case R.id.rbRight:
                // If the click made both boxes checked, only the clicked one stays checked. For
                // example, with left checked, a click on right leaves only right. Unchecking the
                // single checked box leaves none, and calcDatas then disables Next.
                holderSf.handleSingleChecked(view);
                dataItem.setPlayWay(GVPointConstants.PLAY_WAY_SF);
                // Copies left and right into the SF selection array at indices 0 and 1.
                holderSf.UI2Var(dataItem.sf.getSelIndex());

                calcDatas();
                break;
            case R.id.btnNext:
                GVOddBaseItem selItem = dataItem.getSelItem();
                // Stores the chosen item on dataItem so the next screen receives it with the item.
                dataItem.selItem = selItem;
                LogUitls.print(TAG, "isViewPoint " + isViewPoint);
                if (isViewPoint) {
                    GVPSendFragment.launch(mContext, dataItem);
                } else {
                    GVPSendExpertFragment.launch(mContext, dataItem, circleID);
                }
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // Passes the next screen's success back to this screen's caller and closes this screen.
        if (isOk) {
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        }
    }

    /**
     * Next is enabled only when the current selected item has any option selected. The rate for
     * that option is then shown in red after the label.
     */
    private void calcDatas() {
        boolean isSelect = false;
        GVOddBaseItem selItem = dataItem.getSelItem();
        if (selItem != null) {
            isSelect = selItem.isAnySelect();
        }
        if (isSelect) {
            tvBack.setText(ITextStyle.getTexts(ITextStyle.createDefaultText("预期盈利率 "),
                    ITextStyle.createColorText(selItem.getBackRate()).setColor(0xffdd4a4a)));
        } else {
            tvBack.setText(null);
        }
        btnNext.setEnabled(isSelect);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_pre_send;
    }

    /**
     * Wraps the two checkboxes of one row, either the SF pair or one RF row, and mirrors them into
     * a two-slot boolean array.
     */
    private static class Holder {
        CheckBox checkBoxLeft;
        CheckBox checkBoxRight;

        private Holder(CheckBox rbLeft, CheckBox rbRight) {
            this.checkBoxLeft = rbLeft;
            this.checkBoxRight = rbRight;
        }

        public int countButtonsChecked() {
            int ret = 0;
            if (checkBoxLeft.isChecked()) {
                ret += 1;
            }
            if (checkBoxRight.isChecked()) {
                ret += 1;
            }
            return ret;
        }

        /**
         * selIndex needs at least two slots: slot 0 is left and slot 1 is right.
         */
        public void UI2Var(boolean[] selIndex) {
            selIndex[0] = checkBoxLeft.isChecked();
            selIndex[1] = checkBoxRight.isChecked();
        }

        public void handleSingleChecked(View view) {
            // A count above one can only mean the clicked box was just added to one that was
            // already checked.
            if (countButtonsChecked() > 1) {
                clearCheck();
                ((CheckBox) view).setChecked(true);
            }
        }

        public void clearCheck() {
            checkBoxLeft.setChecked(false);
            checkBoxRight.setChecked(false);
        }
    }

    /**
     * Renders the RF entries as rows in llContainerRight, with checked state shared across all
     * rows.
     */
    private class SelectAdapter extends FullListViewAdapter<GVRfItem> {

        private static final String TAG = "SelectAdapter";
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the row position that onBind set as this checkbox's tag.
                int index = (int) v.getTag();
                LogUitls.print(TAG, "holders" + holders.size());
                // Unchecks every other row, so across all RF rows at most one checkbox ends up
                // checked.
                if (holders.size() > 1) {
                    for (int i = 0, holdersSize = holders.size(); i < holdersSize; i++) {
                        Holder holder = holders.get(i);
                        if (index != i) {
                            holder.clearCheck();
                        }
                    }
                }
                Holder holder = holders.get(index);
                holder.handleSingleChecked(v);
                // Writes the row's state into its own rf entry. setRfIndex then records which row
                // is the active RF pick.
                holder.UI2Var(dataItem.rf.get(index).getSelIndex());
                dataItem.setRfIndex(index);
                dataItem.setPlayWay(GVPointConstants.PLAY_WAY_RF);
                calcDatas();
            }
        };

        public SelectAdapter(LinearLayout llContainer) {
            super(llContainer, R.layout.item_game_recd_pre_send);
        }

        @Override
        public void onBind(BaseViewHolder holder, GVRfItem item, int index) {
            // The row label is the entry's rf value formatted by getPanKouShow.
            holder.setText(R.id.tvPan, MainjobUtils.getPanKouShow(item.rf));

            holder.setText(R.id.rbLeft, get2SizeText(dataItem.hname, item.win));
            holder.setText(R.id.rbRight, get2SizeText(dataItem.aname, item.lost));

            // Restores each checkbox from the entry's stored selection: 0 is left and 1 is right.
            holder.setChecked(R.id.rbLeft, item.isSelectAt(0));
            holder.setChecked(R.id.rbRight, item.isSelectAt(1));

            // Both boxes carry the row index, which the shared listener uses to find the row's
            // Holder.
            holder.setTag(R.id.rbLeft, index);
            holder.setTag(R.id.rbRight, index);

            holder.setOnClickListener(R.id.rbLeft, onClickListener);
            holder.setOnClickListener(R.id.rbRight, onClickListener);

            holders.add(new Holder((CheckBox) holder.getView(R.id.rbLeft),
                    (CheckBox) holder.getView(R.id.rbRight)));
        }
    }

    /**
     * Builds a two-line label: the first line is bold, and the second uses the pixel size of text
     * dimen 24.
     */
    public CharSequence get2SizeText(String a, String b) {
        return ITextStyle.getTexts(
                ITextStyle.createBoldText(a + "\n"),
                ITextStyle.createSizeText(b).setPxSize(DensityUtils.getDimenPxForText(24))
        );
    }

}
