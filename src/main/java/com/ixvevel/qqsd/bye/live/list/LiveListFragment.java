/*
 * Pulled live-stream list screen with a 开播 action for presenters. Rows come from request 60512 and
 * are paged by the start time of the last loaded item. Tapping 开播 first runs the certification
 * check. It then asks request 60520 whether an unfinished live exists, and only when none does
 * opens LiveNewFragment for a result. When a result comes back, the whole list is fetched again.
 */
package com.ixvevel.qqsd.bye.live.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.create.LiveNewFragment;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

/*
* 直播列表
*/
public class LiveListFragment extends IBasePullListViewFragment<LiveItem> {

    /**
     * Built lazily on the first 开播 tap and reused afterwards.
     */
    CetificationManager manager;

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("Live").setRightText("开播");
        // The 开播 button is visible only for a logged-in user whose stored user info marks them as
        // a presenter.
        if (Tools.isLogin() && AppSaveData.getUserInfoItem().isPresenter()) {
            getTitleBar().getTvRight().setVisibility(View.VISIBLE);
        } else {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        }
        // Must be created here before onResume uses it, or onResume would dereference null.
        floatViewCheck = new FloatViewCheck(mContext);
    }

    FloatViewCheck floatViewCheck;

    @Override
    public void onResume() {
        super.onResume();
        floatViewCheck.onResumeCall();
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // An empty time asks for the first page. Otherwise the last item's starttime serves as the
        // cursor for the next page.
        LiveItem item = getTailItem();
        if (item == null) {
            map.put("time", "");
        } else {
            map.put("time", item.starttime);
        }
        NetBuilder.create(mContext)
                .addAll(map)
                .start("60512", this);
    }

    @Override
    public void onGetActivityResult(boolean isResultOk, int requestCode, Intent data) {
        super.onGetActivityResult(isResultOk, requestCode, data);
        // Any returned result reloads the list, so a newly created live appears.
        listView.doGetData();
    }

    @Override
    protected void onItemClickSafely(LiveItem item, int position) {
        startFragment(LiveDetailFragment.class, item.id);
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // Briefly disables the button so repeated taps do not start several checks at
                // once.
                Tools.setDisableForAWhile(v);
                if (manager == null){
                    manager = new CetificationManager(mContext);
                }
                manager.checkCetification(new IComCallBacks() {
                    @Override
                    public void call(Object object) {
                        checkUserCanCreateNewLive();
                        // The loading dialog is shown after the request is sent. Both the success
                        // and error callbacks hide it.
                        showDialogForLoading("请稍后");
                    }
                });
                break;
        }
    }

    /**
     * 不能有未结束的直播,才能发起新的直播
     */
    private void checkUserCanCreateNewLive() {
        NetBuilder.create(mContext).start("60520", new NetCallback() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // A data value of "0" means no unfinished live exists. Any other value shows the
                // blocking dialog instead.
                if ("0".equals(entity.data)) {
                    // Request code 1451 routes the result back into onGetActivityResult.
                    AppLauncherUtils.startFragmentForRestult(mContext, LiveNewFragment.class, 1451);
                } else {
                    SimpleDialog.create(mContext).setTvContent("您有未结束的Live\n暂时不能发布新的Live哦")
                            .setSingleButton("确定").getSingleButton()
                            .setTextColor(getResources().getColor(R.color._829CC0));
                }
                hideDialogForLoading();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                hideDialogForLoading();
            }
        });
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LiveItem> items) {
        return new LiveAdapter(context, items, R.layout.item_rb_live_list);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_list;
    }

}
