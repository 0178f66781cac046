/*
 * Shows a paged list of feedback entries from endpoint 30021 in one of two modes set by the
 * HELPTYPE extra: processing (type 1) or claiming (type 2). Type 3 is treated as processing mode
 * with the indicator shown. In processing mode the right title text opens a claiming copy of this
 * activity, and a long press can mark an entry handled through endpoint 30022. Tapping an entry
 * opens HelpRoomActivity, and returning from either screen clears the list and reloads page 1.
 * Responses arrive through the base activity's callbacks, keyed by endpoint code.
 */
package com.ixvevel.qqsd.usercenter.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.help.dicuss.HelpRoomActivity;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RetroactionActivity extends BaseActivity {
    public PulltoRefreshAAMListView prlList;
    public List<RetroactionObject> mlist = new ArrayList<RetroactionObject>();
    public retroactionAdapter mReAdapter;
    public TextView tvRight;
    public ImageView ivBack, ivRight;
    /**
     * Intent extra key read in initilizeViewAndData: 1 or missing gives processing mode, 2 gives
     * claiming mode, and 3 gives processing mode with ivRight shown.
     */
    public static final String HELPTYPE = "helptype";
    public int type = 1;
    /**
     * The mode as first requested, kept after type 3 is folded into 1; it stays -1 until
     * initilizeViewAndData runs.
     */
    public int oldtype = -1;
    String[] titleName = {"反馈处理", "反馈认领"};

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_textview:
                // The red point is cleared only when the screen was opened as plain type 1 and the
                // indicator is showing: the local ims count is zeroed and, unless the user info is
                // offline, endpoint 30008 is notified with t=ims.
                if (oldtype == 1 && ivRight.getVisibility() == View.VISIBLE) {
                    AppSaveData.getUserRedPoint().ims = 0;
                    if (!AppSaveData.getUserVInfo().isOffLine()) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("t", "ims");
                        postData("30008", map, true);
                    }
                }
                // The indicator is hidden in every case before the claiming screen opens, and
                // request code 100 makes onActivityResult reload this list on return.
                ivRight.setVisibility(View.GONE);
                Intent mIntent = new Intent(this, RetroactionActivity.class);
                mIntent.putExtra(HELPTYPE, 2);
                startActivityForResult(mIntent, 100);
                break;
        }
    }

    @Override
    protected void findView() {
        setContentView(R.layout.activity_retroation);
        prlList = (PulltoRefreshAAMListView) findViewById(R.id.prlv_list);
        tvRight = (TextView) findViewById(R.id.right_textview);
        ivBack = (ImageView) findViewById(R.id.back);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        prlList.addHeaderLine();

    }

    @Override
    protected void initilizeViewAndData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt(HELPTYPE, 1);
        }
        ivRight.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        // Type 3 becomes 1 so the requests and the title use processing mode, while oldtype keeps
        // 3; because of that, onClick_Child skips the red-point clearing.
        if (type == 3) {
            type = 1;
            oldtype = 3;
        } else {
            oldtype = type;
            if (type == 1 && AppSaveData.getUserRedPoint().ims > 0) {
                ivRight.setVisibility(View.VISIBLE);
            }
        }

        mReAdapter = new retroactionAdapter(this, mlist, type);
        prlList.setAdapter(mReAdapter);
        // Ten items per page, sent as pagesize by prepareData.
        prlList.setPagerCount(10);
        mEmptyListener = prlList;
        tvRight.setText("+反馈认领");
        // The claim entry point appears only in processing mode, and the title below is
        // titleName[type - 1], so type must be 1 or 2 by now: 1 gives the first title and 2 the
        // second.
        tvRight.setVisibility("1".equals(type + "") ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.title)).setText(titleName[type - 1]);
    }

    private void prepareData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("t", type + "");
        // pageno comes from the list's pager, which onActivityResult resets to 1 before reloading.
        map.put("pageno", prlList.getPager() + "");
        map.put("pagesize", prlList.getPagerCount() + "");
        postData("30021", map, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mlist.clear();
        mReAdapter.notifyDataSetChanged();
        prlList.setPager(1);
        prepareData();
    }

    @Override
    protected void setOnListener() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        prlList.initAllDatas(mlist, true, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                prepareData();
            }
        });
        prlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The header count is subtracted so that position indexes mlist; a tap on the
                // header gives a negative index, and the exception from mlist.get is caught and
                // printed.
                position = position - prlList.getHeaderCounts();
                try {
                    Intent mIntent = new Intent(
                            mContext,
                            HelpRoomActivity.class);
                    // roomtype is one more than the mode: processing (1) sends "2" and claiming
                    // (2) sends "3".
                    mIntent.putExtra("roomtype", (type + 1) + "");
                    mIntent.putExtra("roomid", mlist.get(position).roomid);
                    mIntent.putExtra("roomhandled", mlist.get(position).handled);
                    mIntent.putExtra("roomname", mlist.get(position).nickname);
                    mIntent.putExtra("roomupdataid", mlist.get(position).id);
                    startActivityForResult(mIntent, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Long-press marking is set up only in processing mode.
        if ("1".equals(type + "")) {
            prlList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    final int fposition = arg2 - prlList.getHeaderCounts();

                    SimpleDialog.create(mContext)
                            .setTvTitle("是否标为已处理?")
                            .defaultBtnText()
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                @Override
                                public void onRightClick(SimpleDialog dialog) {
                                    HashMap<String, String> mHashMap = new HashMap<String, String>();
                                    mHashMap.put("id", mlist.get(fposition).id);
                                    mHashMap.put("t", "1");
                                    NetWorkUtils.getInsatnce().startPost(
                                            new NetWorkUtils.OnSuccessListener() {
                                                @Override
                                                public void onResult(int code,
                                                                     String msg, String data)
                                                        throws Exception {
                                                    // A positive code marks the entry handled locally
                                                    // without refetching; any other code shows the
                                                    // server message as a toast.
                                                    if (code > 0) {
                                                        mlist.get(fposition).handled = "1";
                                                        mReAdapter.setNotItems(mlist);
                                                    } else {
                                                        ToastUtils.makeTextAndShow(msg);
                                                    }
                                                }
                                            }, "30022", mHashMap, true);
                                }
                            });
                    // Returning true consumes the long press, so the item click does not also
                    // fire.
                    return true;
                }

            });
        }
    }

    @Override
    protected void getDataSuccess(String type, String data, String desc)
            throws Exception {
        if ("30021".equals(type)) {
            // Old rows are cleared first when this response belongs to a refresh, and then the
            // parsed page is appended to mlist.
            prlList.clearDatasIfRefresh();
            List<RetroactionObject> listResult = JSON.parseArray(data, RetroactionObject.class);
            mlist.addAll(listResult);
            mReAdapter.setNotItems(mlist);
            prlList.onPullUpDownComplete();
        }

    }

    @Override
    protected void getDataError(String type, String data, String desc)
            throws Exception {
        if ("30021".equals(type)) {
            mReAdapter.setNotItems(mlist);
            // An error stops further paging and shows the error layout, and the rows already in
            // mlist stay.
            prlList.setHasMoreData(false);
            prlList.showError();
            prlList.onPullUpDownComplete();
        }

    }

    @Override
    protected void getDataFinish(String type, String data) throws Exception {
        if ("30021".equals(type)) {
            // Treated as the end of the data: paging stops and the empty layout is shown, with
            // mlist left unchanged.
            mReAdapter.setNotItems(mlist);
            prlList.setHasMoreData(false);
            prlList.showEmpty();
            prlList.onPullUpDownComplete();
        }
    }

    @Override
    public int setStatusBarColor() {
        return super.setStatusBarColor();
    }

    @Override
    protected String getTitleName() {
        // The title is set directly from titleName in initilizeViewAndData.
        return null;
    }

}
