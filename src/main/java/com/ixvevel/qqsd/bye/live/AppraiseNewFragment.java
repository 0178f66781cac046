/*
 * Collects a one-time appraisal: the user picks one of three willingness options, one to five
 * stars and optional text, then submits them to API 60515 with the id taken from the launching
 * intent's "id1" extra. On start, getInitial asks API 60516 for an existing appraisal; if one
 * comes back it is displayed, isCan locks the inputs and the submit button is hidden. The
 * selections live in indexNextJoin and indexRankScore, where -1 means nothing chosen, and submit
 * is enabled only when both are set. A successful submit shows a thank-you dialog whose button
 * finishes the activity.
 */
package com.ixvevel.qqsd.bye.live;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.HashMap;
import java.util.Map;

public class AppraiseNewFragment extends IBaseTitleBarFragment implements NetCallback {

    ImageView[] ivRanks = new ImageView[5];
    String mID;
    /**
     * Chosen willingness option from 0 to 2, sent as "will"; it is -1 until the user taps one.
     */
    int indexNextJoin = -1;
    /**
     * Zero-based star index from 0 to 4, sent as score plus one; -1 means no stars are chosen.
     */
    int indexRankScore = -1;
    /**
     * Cleared once an existing appraisal loads, which makes both click listeners ignore taps.
     */
    boolean isCan = true;
    EditText editText;
    TextView tvSubmit;
    TextView tvRankInfo;
    ShapeCornerBgView[] bgView = new ShapeCornerBgView[3];

    @Override
    protected void initTitleBarView() {
        // Pan mode keeps the focused edit text visible above the soft keyboard.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mID = mContext.getIntent().getStringExtra("id1");
        int[] ids = {R.id.tv_001, R.id.tv_002, R.id.tv_003};
        for (int i = 0; i < ids.length; i++) {
            bgView[i] = (ShapeCornerBgView) findViewById(ids[i]);
            bgView[i].setOnClickListener(clickCheck);
            // The view id is replaced by its position, so clickCheck reads the option index
            // straight from getId.
            bgView[i].setId(i);
        }

        tvRankInfo = (TextView) findViewById(R.id.tv_info);
        int[] rankIds = {R.id.iv_001, R.id.iv_002, R.id.iv_003, R.id.iv_004, R.id.iv_005};
        for (int i = 0; i < rankIds.length; i++) {
            ivRanks[i] = (ImageView) findViewById(rankIds[i]);
            ivRanks[i].setOnClickListener(clickRank);
            // Likewise for the stars: getId becomes 0..4, which clickRank passes to
            // checkRanksInfo.
            ivRanks[i].setId(i);
            ivRanks[i].setImageResource(R.drawable.ic_rating_unchecked);
        }
        tvRankInfo.setText(R.string.default_);

        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        editText = (EditText) findViewById(R.id.editText);
        // Stays disabled until updateSubmitBtnUi finds both a willingness option and a rating.
        tvSubmit.setEnabled(false);

        getInitial();
    }

    /**
     * 获取已评价的初始信息
     */
    private void getInitial() {
        NetBuilder.create(mContext)
                .add("id", mID)
                .start("60516", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.isDataEmpty())
                            return;
                        AppraiseObject object = JSON.parseObject(entity.getData(), AppraiseObject.class);
                        checkWilling(object.will);
                        // The server score runs from 1 to 5, so subtracting one gives the star
                        // index; for example, score 4 fills stars 0..3 and shows strings[3].
                        checkRanksInfo(object.score - 1);
                        editText.setText(object.suggest);
                        editText.setEnabled(false);
                        tvSubmit.setVisibility(View.INVISIBLE);
                        // Locks the willingness and star listeners so the loaded appraisal cannot
                        // be edited.
                        isCan = false;
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        super.onError(entity);
                    }
                });
    }


    private View.OnClickListener clickCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isCan) return;
            indexNextJoin = v.getId();
            checkWilling(indexNextJoin);
            updateSubmitBtnUi();
        }
    };

    String[] strings = {"非常不满意", "比较不满意", "一般", "比较满意", "非常满意"};
    private View.OnClickListener clickRank = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isCan) return;
            int checkID = v.getId();
            // Tapping the selected star again clears the rating. Tapping star 3 (index 2) fills
            // three stars and shows strings[2]; tapping it again sets -1, which empties all stars
            // and restores the default text.
            if (checkID != indexRankScore)
                indexRankScore = checkID;
            else
                indexRankScore = -1;
            checkRanksInfo(indexRankScore);
            updateSubmitBtnUi();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Disabled at once so repeated taps cannot send a second request; onError
                // re-enables it through updateSubmitBtnUi.
                tvSubmit.setEnabled(false);
                if (indexNextJoin == -1 || indexRankScore == -1) {
                    ToastUtils.makeTextAndShow("必填信息没填完");
                    return;
                }

                Tools.hideSoftKeyboard(mContext, editText);
                showDialogForLoading("提交中...");
                Map<String, String> mPar = new HashMap<>();
                mPar.put("id", mID);
                mPar.put("will", indexNextJoin + "");
                // "will" is sent as the 0..2 index and the score is shifted to 1..5, so star index
                // 4 goes out as "5".
                mPar.put("score", (indexRankScore + 1) + "");
                mPar.put("suggest", editText.getText().toString().trim());
                NetBuilder.create(mContext)
                        .setiMessage(IMessage.allMessage)
                        .addAll(mPar)
                        .start("60515", this);
                break;
        }
    }

    /**
     * Marks one option by disabling its view and enabling the other two; index must be 0..2.
     */
    private void checkWilling(int index) {
        for (ShapeCornerBgView bgView : bgView)
            bgView.setEnabled(true);
        bgView[index].setEnabled(false);
    }

    /**
     * Fills stars 0 through index and blanks the rest; -1 blanks all five and shows the default
     * text instead of a label.
     */
    private void checkRanksInfo(int index) {
        for (int i = 0; i < ivRanks.length; i++) {
            if (i <= index)
                ivRanks[i].setImageResource(R.drawable.ic_rating_checked);
            else
                ivRanks[i].setImageResource(R.drawable.ic_rating_unchecked);
        }
        if (index != -1) {
            String temp = strings[index];
            tvRankInfo.setText(temp);
        } else {
            tvRankInfo.setText(R.string.default_);
        }
    }

    private void updateSubmitBtnUi() {
        boolean enable = indexNextJoin != -1 && indexRankScore != -1;
        tvSubmit.setEnabled(enable);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_appraise;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_submit};
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        SimpleDialog.create(mContext)
                .setTvContent("感谢您的反馈！")
                .setSingleButton("我知道了")
                .stressSingleButtonColor()
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onSingleClick(SimpleDialog dialog) {
                        mContext.finish();
                    }
                }).setCancelable(false);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        hideDialogForLoading();
        updateSubmitBtnUi();
    }
}
