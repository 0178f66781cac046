/*
 * Shows a paged list of RemindItem entries from request "20024" with t=2, with the title bar
 * hidden. A tap on an entry follows its link as a web page or an in-app route. A confirmed long
 * press removes one entry. call, from IComCallBacks, clears the whole list. Both paths update the
 * list locally and post "20025" with t=6; a single delete sends the entry's id, and a full clear
 * sends "0".
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "消息详情")
public class OddsFragment extends IBasePullListViewFragment<RemindItem> implements IComCallBacks {

    @Override
    protected void initTitleBarListView() {
        // The title bar is hidden, and nothing here sets a title.
        getTitleBar().setVisibility(View.GONE);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                deleteMessage(position);

                            }
                        });
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("pageno", "" + listView.getPager());
        params.put("pagesize", "" + listView.getPagerCount());
        // Same request as NoticeFragment except t=2; this fragment is the callback for the reply.
        params.put("t", "2");
        NetRequest.post("20024", params, this);
    }

    @Override
    protected void onItemClickSafely(RemindItem t, int position) {
        String link = t.link;
        // An empty or null link does nothing. A link containing "http" opens as a web page titled
        // with t.title, and any other link is treated as an app route.
        if (TextUtils.isEmpty(link)) return;
        AppGoManager appGoManager = new AppGoManager(mContext);
        if (link.contains("http")) {
            appGoManager.setActionAsWeb(link, t.title);
        } else {
            appGoManager.setActionAsApp(link);
        }
        appGoManager.startAction();
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_msg_remind;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, RemindItem t, int position) {
        holder.setText(R.id.tv_name,t.content);
        holder.setText(R.id.tv_time,t.createtime);

    }

    public void clearData() {
        // An empty list returns at once, so no request is sent. Otherwise the server is told
        // first, then the list is cleared and the empty view shown.
        if (getListData().isEmpty()) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "6");
        map.put("id", "0");
        NetRequest.post("20025", map, null);
        getListData().clear();
        getAdapter().notifyDataSetChanged();
        listView.showEmpty();
    }

    private void deleteMessage(int position) {
        // The id is read before removal, because removal shifts the rows after it; the request
        // passes no callback.
        String _id = getListData().get(position).id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String,String> map = new HashMap<>();
        map.put("t","6");
        map.put("id",_id);
        NetRequest.post("20025", map, null);
    }

    @Override
    public void call(Object o) {
        // The argument is ignored. The clear runs only once isInited() reports true, so a call
        // made before then does nothing.
        if (isInited()) {
            clearData();
        }
    }
}
