/*
 * Reward screen for a post. It reads the post, the reward count, a price id and the amount list
 * from the launching intent, shows the author and a grid of amounts, and loads past rewarders from
 * the network. Tapping an amount starts a payment through PayHelper; activity results are
 * forwarded to that helper, and a successful payment finishes the activity with RESULT_OK. Tapping
 * the rewarder grid opens the full list, and tapping the avatar opens the author's profile.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "帖子详情→打赏")
public class RewardFragment extends IBaseFragment {

    GridView moneyList;
    DividerGridView peopleList;
    BasePostTypeItem item;
    int rewardcount;
    SuperAdapter<BaseUInfoItem> peopleAdapter;
    String priceid;
    List<String> listMoneys;
    /**
     * Kept as a field because the payment reports back through onGetActivityResult; it stays null
     * until an amount is tapped.
     */
    PayHelper payHelper;

    @Override
    protected void initView() {
        moneyList = (GridView) findViewByID(R.id.gv_tips_money);
        peopleList = (DividerGridView) findViewByID(R.id.gv_tips_people);
        // The launcher supplies extras id1 to id4: the post item, the reward count (default 0),
        // the price id and the amount strings. The item and the amount array are used right away.
        item = ((BasePostTypeItem) mContext.getIntent().getSerializableExtra("id1"));
        rewardcount = mContext.getIntent().getIntExtra("id2", 0);
        priceid = mContext.getIntent().getStringExtra("id3");
        String[] arrMoney = mContext.getIntent().getStringArrayExtra("id4");
        mHolder.setText(R.id.tv_showpepple, rewardcount + "人已打赏");
        TextView tv_name = (TextView) mHolder.getView(R.id.tv_name);
        tv_name.setText(item.username);
        Tools.setVipName(tv_name, item.isVip());
        final UserImageView uiv = (UserImageView) findViewByID(R.id.uim_head);
        uiv.setUserImage(item);
        // This list backs the amount grid and is read by position on click, so grid position and
        // list index match.
        listMoneys = Arrays.asList(arrMoney);
        moneyList.setAdapter(new SuperAdapter<String>(mContext, listMoneys, R.layout.item_tipmoney) {
            @Override
            protected void onBind(BaseViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_money, "￥" + item);
            }
        });
        peopleAdapter = new SuperAdapter<BaseUInfoItem>(mContext, R.layout.item_tipreward) {
            @Override
            protected void onBind(BaseViewHolder holder, BaseUInfoItem item, int position) {
                UserImageView uiv = (UserImageView) holder.getView(R.id.iv_popple);
                uiv.setUserImage(item);
            }
        };
        peopleList.setAdapter(peopleAdapter);
        // A tap on the rewarder grid view opens RewardListFragment with the thread id and the
        // reward count.
        peopleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(RewardListFragment.class, item.threadid, rewardcount);
            }
        });
        moneyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String money = listMoneys.get(position);
                // The picked amount string is passed as the money value, with good type 7; the
                // thread id is added as an extra payment parameter.
                payHelper = PayHelper.create()
                        .setPriceId(RewardFragment.this.priceid)
                        .setDescription("打赏")
                        .setMoney(money)
                        .setGoodType(7)

                        .add("threadid", RewardFragment.this.item.threadid)

                        .startPay(mContext, new IComCallBacks<PayResultItem>() {
                            @Override
                            public void call(PayResultItem item) {
                                LogUitls.print("收到", item);
                                // Only a successful payment closes the screen and returns
                                // RESULT_OK to the caller; any other result leaves it open.
                                if (item.isPaySuccess()) {
                                    mContext.setResult(Activity.RESULT_OK);
                                    mContext.finish();
                                }
                            }
                        });
            }
        });

        startGetMyData();
    }

    @Override
    public void onGetActivityResult(boolean success, int requestCode, Intent data) {
        // Results are forwarded only after a payment has been started; before that, payHelper is
        // null and the result is ignored.
        if (payHelper != null) {
            payHelper.onGetActivityResult(requestCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.uim_head:
                PersonMainInfoFragment.launch(mContext, ((BasePostTypeItem) item).userid);
                break;

        }
    }

    @Override
    public void startGetMyData() {
        // Sends request "20073" with the thread id and a size of 30. The "list" field of the
        // response data is parsed into BaseUInfoItem objects, which replace the rewarder grid's
        // data.
        HashMap<String, String> map = new HashMap<>();
        map.put("threadid", item.threadid + "");
        map.put("size", "30");
        NetBuilder.create(mContext)
                .addAll(map)
                .start("20073", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity success) throws Exception {
                        JsonUtil json = new JsonUtil(success.data);
                        List<BaseUInfoItem> listPeople = JSON.parseArray(json.getString("list"), BaseUInfoItem.class);
                        peopleAdapter.setDatas(listPeople);
                    }
                });
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.uim_head, R.id.iv_back};
    }


    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_post_tip;
    }
}
