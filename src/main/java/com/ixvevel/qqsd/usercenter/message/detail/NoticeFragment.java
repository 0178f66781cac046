/*
 * Shows a paged list of UserMsgNoticeItem notices from request "20024" with t=1, under a title
 * from the intent extra "id1". A tap on a row follows its link, either as a web page or as an
 * in-app route. A long press, after confirmation, deletes the notice by messageid through "20025"
 * with t=4. Rows whose contenttype is 2 show an action button, and the fragment's own onClick
 * opens SuggestionFragment.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "消息详情")
public class NoticeFragment extends IBasePullListViewFragment<UserMsgNoticeItem> {

    @Override
    protected void initTitleBarListView() {
        String title = mContext.getIntent().getStringExtra("id1");
        // The header line and the divider are set up before the long-press listener. That listener
        // has to allow for the header rows the list reports.
        listView.addHeaderLineNoHeight();
        listView.setDividerBigHeight();
        getTitleBar().setTitleText(title);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                LogUitls.print("onItemLongClick", "" + position + "///" + ((PulltoRefreshAAMListView) listView).getHeaderCounts());
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                // AdapterView positions count header rows too, so getHeaderCounts
                                // is subtracted to get an index into getListData. With one header,
                                // a press on position 3 deletes data row 2.
                                deleteMessage(position - ((PulltoRefreshAAMListView) listView).getHeaderCounts());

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
        params.put("t", "1");
        NetRequest.post("20024", params, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgNoticeItem t, int position) {
        String link = t.link;
        // A null or empty link makes the tap do nothing. A link containing "http" opens as a web
        // page titled with the notice title. Any other link is handed over as an in-app route.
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
        return R.layout.item_usermessage_notice;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgNoticeItem t, int position) {
        TextView usernsgTitle = holder.getView(R.id.tv_usermessage_title);
        TextView usermsgCreatetime = holder.getView(R.id.tv_createtime);
        TextView usermsgContent = holder.getView(R.id.tv_usermessage_content);
        TextView tvAction = holder.getView(R.id.tv_action);
        // The title is wrapped in 【】 brackets. For title "System" the row shows 【System】.
        usernsgTitle.setText("【" + t.title + "】");
        usermsgCreatetime.setText(t.createtime);
        usermsgContent.setText(t.content);
        // Every row's action view shares this fragment as its listener, so onClick below handles
        // all of them the same way.
        tvAction.setOnClickListener(this);
        // Only contenttype 2 shows the action view, labeled "我要申诉". Every other value hides it,
        // which also resets views that are recycled.
        if (t.contenttype != 2) {
            tvAction.setVisibility(View.GONE);
        } else {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("我要申诉");
        }
    }

    @Override
    public void onClick(View v) {
        startFragment(SuggestionFragment.class);
    }

    private void deleteMessage(int position) {
        // Notices are keyed by messageid, not id. The id is read before the row is removed, and
        // the request carries t=4 with no callback.
        String _id = getListData().get(position).messageid;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "4");
        map.put("id", _id);
        NetRequest.post("20025", map, null);
    }
}
