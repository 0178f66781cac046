/*
 * Form for publishing a recommendation post for one or more chosen matches. It reads its
 * parameters from the launch extra, lists the chosen matches and the expected return, and builds
 * one radio button per price option. On publish it checks the title, the content length and the
 * price. Attached images are uploaded first and their address goes with the post. The server's
 * code decides whether the screen closes with RESULT_OK, and any message it returns is shown.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 发推荐帖 -> 填写摘要、核心内容和价格并发布（单关或 N 串 1），发布走 10007。
 */
@NameAnno(name = "发推荐帖->发布")
public class RecdSendFragment extends IBaseTitleBarFragment implements NetCallback {

    /**
     * Launch parameters, read once in initTitleBarView. The other fields are taken from them.
     */
    RecdPreSendParams params;
    List<RecdItem.ArrItem> listDatas;
    /**
     * Price options. Each radio button's id is its index in this list, so priceType indexes it
     * directly.
     */
    List<RecdItem.Vlist> vlist;
    boolean isBasketBall;
    /**
     * True when exactly one match is chosen. It selects the single or parlay title and the isbunch
     * value.
     */
    boolean isSingleGame;

    TextView tvNoRightTips, tvSee2Free, tvPicNum;
    EditText etTitle, etContent;
    ImageSelectedView selectedView;
    CheckBox checkBoxNoZhongBackMoney, checkBoxSee2Free;
    RadioGroup radioGroupPrice;
    View viewBackMoney;

    /**
     * 选中的价格下标，-1 为还没选
     */
    int priceType = -1;

    /**
     * Starts the screen for a result, so the caller learns of a successful post through RESULT_OK.
     */
    public static void launch(Context context, int requestCode, RecdPreSendParams params) {
        AppLauncherUtils.startFragmentForRestult(context, RecdSendFragment.class, requestCode, params);
    }

    @Override
    protected void initTitleBarView() {
        // The extra must be present with a non-null selDatas, because its size is read right away.
        params = (RecdPreSendParams) getSerializableExtra("id1");
        listDatas = params.selDatas;
        vlist = params.priceDatas;
        isBasketBall = params.isBasketBall;
        isSingleGame = listDatas.size() == 1;

        // For example, three matches give the title "3串1推荐" and one match gives "单关推荐".
        getTitleBar().setTitleText(isSingleGame ? "单关推荐" : listDatas.size() + "串1推荐")
                .setLeftText("取消", this)
                .setRightText("发布", this);
        getTitleBar().getTvRight().setTextColor(0xffdd4a4a);

        viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
        tvNoRightTips = findViewByID(R.id.tv_buzhongtips);
        tvSee2Free = findViewByID(R.id.tv_show2freetips);
        tvPicNum = findViewByID(R.id.tv_pic_num);
        checkBoxNoZhongBackMoney = findViewByID(R.id.cb_nozhongbackmoney);
        checkBoxSee2Free = findViewByID(R.id.cb_show2free);
        etTitle = findViewByID(R.id.editText_title);
        etContent = findViewByID(R.id.editText_content);
        radioGroupPrice = findViewByID(R.id.rg_pricemenu);

        TextView tvHopeBack = findViewByID(R.id.tv_hope_back);
        // Without an expected-return string the line is hidden rather than left empty.
        if (TextUtils.isEmpty(params.strBackRate)) {
            tvHopeBack.setVisibility(View.GONE);
        } else {
            ITextStyle.setTextStyle(tvHopeBack, ITextStyle.createDefaultText("预期盈利率"),
                    ITextStyle.createColorText(params.strBackRate).setColor(0xffdd4a4a));
        }

        // 选中的比赛和结果
        new LinearLayoutAdapter<RecdItem.ArrItem>((LinearLayout) findViewByID(R.id.ll_matches), listDatas,
                R.layout.item_recd_send_match) {
            @Override
            public void onBind(BaseViewHolder holder, RecdItem.ArrItem item, int position) {
                // Basketball and football items format teams differently, so the sport flag picks
                // the formatter.
                holder.setText(R.id.tv_info, item.getMatchInfoHasDate());
                holder.setText(R.id.tv_vs, isBasketBall ? item.getVSOfBasketBall() : item.getVSInfo());
                holder.setText(R.id.tvSelResult, getRecommendString(item));
            }

            @Override
            protected boolean isDivider() {
                return true;
            }
        };

        setSpanInfo();
        selectedView = findViewByID(R.id.imageselectedview);
        // This must run after etContent is found, because the picker view is given that field.
        selectedView.initView(etContent);
        selectedView.hideBoard();
    }

