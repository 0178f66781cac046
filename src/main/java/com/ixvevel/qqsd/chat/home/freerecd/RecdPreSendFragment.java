/*
 * Lets the user pick outcomes for each match chosen earlier, shows the expected profit range and
 * then forwards to the posting screen. initTitleBarView unpacks RecdPreSendParams and builds one
 * row and one Holder per match. Each row's play-type RadioGroup and its three CheckBoxes are
 * tagged with the row position, which indexes both listDatas and holderList. Every tap copies the
 * checkbox state into the item's selIndex and reruns calcDatas, which multiplies the picked rates,
 * updates tvBack and enables Next only when every match has a pick. Next opens RecdSendFragment,
 * or RecdSendOpinionFragment in opinion mode; a successful result from RecdSendFragment is passed
 * back to this screen's caller.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发推荐 -> 选择推荐结果
 */
@NameAnno(name = "发推荐帖->选择推荐结果")
public class RecdPreSendFragment extends IBaseTitleBarFragment {
    LinearLayout linearLayout;
    TextView tvBack;
    View viewNext;

    /**
     * One Holder per row, appended in onBind. Listeners look holders up by row position, so this
     * order must match listDatas.
     */
    List<Holder> holderList = new ArrayList<>();
    List<RecdItem.ArrItem> listDatas;
    private boolean isSingleGame = false; //是否为单关
    boolean isVIPOpinion = false;        // 是否为发表观点
    public String circleID;//圈子id
    /**
     * Minimum profit ratio from the last calcDatas run that had a pick, computed as the product of
     * minimum rates minus 1. Next refuses to proceed while it is negative. It starts at 0.
     */
    float minBack;
    List<RecdItem.Vlist> priceList;
    /**
     * 当前玩法是否为篮球(nba)
     */
    boolean isBasketBall;
    /**
     * Profit range text such as "200%-250%", handed on to the posting screen.
     */
    private String strBackRate;
    /**
     * Whole-number percent strings, rounded by "%.0f"; maxStr is the upper bound.
     */
    String minStr;
    String maxStr;

    public static void launch(Context context, int requestCode, RecdPreSendParams recdEntity) {
        AppLauncherUtils.startFragmentForRestult(context, RecdPreSendFragment.class,
                requestCode, recdEntity);
    }

    /**
     * 发表观点 跳转
     */
    public static void launchOpinion(Context context, int requestCode, List<RecdItem.ArrItem> selectList, boolean isBasketBall) {
        // Opinion mode carries only the picked matches and the sport; the price list and circle id
        // stay null.
        RecdPreSendParams recdParams = new RecdPreSendParams();
        recdParams.setViewPoint(true);
        recdParams.setBasketBall(isBasketBall);
        recdParams.setSelDatas(selectList);
        RecdPreSendFragment.launch(context, requestCode, recdParams);
    }

