/*
 * Shows a list of questions from request 90006 with answer fields, plus up to three attached
 * photos, and submits them with request 90007. Pressing OK locks editing, uploads any chosen
 * photos first through PostImage, and then posts the joined answers together with the returned
 * attachment string. A validation failure or network error unlocks the form, and success finishes
 * the activity with RESULT_OK. The photo list mDataList is shared by the horizontal strip and the
 * chooser and zoom screens, and it is replaced from their results.
 */
package com.ixvevel.qqsd.usercenter.login.unhasphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnhasPhoneFragment extends IBaseTitleBarFragment {
    TitleBar mtitleBar;
    LinearLayout llvContent;
    TextView tvOk;
    TextView tvPhotoamount;
    HorizontalListView hlsvPhoto;
    UnhasPhoneContentAdapter contentAdapter;
    List<ContentItem> listdata;
    /**
     * Maximum number of photos; both getAvailableSize and the image adapter use it.
     */
    int imgsize = 3;
    private ImagePublishAdapter mAdapter;
    private List<ImageItem> mDataList = new ArrayList<>(); // 数据源
    private boolean smallFlag = true;
    private static final int GET_PHOTO = 1;
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_ok, R.id.tvLeft,};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                mContext.finish();
                break;
            case R.id.tv_ok:
                hideDialogForLoading();
                // The answers and the button are locked before any request, so input cannot change
                // or be resubmitted while the upload and post run; sendPost unlocks them on
                // rejection or error.
                contentAdapter.setIscanedit(false);
                tvOk.setEnabled(false);
                // With photos, the post waits for the upload callback so it can carry the
                // attachment string; without photos, it posts at once with an empty attachment.
                if (mDataList.size() > 0) {
                    postimage();
                } else {
                    sendPost("");
                }
                break;
        }
    }

    //获取所选的图片的数组
    public String[] getArrImags() {
        // Collects each selected image's sourcePath in list order; an empty list gives an empty
        // array.
        int size = mDataList.size();
        String[] arrimgs = new String[size];
        for (int i = 0; i < size; i++) {
            arrimgs[i] = mDataList.get(i).sourcePath;
        }
        return arrimgs;
    }

    //上传图片
    private void postimage() {
        // The upload's attachment string is passed on to sendPost unchanged.
        new PostImage().postimage(mContext, getArrImags(), new PostImage.IPostSuccess() {
            @Override
            public void onPostImgSuccess(String attach) {
                sendPost(attach);
            }
        });
    }

    //确定完成
    private void sendPost(String attach) {
        // 有附件时允许答案为空
        boolean hasnull = "".equals(attach);
        // Each answered item is appended as "||id_answer"; for ids 3 and 5 answered a and b this
        // builds "||3_a||5_b", and the substring below drops the leading separator to give
        // "3_a||5_b". Blank answers are skipped, and any non-empty answer clears hasnull, so at
        // least one answer or an attachment is required.
        String content = "";
        for (ContentItem ci : listdata) {
            if (!"".equals(ci.answer)) {
                hasnull = false;
                content += "||" + ci.id + "_" + ci.answer;
            }
        }
        // Rejected input unlocks the form so the user can keep editing.
        if (hasnull) {
            ToastUtils.makeTextAndShow("答案不能空着！！");
            contentAdapter.setIscanedit(true);
            tvOk.setEnabled(true);
            return;
        }
        // This guard keeps substring(2) from failing when no answer was filled in, which happens
        // when only photos are attached.
        if (!content.isEmpty()) {
            content = content.substring(2);
        }
        HashMap<String, String> map = new HashMap();
        map.put("content", content);
        map.put("attach", attach);
        map.put("t", 1 + "");
        // On success the server's message is shown and the activity finishes with RESULT_OK; on
        // error the form is unlocked for another try.
        NetRequest.post("90007", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                ToastUtils.makeTextAndShow(netEntity.getMsg());
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                contentAdapter.setIscanedit(true);
                tvOk.setEnabled(true);
            }
        });
    }

    @Override
    protected void initTitleBarView() {
        llvContent = (LinearLayout) findViewById(R.id.llv_content);
        tvPhotoamount = (TextView) findViewById(R.id.tv_photoamount);
        hlsvPhoto = (HorizontalListView) findViewById(R.id.hlv_photo);
        getTitleBar().getTvTitle().setText("修改手机");
        // The adapter starts on an empty list, and getData fills it when the 90006 response
        // arrives.
        listdata = new ArrayList<>();
        contentAdapter = new UnhasPhoneContentAdapter(llvContent, listdata);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        getData();
        setphoto();
    }

    //获取数据
    private void getData() {
        HashMap<String, String> map = new HashMap();
        map.put("t", 1 + "");
        NetRequest.post("90006", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // The parsed list replaces the field, so sendPost iterates the items from this
                // response, and the same list is handed to the adapter.
                listdata = JSON.parseArray(netEntity.getData(), ContentItem.class);
                contentAdapter.setDatas(listdata);
            }
        });
    }

    /**
     * 设置图片
     */
    private void setphoto() {
        mAdapter = new ImagePublishAdapter(mContext, mDataList);
        mAdapter.setImageSize(imgsize);
        hlsvPhoto.setAdapter(mAdapter);
        try {
            hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    int postion = i;
                    // A position equal to the photo count, one past the last photo, asks for
                    // storage permission and opens the chooser limited to the remaining slots. Any
                    // other position opens the zoom screen on that photo with request code
                    // DELETE_PHOTO.
                    if (postion == mDataList.size()) {
                        PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                ImageChooseActivity.launch(mContext, mDataList, getAvailableSize(), GET_PHOTO);
                            }
                        });
                    } else {
                        ImageZoomActivity.launch(mContext, mDataList, postion, DELETE_PHOTO);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 获取还可以选择几张图片
     */
    private int getAvailableSize() {
        // Remaining slots, clamped at zero: with 1 photo chosen, 3 - 1 gives 2, and with more than
        // 3 photos it returns 0.
        int availSize = imgsize - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    private static final int DELETE_PHOTO = 3;

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        // Both screens return the full list under "image_list", which replaces mDataList rather
        // than being merged into it; the label then shows the count and the remaining slots.
        if (requestCode == GET_PHOTO || requestCode == DELETE_PHOTO) {
            ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
            if (list != null) {
                mDataList.clear();
                mDataList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            String chos = String.format(mContext.getResources().getString(R.string.chat_chose), mDataList.size() + "", getAvailableSize() + "");
            tvPhotoamount.setText(chos);
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_unhasphone;
    }
}
