/*
 * Lets the user pick the home or away team before a goal red packet. The constructor fills in both
 * logos, names and support counts from the GoalItem. Clicking either side's frame or checkbox
 * stores that team's id in matchid and moves the highlight through setChange. Confirm posts
 * "40044" with fid and the chosen id, and after that succeeds it posts "40045" with fid and parses
 * a GoalItem. A type of "1" fires the callback and opens GoalDialog, and the dialog then
 * dismisses.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.model.match.MatchInfo;

import java.util.HashMap;

public class SupportTeamDialog extends IBaseDialog {

    IComCallBacks comCallBacks;
    MatchInfo matchInfo;
    /**
     * When true, clicking the side that is already selected returns early, and setChange no longer
     * enables the confirm button.
     */
    boolean ishavechose = false;
    @Override
    public int setLayoutID() {
        return R.layout.view_scoreredpacket_chooseteam;
    }


    boolean ishteam = true;//当前选择的是主队
    /**
     * The match fid, sent with both the "40044" and the "40045" request.
     */
    String fid;
    GoalItem mGoalItem;
    /**
     * Holds hid or aid of the team last clicked and is sent as "id" on confirm.
     */
    String matchid;

    public SupportTeamDialog(Context context, String fid, GoalItem item) {
        super(context);
        setCancelable(true);
        this.fid = fid;
        mGoalItem = item;
        nimHlogo = (ImageView) findViewByID(R.id.nim_hlogo);
        tvHname = (TextView) findViewByID(R.id.tv_hname);
        tvHlabel = (TextView) findViewByID(R.id.tv_hlabel);
        imHchoose = (CheckBox) findViewByID(R.id.im_hchoose);
        relHframe = (RelativeLayout) findViewByID(R.id.rel_hframe);
        nimAlogo = (ImageView) findViewByID(R.id.nim_alogo);
        tvAname = (TextView) findViewByID(R.id.tv_aname);
        tvAlabel = (TextView) findViewByID(R.id.tv_alabel);
        imAchoose = (CheckBox) findViewByID(R.id.im_achoose);
        relAframe = (RelativeLayout) findViewByID(R.id.rel_aframe);
        tvConfirm = (TextView) findViewByID(R.id.tv_confirm);
        // Both logos load with size type 0 from the item's himg and aimg.
        LoaderFactory.getLoader().loadImage(nimHlogo, item.himg, ILoader.Options.create().setSizeType(0));
        LoaderFactory.getLoader().loadImage(nimAlogo, item.aimg, ILoader.Options.create().setSizeType(0));
        tvHname.setText(item.hname);
        // For example, hsupport "35" shows as "35人支持"; the away label is built the same way.
        tvHlabel.setText(item.hsupport + "人支持");
        tvAname.setText(item.aname);
        tvAlabel.setText(item.asupport + "人支持");
    }

    ImageView nimHlogo;
    TextView tvHname;
    TextView tvHlabel;
    CheckBox imHchoose;
    RelativeLayout relHframe;
    ImageView nimAlogo;
    TextView tvAname;
    TextView tvAlabel;
    CheckBox imAchoose;
    RelativeLayout relAframe;
    TextView tvConfirm;

    public void setComCallBacks(IComCallBacks comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public int[] setClickIDs() {
        // Each side registers both its frame and its checkbox, so either view selects that team.
        return new int[]{R.id.rel_hframe, R.id.rel_aframe, R.id.tv_confirm, R.id.im_hchoose, R.id.im_achoose};
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_hframe:
            case R.id.im_hchoose:
                // The early return happens only when this side is already current and a choice has
                // been locked; otherwise the selection is applied again.
                if (ishteam) {
                    if (ishavechose) {
                        return;
                    }
                }
                matchid = mGoalItem.hid;
                setChange(true);
                break;

            case R.id.rel_aframe:
            case R.id.im_achoose:
                if (!ishteam) {
                    if (ishavechose) {
                        return;
                    }
                }
                matchid = mGoalItem.aid;
                setChange(false);
                break;

            case R.id.tv_confirm:
                // The body holds the match fid and the chosen team id from matchid.
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("fid",fid);
                map.put("id",matchid);
                NetRequest.post("40044",map, new NetCallbackImpl(){
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        super.onSuccess(entity);
                        HashMap<String,String> map1 = new HashMap<String, String>();
                        map1.put("fid",fid);
                        // This request is nested in the "40044" success callback, so it runs only
                        // after the support request succeeds.
                        NetRequest.post("40045",map1, new NetCallbackImpl(){
                            @Override
                            public void onSuccess(NetEntity entity) throws Exception {
                                super.onSuccess(entity);
                                GoalItem goalItem=JSON.parseObject(entity.getData(),GoalItem.class);
                                // Only type "1" fires the callback, with null, and shows the goal
                                // dialog; any other type just closes this dialog.
                                if("1".equals(goalItem.type)){
                                    if (comCallBacks!=null)
                                    {
                                        comCallBacks.call(null);
                                    }
                                    new GoalDialog(mContext,goalItem).show();
                                }
                                // dismiss is reached only from this success callback, so the
                                // dialog closes after "40045" succeeds, whatever the type.
                                dismiss();
                            }
                        });
                    }
                });

                break;
        }

    }


    /**
     * flag true means home. For example, flag false gives the home frame the F1F5F8 color, the
     * away frame FFFFFF, and checks only the away checkbox.
     */
    private void setChange(boolean flag) {
        ishteam = flag;
        relHframe.setBackgroundColor(flag == true ? mContext.getResources().getColor(R.color._FFFFFF) : mContext.getResources().getColor(R.color._F1F5F8));
        relAframe.setBackgroundColor(flag == false ? mContext.getResources().getColor(R.color._FFFFFF) : mContext.getResources().getColor(R.color._F1F5F8));
        imHchoose.setChecked(flag);
        imAchoose.setChecked(!flag);
        // Confirm is enabled by the first selection, unless a choice is already locked.
        if (!ishavechose)
        {
            tvConfirm.setEnabled(true);
        }

    }
    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }
}