    @Override
    protected void initTitleBarView() {
        // Expects a RecdPreSendParams extra under the key "id1". If it is absent, the field reads
        // below throw NullPointerException.
        RecdPreSendParams recdEntity = (RecdPreSendParams) getSerializableExtra("id1");
        listDatas = recdEntity.selDatas;
        priceList = recdEntity.priceDatas;
        circleID = recdEntity.circleId;
        isBasketBall = recdEntity.isBasketBall;
        isVIPOpinion = recdEntity.isViewPoint;

        linearLayout = (LinearLayout) findViewByID(R.id.ll_content);
        viewNext = findViewByID(R.id.rl_001);
        // Stays disabled until calcDatas sees a pick in every match.
        viewNext.setEnabled(false);
        viewNext.setOnClickListener(this);
        tvBack = (TextView) findViewByID(R.id.tvBack);
        tvBack.setText(null);

        // One match means a single bet. The profit text is hidden (INVISIBLE keeps its space), and
        // the title and the pick limits differ.
        isSingleGame = listDatas.size() == 1;
        tvBack.setVisibility(isSingleGame ? View.INVISIBLE : View.VISIBLE);

        if (isVIPOpinion) {
            getTitleBar().setTitleText("发表观点");
        } else {
            getTitleBar().setTitleText(isSingleGame ? "单关推荐" : "串关推荐");
        }

        new LinearLayoutAdapter<RecdItem.ArrItem>(linearLayout, listDatas, R.layout.item_select_match) {
            @Override
            public void onBind(BaseViewHolder holderAdapter, RecdItem.ArrItem item,
                               int position) {
                // Every row after the first gets a divider view added to the same container.
                if (position != 0) {
                    linearLayout.addView(LayoutInflater.from(mContext).inflate(
                            R.layout.view_line_11, linearLayout, false));
                }
                Holder holder = new Holder();
                holder.tvInfo = holderAdapter.getView(R.id.tv_info);
                holder.tvVS = holderAdapter.getView(R.id.tv_vs);
                holder.checkBoxWin = holderAdapter.getView(R.id.rb_001);
                holder.checkBoxDraw = holderAdapter.getView(R.id.rb_002);
                holder.checkBoxLose = holderAdapter.getView(R.id.rb_003);
                holder.tvRqWDL = holderAdapter.getView(R.id.tv_rqwdl);

                holder.rgMenu = holderAdapter.getView(R.id.rg_statmenu);
                holder.views[0] = holderAdapter.getView(R.id.rb_statmenu000);
                holder.views[1] = holderAdapter.getView(R.id.rb_statmenu001);
                holder.views[2] = holderAdapter.getView(R.id.rb_statmenu002);
                holder.views[3] = holderAdapter.getView(R.id.rb_statmenu003);
                holder.viewZhu = holderAdapter.getView(R.id.tv_zhu);
                holder.line = holderAdapter.getView(R.id.line);

                // All four play-type buttons start hidden; initRadioButton shows only those the
                // match supports.
                for (int i = 0; i < 4; i++) {
                    holder.views[i].setVisibility(View.GONE);
                }

                // The holder is added before any listener can fire, so holderList.get(position)
                // finds this row.
                holderList.add(holder);
                holder.tvInfo.setText(item.getMatchInfoHasDate());

                //隐藏/ 显示 RadioButton
                initRadioButton(holder, item);

                // Basketball reuses the first two menu buttons, relabelled as win/lose and points
                // handicap.
                if (isBasketBall) {
                    // 篮球
                    holder.tvVS.setText(item.getVSOfBasketBall());
                    ((TextView) holder.views[0]).setText("胜负");
                    ((TextView) holder.views[1]).setText("让分");
                    setPlayWaysInfoBasketBall(holder, item);

                } else {
                    // 足球
                    holder.tvVS.setText(item.getVSInfo());
                    setPlayWaysInfo(holder, item);
                    holder.viewZhu.setVisibility(View.GONE);
                }

                // The listeners are attached after initRadioButton has checked the default play
                // type. That initial check therefore does not trigger onMenuchangeListener or
                // clear anything.
                holder.rgMenu.setTag(position);
                holder.rgMenu.setOnCheckedChangeListener(onMenuchangeListener);

                holder.checkBoxWin.setOnClickListener(onClickListener);
                holder.checkBoxDraw.setOnClickListener(onClickListener);
                holder.checkBoxLose.setOnClickListener(onClickListener);

                // The default tag is the row position, used to find the item and its holder.
                // tag_first holds the column: 0 win, 1 draw, 2 lose.
                holder.checkBoxWin.setTag(position);
                holder.checkBoxDraw.setTag(position);
                holder.checkBoxLose.setTag(position);

                holder.checkBoxWin.setTag(R.id.tag_first, 0);
                holder.checkBoxDraw.setTag(R.id.tag_first, 1);
                holder.checkBoxLose.setTag(R.id.tag_first, 2);
            }
        };
    }

