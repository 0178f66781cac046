/*
 * Builds the service tab: a menu grid and a must-see list, each filled by its own network request,
 * both started together. setAPIRequest resets count, each recognised onSuccess increments it, and
 * the scroll view switches to its normal state only once both replies have arrived. Tapping a grid
 * cell launches that item through AppGoManager. Tapping a list entry opens match details, with a
 * type derived from the entry's tag id. Login, logout and page re-selection reload the data or the
 * message badge, each only after the view is initialised.
 */
package com.ixvevel.qqsd.mainjob.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.view.gridview.DividerGridView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 服务中心
 */
public class ServiceFragment extends IBasePullScrollFragment implements OnPageCheckedListener {

    @MyBindView(R.id.gridView)
    DividerGridView gridView;
    @MyBindView(R.id.ll_content)
    LinearLayout layout;

    SuperAdapter<BaseAppGoItem> adapter;
    FullListViewAdapter attAdapter;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                // The message page opens only when isLoginAndRedict returns true; request code
                // 1001 tags its result.
                if (LoginManager.isLoginAndRedict(mContext))
                    startFragmentForRestult(UserMsgFragment.class, 1001);
                break;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked position indexes directly into the adapter's data list, so grid order
            // must match data order.
            BaseAppGoItem item = adapter.getAllData().get(i);
            AppGoManager.launch(mContext, item);
        }
    };

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_home_service;
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);

        getTitleBar()
                .setTitleText("服务")
                .setLeftImageResource(R.drawable.ic_com_msg);
        // The badge count is read once here and read again in onPageChecked.
        getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());

        gridView.setHasDivider(true);
        adapter = new ServiceMenuAdapter(mContext);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        attAdapter = new TodayAttAdapter(layout);
        attAdapter.setOnItemClickListener(new ISComCallBacks<ServiceAttItem, Integer>() {
            @Override
            public void call(ServiceAttItem bean, Integer integer) {
                // Opens the match detail page for the entry's fid, with a page type mapped from
                // its tag id.
                ScoreDeatilActivity.launch(mContext, bean.fid, convertTypeFromTagId(bean.tagid));
            }

            // 条目标签 id 转换为比赛详情页的类型
            private int convertTypeFromTagId(int tagid) {
                // Any tag id not listed keeps type 0; for example, tag 7 shares type 6 with tag 5.
                int type = 0;
                switch (tagid) {
                    case 4:
                        type = 9;
                        break;
                    case 5:
                    case 7:
                        type = 6;
                        break;
                    case 6:
                        type = 5;
                        break;
                    case 1:
                        type = 4;
                        break;
                }
                return type;
            }
        });

        //设置沉浸式
        StatusBarColorUtils.setStatusBarColor(mContext, R.color.statusBarColorDark_b);
    }

    /**
     * Counts how many of the two requests have answered since the last setAPIRequest; reaching 2
     * ends the loading state.
     */
    int count;

    @Override
    protected void setAPIRequest() {
        //今日必看
        NetBuilder.create(mContext).start("40034", this);
        //服务菜单
        NetBuilder.create(mContext).start("40046", this);
        // Resetting here means a refresh must again receive both replies before content is shown.
        count = 0;
    }

    @Override
    public void onSuccess(NetEntity response) throws Exception {
        setEverGetData(true);
        // Replies are told apart by their api code; any other code changes no adapter but still
        // reaches the count check.
        switch (response.api) {
            case "40046":
                adapter.setDatas(response.getArrayData(BaseAppGoItem.class));
                count++;
                break;
            case "40034":
                attAdapter.setDatas(response.getArrayData(ServiceAttItem.class));
                count++;
                break;
        }

        // After one reply count is 1 and loading continues; the second reply brings it to 2 and
        // shows the content.
        if (count == 2)
            scrollView.showNormal();
    }

    @Override
    public void onPageChecked() {
        // The title bar badge is touched only after init, since the bound views exist only from
        // initScrollView on.
        if (isInited()) {
            getTitleBar().setLeftNum(AppSaveData.getUserRedPoint().getLeftTopShowPoint());
        }
    }

    @Override
    public void onPageUnChecked() {
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        // A logout re-runs both requests through startGetMyData, but only once the fragment has
        // been initialised.
        if (isInited()) {
            refreshData();
        }
    }

    private void refreshData() {
        startGetMyData();
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent event) {
        if (isInited()) {
            refreshData();
        }
    }
}
