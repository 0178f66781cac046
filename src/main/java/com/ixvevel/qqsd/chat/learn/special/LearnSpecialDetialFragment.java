/*
 * Shows one topic: a header with title, summary and image, and below it the topic's posts from
 * "10041". The extra "id1" holds either a full LearnSpecialItem, which fills the header at once,
 * or only the topic id. With only the id, the header is fetched with "10046" when the list loads.
 * Tapping a post opens its detail page.
 */
package com.ixvevel.qqsd.chat.learn.special;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.learn.LearnItemAdapter;
import com.ixvevel.qqsd.chat.learn.LearnPostItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 讲堂专题详情
 */
@NameAnno(name = "球球讲堂→专题详情")
public class LearnSpecialDetialFragment extends IBasePullListViewFragment<LearnPostItem> {

    /**
     * Null until it is set from the intent extra or from the "10046" response; setAPIRequest uses
     * this to decide whether to fetch the header.
     */
    LearnSpecialItem learnSpecialItem;
    /**
     * Topic id sent both to "10041" and to "10046".
     */
    String id;
    ImageView ivSpecial;
    TextView tvSummary;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderView(R.layout.header_learnspecial_main);
        ivSpecial = (ImageView) findViewByID(R.id.iv_special);
        tvSummary = (TextView) findViewByID(R.id.tv_summary);
        Serializable obj = mContext.getIntent().getSerializableExtra("id1");
        if(obj instanceof LearnSpecialItem){
            learnSpecialItem = (LearnSpecialItem) obj;
            id = learnSpecialItem.id;
            updateUI();
        }else{//只传了专题id
            // Anything other than a LearnSpecialItem is cast to String, so any other extra type
            // throws ClassCastException here.
            id = (String) obj;
        }
        setScrollLoadEnabledFalse();
    }

    /**
     * Needs learnSpecialItem to be non-null; it is called only after that field has been assigned.
     */
    private void updateUI() {
        getTitleBar().setTitleText(learnSpecialItem.title);
        tvSummary.setText(learnSpecialItem.summary);
        LoaderFactory.getLoader().loadImage(ivSpecial, learnSpecialItem.imglist);
    }

    private void getHeadData() {
            NetBuilder.create(mContext)
                    .add("id", id)
                    .start("10046", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            // Replaces the header data with the server's copy and then redraws the
                            // header.
                            learnSpecialItem = entity.getObjectData(LearnSpecialItem.class);
                            updateUI();
                        }
                    });
    }


    @Override
    protected void setAPIRequest() {
        // The header request runs only while no item is known. Once its response sets
        // learnSpecialItem, later refreshes skip it. It is sent alongside the list request, not
        // before it.
        if (null == learnSpecialItem) {
            getHeadData();
        }
        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("id", id);
        NetRequest.post("10041", paramas, this);
    }

    @Override
    protected void onItemClickSafely(LearnPostItem data, int position) {
        // Opens the post by its thread id, marked as opened from a list.
        PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                .setThreadID(data.threadid)
                .setFromList(true));
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LearnPostItem> listData) {
        return new LearnItemAdapter(mContext, listData);
    }
}