    /**
     * 按赛事支持的玩法显示 RadioButton, 并选中默认玩法
     */
    private void initRadioButton(Holder holder, RecdItem.ArrItem item) {

        // 胜平负
        if (item.isSPFMatch()) {
            // SPF takes precedence whenever it is supported: playType is set to 0 without
            // checking. Later kinds only set it while it is still -1, giving the priority order 0,
            // 1, 2, 3. Example: a match offering only handicap and totals ends with playType 1.
            holder.views[0].setVisibility(View.VISIBLE);
            item.playType = 0;
        }

        // 让球胜平负
        if (item.isRangMatch()) {
            holder.views[1].setVisibility(View.VISIBLE);
            item.playType = item.playType == -1 ? 1 : item.playType;
        }

        // 亚盘  篮球时不显示
        if (item.isAsianMatch() && !isBasketBall) {
            // Asian handicap is never offered for basketball, so basketball rows never reach
            // playType 2 here.
            holder.views[2].setVisibility(View.VISIBLE);

            if (item.playType == -1) {
                item.playType = 2;
            }
        }

        // 大小球
        if (item.isBigSmallMatch()) {
            holder.views[3].setVisibility(View.VISIBLE);

            if (item.playType == -1) {
                item.playType = 3;
            }
        }

        int[] rbIds = {
                R.id.rb_statmenu000,
                R.id.rb_statmenu001,
                R.id.rb_statmenu002,
                R.id.rb_statmenu003
        };

        // A playType of -1 (no supported kind) leaves nothing checked. calcDatas then skips this
        // match, so Next stays disabled.
        if (item.playType != -1) {
            holder.rgMenu.check(rbIds[item.playType]);
        }

    }

    /**
     * 足球 各玩法选项初始化
     */
    private void setPlayWaysInfo(Holder holder, RecdItem.ArrItem item) {
        // Cleared first so handicap text from an earlier play type does not linger after a switch.
        holder.tvRqWDL.setText(null);
        int px22 = Tools.getDimen750Px(22);
        switch (item.playType) {
            case 0:
                //胜平负
                setTextViewDifferentSize(holder.checkBoxWin, item.hname
                        + "\n", item.spf[0], px22);
                setTextViewDifferentSize(holder.checkBoxDraw, "平\n", item.spf[1], px22);
                setTextViewDifferentSize(holder.checkBoxLose, item.aname
                        + "\n", item.spf[2], px22);
                // Re-enabled because cases 2 and 3 disable the middle box, and the same holder is
                // re-rendered when the play type changes.
                holder.checkBoxDraw.setEnabled(true);
                break;
            case 1:
                //让球胜平负
                holder.tvRqWDL.setText(item.rqspf[3]);
                setTextViewDifferentSize(holder.checkBoxWin, item.hname
                        + "\n", item.rqspf[0], px22);
                setTextViewDifferentSize(holder.checkBoxDraw, "平\n", item.rqspf[1], px22);
                setTextViewDifferentSize(holder.checkBoxLose, item.aname
                        + "\n", item.rqspf[2], px22);
                holder.checkBoxDraw.setEnabled(true);
                break;

            case 2:
                //亚盘
                setTextViewDifferentSize(holder.checkBoxWin, "主赢\n", item.asian[0], px22);
                setTextViewDifferentSize(holder.checkBoxLose, "客赢\n", item.asian[2], px22);
                // For Asian handicap and totals, the middle box only shows the line and is
                // disabled. That leaves two selectable sides.
                holder.checkBoxDraw.setText(item.asian[1]);
                holder.checkBoxDraw.setEnabled(false);
                break;

            case 3:
                //大小球
                setTextViewDifferentSize(holder.checkBoxWin, "大球\n", item.bigsmall[0], px22);
                setTextViewDifferentSize(holder.checkBoxLose, "小球\n", item.bigsmall[2], px22);
                holder.checkBoxDraw.setText(item.bigsmall[1] + "球");
                holder.checkBoxDraw.setEnabled(false);
                break;
        }
    }