    @Override
    protected void bindEvent() {
        // 按钮 id 就是 vlist 的下标，checkedId 可直接当 priceType 用
        if (vlist != null) {
            for (int i = 0; i < vlist.size(); i++) {
                RadioButton button = (RadioButton) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_recd_price, radioGroupPrice, false);
                // setId(i) lets the change listener use checkedId as the list index. For example,
                // the third button has id 2 and selects vlist.get(2).
                button.setId(i);
                // The money string is parsed as a float and cast to int, which drops the fraction.
                // So "18.0" is shown as "18球票".
                button.setText((int) StringUtil.string2Float(vlist.get(i).money) + "球票");
                radioGroupPrice.addView(button);
            }
        }
        radioGroupPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking a price also closes the soft keyboard and the picker board.
                Tools.hideSoftKeyboard(mContext);
                selectedView.hideBoard();
                priceType = checkedId;
                // 只有 type 1 的价格可以选择“不中退款”
                viewBackMoney.setVisibility(vlist.get(priceType).type == 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The refund option starts hidden and appears only after a type 1 price is chosen.
        viewBackMoney.setVisibility(View.GONE);
        checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tip text is red while checked and grey otherwise. The same pattern is used
                // for the hide-matches box below.
                tvNoRightTips.setTextColor(getResources().getColor(isChecked ? R.color._DD4A4A : R.color._999999));
            }
        });
        checkBoxSee2Free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvSee2Free.setTextColor(getResources().getColor(isChecked ? R.color._DD4A4A : R.color._999999));
            }
        });
    }

    /**
     * 一场比赛选中的结果，多个用空格隔开
     */
    private String getRecommendString(RecdItem.ArrItem item) {
        String[] strings = isBasketBall ? item.getRecommendStringsOfBasketBall() : item.getRecommendStrings();
        StringBuilder sb = new StringBuilder();
        if (strings != null) {
            for (String s : strings) {
                // Null entries are skipped without adding a separator. For example, {"A", null,
                // "B"} gives "A B" with a single space.
                if (s == null) {
                    continue;
                }
                if (sb.length() != 0) {
                    sb.append(" ");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    private void setSpanInfo() {
        TextView tv = findViewByID(R.id.tv_mianze);
        // The protocol name includes the app name from device info. Tapping it opens the protocol
        // page in the in-app web view.
        String str = String.format("《%s评球师协议》", AppDeviceInfo.appName);
        ITextStyle.setTextStyle(tv, ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
                ITextStyle.createClickText(str).setColor(0xff829cc0)
                        .setOnClickListener(view -> WebViewManager.launch(mContext, "评球师协议", "/acommon/helprecsell/")));
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        switch (v.getId()) {
            case R.id.tvLeft:
                onBack();
                break;
            case R.id.tvRight:
                Tools.hideSoftKeyboard(mContext);
                if (checkISOK()) {
                    // The loading dialog is hidden again in onSuccess or onError of the post
                    // request.
                    showDialogForLoading(getResources().getString(R.string.chat_sending));
                    // 有图片先上传，拿到图片地址再发帖
                    if (selectedView.mListImage.size() > 0) {
                        // sendPost runs only from the upload success callback, with the uploaded
                        // image address.
                        new PostImage().postimage(mContext, selectedView.getArrImags(), new PostImage.IPostSuccess() {
                            @Override
                            public void onPostImgSuccess(String imgurl) {
                                sendPost(imgurl);
                            }
                        });
                    } else {
                        sendPost("");
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty title, content under 50 trimmed
     * characters, then no price chosen. For example, 49 characters of content fail even when a
     * price is chosen.
     */
    private boolean checkISOK() {
        if (etTitle.getText().toString().trim().length() == 0) {
            ToastUtils.makeTextAndShow("推荐帖内不能有内容为空");
            return false;
        }
        if (etContent.getText().toString().trim().length() < 50) {
            ToastUtils.makeTextAndShow("核心内容不得少于50字");
            return false;
        }
        if (priceType == -1) {
            ToastUtils.makeTextAndShow("推荐帖内不能有内容为空");
            return false;
        }
        return true;
    }

    private void sendPost(String imgurl) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", etTitle.getText().toString().trim());
        map.put("thought", etContent.getText().toString().trim());
        map.put("groupid", params.circleId);
        // threadtype "4" and isreply "0" are the same for every post from this screen.
        map.put("threadtype", "4");
        map.put("isreply", "0");
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        map.put("username", AppSaveData.getUserVInfo().getNickName());
        // priceType is at least 0 here, because checkISOK rejected -1.
        RecdItem.Vlist price = vlist.get(priceType);
        map.put("price", price.money);
        map.put("priceid", price.id);
        // isrefund is sent only for type 1 prices, the only case where the refund option is
        // visible. A box that was checked and then hidden is not sent.
        if (price.type == 1) {
            map.put("isrefund", checkBoxNoZhongBackMoney.isChecked() ? "1" : "0");
        }
        boolean isHideMatch = checkBoxSee2Free.isChecked();
        map.put("ishidematch", isHideMatch ? "1" : "0");

        // 隐藏赛事时标题不透露结果；fstr 里每个结果一段，段之间用 ";" 隔开（同一场的多个结果也是）
        StringBuilder title = new StringBuilder();
        StringBuilder fstr = new StringBuilder();
        for (RecdItem.ArrItem item : listDatas) {
            if (title.length() != 0) {
                title.append(" | ");
                fstr.append(";");
            }
            title.append(getRecommendString(item));
            // Example: two matches with results "A B" and "C" give the title "A B | C". fstr
            // becomes the first item's server string, then ";", then the second item's.
            fstr.append(isBasketBall ? item.getServePostStringOfBasketBall() : item.getServePostString());
        }
        // With matches hidden, the title only says single or parlay, so the results stay out of
        // the title.
        map.put("title", isHideMatch ? (isSingleGame ? "单关推荐" : "串关推荐") : title.toString());
        map.put("isbunch", isSingleGame ? "0" : "1");
        map.put("imglist", imgurl);
        // 预期盈利率的最小、最大值，如 "85,240"
        String[] minMax = TextUtils.isEmpty(params.minMaxStr) ? new String[0] : params.minMaxStr.split(",");
        // Missing parts become "0". For example, "85" gives min 85 and max 0, and an empty string
        // gives 0 and 0.
        map.put("minreturn", minMax.length > 0 ? minMax[0] : "0");
        map.put("maxreturn", minMax.length > 1 ? minMax[1] : "0");
        // "2" marks basketball and "1" marks anything else.
        map.put("iszq", isBasketBall ? "2" : "1");
        map.put("fstr", fstr.toString());
        // The reply arrives in onSuccess or onError on this fragment.
        NetRequest.post("10007", map, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        hideDialogForLoading();
        JSONObject jObj = JSON.parseObject(entity.getData());
        if (jObj != null && jObj.containsKey("code")) {
            // Only a positive code closes the screen with RESULT_OK. A zero, negative or
            // non-numeric code keeps the form open.
            if (StringUtil.string2Int(jObj.getString("code")) > 0) {// 成功
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
            // The msg is shown whatever the code, so a failure still shows the server's reason.
            if (jObj.containsKey("msg")) {
                ToastUtils.makeTextAndShow(jObj.getString("msg"));
            }
        }
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // Only the loading dialog is hidden, and the form stays filled for a retry.
        hideDialogForLoading();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes the picker board if it is open, and the next back goes to the exit
        // check. Returning true marks back as handled.
        if (selectedView.isInputBoardVisiable()) {
            selectedView.hideBoard();
        } else {
            onBack();
        }
        return true;
    }

    private void onBack() {
        Tools.hideSoftKeyboard(mContext);
        // The user is asked before leaving only when the title or the content has text. If only
        // images are attached and both fields are empty, the screen closes at once.
        if (etTitle.length() == 0 && etContent.length() == 0) {
            mContext.finish();
        } else {
            SimpleDialog.create(mContext).setTvContent("确定退出编辑？")
                    .setBtnLeft("取消").setBtnRight("确定")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            mContext.finish();
                        }
                    });
        }
    }

    /**
     * 选图片/删图片的结果
     */
    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // Results are forwarded only when isOk, and then passed on as RESULT_OK.
        if (isOk) {
            selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
            int picCount = selectedView.mListImage.size();
            // The count label is cleared when no images remain. For example, 3 images show
            // "已添加3张图片".
            tvPicNum.setText(picCount == 0 ? null : "已添加#张图片".replace("#", "" + picCount));
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recd_send;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
