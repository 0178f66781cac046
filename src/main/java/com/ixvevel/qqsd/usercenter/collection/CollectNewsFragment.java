/*
 * Paged list of collected news loaded via request 50015. Long-press removal works like the post
 * list: confirm, drop the row locally, then post 50016 with the infoid and ignore the response.
 * Tapping opens the article in NewsWebViewFragment. It also subscribes to backup events so that an
 * article un-collected elsewhere disappears from this list without a reload.
 */
package com.ixvevel.qqsd.usercenter.collection;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.news.NewsWebViewFragment;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CollectNewsFragment extends IBasePullListViewFragment<NewsItem> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        getListView().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, R.string.empty_msg_mine_backup_ballshi));
        getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<NewsItem>(getListData(), getListView()) {
            @Override
            protected void onItemLongClickSafely(NewsItem item, final int position) {
                SimpleDialog.create(mContext).setTvContent("是否取消收藏")
                        .setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                HashMap<String,String> map=new HashMap<>();
                                map.put("t","2");
                                // infoid is read before the row is removed, because removal shifts
                                // later positions.
                                map.put("id",getListData().get(position).infoid);
                                getListData().remove(position);
                                getAdapter().notifyDataSetChanged();
                                // A null callback means the result of the removal request is not
                                // handled here.
                                NetRequest.post("50016", map, null);
                            }
                        });
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String,String> map=new HashMap<>();
        map.put("pageno",getListView().getPager()+"");
        map.put("pagesize",getListView().getPagerCount()+"");
        NetRequest.post("50015",map,this );
    }

    @Override
    protected void onAdapterBind(BaseViewHolder helper, NewsItem item, int position) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, StringUtil.getPostTime(item.createtime));
    }

    @Override
    protected void onItemClickSafely(NewsItem item, int position) {
        // The first argument joins type and infoid with a dash, so type "3" with infoid "100"
        // gives "3-100".
        NewsWebViewFragment.launch(mContext,item.type+"-"+item.infoid,item.title,item.infoid,true);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_mine_backup_news;
    }

    /**
     * Returning true opts this fragment into event bus handling, which onEventBackup relies on.
     */
    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        // No title bar is set up here, since the title is shown by the pager host.
        return false;
    }

    @Subscribe
    public void onEventBackup(EventItem.BallNewsBackupEventItem eventItem){
        LogUitls.print(eventItem);
        final String strId=eventItem.strId;
        if(!eventItem.isBackup){
            for (NewsItem item:
                    getListData()) {
                if(strId.equals(item.infoid)){
                    getListData().remove(item);
                    getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