    private void setPlayWaysInfoBasketBall(Holder holder, RecdItem.ArrItem item) {
        holder.tvRqWDL.setText(null);
        int px22 = Tools.getDimen750Px(22);

        // Win/lose has no middle option, so the middle box is hidden and the divider line is
        // shown. Other types show the box and hide the line.
        holder.line.setVisibility(item.playType == 0 ? View.VISIBLE : View.GONE);
        holder.checkBoxDraw.setVisibility(item.playType == 0 ? View.GONE : View.VISIBLE);

        switch (item.playType) {
            case 0:
                //胜负
                setTextViewDifferentSize(holder.checkBoxWin, item.aname
                        + "\n", item.spf[2], px22);
                setTextViewDifferentSize(holder.checkBoxLose, item.hname
                        + "\n", item.spf[0], px22);
                break;
            case 1:
                //让分胜负
                setTextViewDifferentSize(holder.checkBoxWin, item.aname
                        + "\n", item.rqspf[2], px22);
                setTextViewDifferentSize(holder.checkBoxLose, item.hname
                        + "\n", item.rqspf[0], px22);
                holder.checkBoxDraw.setText(item.rqspf[1] + "分");
                holder.checkBoxDraw.setEnabled(false);
                break;

            // Left empty because initRadioButton never offers Asian handicap for basketball.
            case 2:
                //亚盘
                break;

            case 3:
                //大小分
                setTextViewDifferentSize(holder.checkBoxWin, "大分\n", item.bigsmall[0], px22);
                setTextViewDifferentSize(holder.checkBoxLose, "小分\n", item.bigsmall[2], px22);
                holder.checkBoxDraw.setText(item.bigsmall[1] + "分");
                holder.checkBoxDraw.setEnabled(false);
                break;
        }
    }


    /**
     * Renders text1 at the default size, followed by text2 at the given pixel size, in one
     * TextView.
     */
    private void setTextViewDifferentSize(TextView textView, String text1, String text2, int px) {
        ITextStyle.setTextStyle(textView, ITextStyle.createDefaultText(text1),
                ITextStyle.createSizeText(text2).setPxSize(px));
    }

    private static class Holder {
        TextView tvInfo;
        TextView tvVS;
        TextView tvRqWDL;
        CheckBox checkBoxWin;
        CheckBox checkBoxDraw;
        CheckBox checkBoxLose;
        View line;
        int index;

        RadioGroup rgMenu;
        View views[] = new View[4];
        View viewZhu;

        public void setIndex(int index) {
            this.index = index;
        }

        public void clearCheck() {
            checkBoxWin.setChecked(false);
            checkBoxDraw.setChecked(false);
            checkBoxLose.setChecked(false);
        }

        /**
         * Copies the three boxes into selIndex in column order: win, draw, lose. The array needs
         * at least three slots.
         */
        public void UI2Var(boolean[] selIndex) {
            selIndex[0] = checkBoxWin.isChecked();
            selIndex[1] = checkBoxDraw.isChecked();
            selIndex[2] = checkBoxLose.isChecked();
        }

        public int countButtonsChecked() {
            int i = 0;
            if (checkBoxWin.isChecked()) {
                i++;
            }
            if (checkBoxDraw.isChecked()) {
                i++;
            }
            if (checkBoxLose.isChecked()) {
                i++;
            }
            return i;
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Android has already toggled the CheckBox before onClick runs, so the counts below
            // include the new state.
            int index = (Integer) v.getTag();
            RecdItem.ArrItem item = listDatas.get(index);
            Holder holder = holderList.get(index);

            if (!isBasketBall) {
                //串关的胜平负/让球胜平负最多选2个，其余只能选1个
                if ((item.playType == 0 || item.playType == 1) && !isSingleGame) {
                    if (holder.countButtonsChecked() == 3) {
                        ((CheckBox)v).setChecked(false);
                    }
                } else if (holder.countButtonsChecked() >= 2) {
                    // All other football cases allow one pick. A second pick clears the row and
                    // keeps only the box just tapped.
                    holder.clearCheck();
                    ((CheckBox) v).setChecked(true);
                }

            } else {
                // 篮球只能选一个
                if (holder.countButtonsChecked() >= 2) {
                    holder.clearCheck();
                    ((CheckBox) v).setChecked(true);
                }
            }

            // calcDatas and the next screen read the item's selIndex, so it must be synced after
            // every change.
            holder.UI2Var(item.selIndex);
            calcDatas();
        }
    };

    private RadioGroup.OnCheckedChangeListener onMenuchangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int index = (Integer) group.getTag();
            RecdItem.ArrItem item = listDatas.get(index);
            // Switching the play type drops earlier picks, because the same box means a different
            // outcome under another type.
            item.selIndex = new boolean[]{false, false, false};

            Holder holder = holderList.get(index);
            // setChecked does not call the OnClickListener, so clearing here does not re-enter
            // onClickListener.
            holder.clearCheck();

            switch (checkedId) {
                case R.id.rb_statmenu000:
                    item.playType = 0;
                    break;
                case R.id.rb_statmenu001:
                    item.playType = 1;
                    break;
                case R.id.rb_statmenu002:
                    item.playType = 2;
                    break;
                case R.id.rb_statmenu003:
                    item.playType = 3;
                    break;
            }

            if (!isBasketBall) {
                setPlayWaysInfo(holder, item);

            } else {
                setPlayWaysInfoBasketBall(holder, item);
            }

            calcDatas();
        }
    };

    /**
     * Multiplies each picked match's minRate and maxRate, which are filled by the item's calc
     * method, into a minimum and maximum return. A match with one pick contributes its rates, and
     * one with two picks contributes half of each. Other counts add no factor. Example: one pick
     * each at rates 2.0 and 1.5 gives 3.0, so minBack is 2.0 and the text shows 200%.
     */
    public void calcDatas() {
        float minOrig = 1.0f;
        float maxOrig = 1.0f;
        int i = 0;
        boolean someOneSelected = false;
        for (int j = 0; j < listDatas.size(); j++) {
            RecdItem.ArrItem item = listDatas.get(j);
            // Matches with no supported play type are skipped and never counted, which keeps Next
            // disabled.
            if (item.playType == -1) {
                continue;
            }

            int count = item.getSelIndexCount();
            if (count == 0) {
                //无一选择
            } else {
                // i counts the matches with at least one pick; Next is enabled only when it equals
                // the list size.
                i++;
                if (!isBasketBall) {
                    item.calcMinMaxRate();
                } else {
                    // 篮球赔率计算
                    item.calcMinMaxRateOfBasketBall();
                }

                someOneSelected = true;
                if (count == 1) {
                    minOrig *= item.minRate;
                    maxOrig *= item.maxRate;
                } else if (count == 2) {
                    minOrig *= (item.minRate / 2);
                    maxOrig *= (item.maxRate / 2);
                }
            }
        }

        // With no picks at all, the profit text is cleared.
        if (!someOneSelected) {
            tvBack.setText(null);
        } else {
            minBack = minOrig - 1;
            minStr = String.format("%.0f", minBack * 100);
            maxStr = String.format("%.0f", (maxOrig - 1) * 100);

            // The "$" and "#" in the template are replaced by minStr and maxStr. For example, 200
            // and 250 give "200%-250%".
            strBackRate = "$%-#%".replace("$", minStr)
                    .replace("#", maxStr);
            ITextStyle.setTextStyle(tvBack, ITextStyle.createDefaultText("预期盈利率"),
                    ITextStyle.createColorText(strBackRate).setColor(0xFFDD4A4A));
        }

        viewNext.setEnabled(i == listDatas.size());
    }

    @Override
    public int[] setClickIDs() {
        return super.setClickIDs();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_001) {
            // A negative minimum profit means the product of minimum rates is below 1. Posting is
            // blocked, and Next stays disabled until calcDatas enables it again.
            if (minBack < 0) {
                ToastUtils.makeTextAndShow("推荐方案最小预期盈利率低于0%时，将不能发布");
                viewNext.setEnabled(false);
                return;
            }
            if (!isVIPOpinion) {
                RecdPreSendParams params = new RecdPreSendParams();
                params.setSelDatas(listDatas);
                params.setPriceDatas(priceList);
                params.setCircleId(circleID);
                params.setBasketBall(isBasketBall);
                params.setStrBackRate(strBackRate);
                params.setMinMaxStr(minStr + "," + maxStr);
                // Request code 1451 is matched in onGetActivityResult.
                RecdSendFragment.launch(mContext, 1451, params);
            } else {
                RecdSendOpinionFragment.launch(mContext, listDatas, isBasketBall);
            }
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_select_match;
    }

    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent data) {
        if (isOK) {
            if (requestCode == 1451) {
                // A successful post is passed up with its data, and this screen closes so its
                // caller receives the result.
                mContext.setResult(Activity.RESULT_OK, data);
                mContext.finish();
            }
        }
    }
}
