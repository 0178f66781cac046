/*
 * Runs the screen for writing a post that is sent with a group id: a title, a rich-text body with
 * faces, images, @ mentions and match flags, plus an optional vote and live selection. A draft is
 * kept in the shared PostData instance; it is restored 200 ms after setup, and a back press
 * collects the screen into it and lets the user keep or discard it. Sending passes a 25-second
 * throttle, a match-count check and a length check. When the body holds images, they are uploaded
 * first, and the upload callback then calls requestAPI with the local paths turned into img tags.
 * Child screens report back through onGetActivityResult by request code, and curState drives
 * whether the menu and the face board are shown.
 */
package com.ixvevel.qqsd.chat.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.chat.send.live.SendliveFragment;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagBitmap;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.chat.send.recommend.NormalRecdItem;
import com.ixvevel.qqsd.chat.send.recommend.NormalRecdListFragment;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@NameAnno(name = "圈子→发帖")
public class SendTopicFragment extends IBaseTitleBarFragment {

    private static final String TAG = "SendTopicFragment";
    /**
     * Request codes matched in onGetActivityResult; the match list and launch both use the literal
     * 1451 instead of a constant.
     */
    private static final int GET_PHOTO = 1, TAKE_CALL = 2, VOTE_OPTIONS = 4, GET_LIVE = 5;
    /**
     * ShareCacheUtil key holding the time of the last successful send, read by sendPost for its
     * 25-second throttle.
     */
    private static final String KEY_LAST_SEND_TIME = "last_send_time";/** 发帖最小单词限制*/
    /**
     * sendPost rejects a post only when the title is shorter than this and the editor also fails
     * isEditOverLength(5, hasMatch).
     */
    public static final int WORDS_MIN_NUM_LIMIT = 5;
    /** 插入赛事数目限制*/
    public static final int MATCH_INSERT_NUM_LIMIT = 9;
    /**
     * Read from the "id1" intent extra and sent as the "groupid" field.
     */
    String circleID;
    //发帖用数据
    EditText edtTitle;
    /**
     * Filled by MyBufferKnifeUtils.inject, so it is only usable after that call in
     * initTitleBarView.
     */
    @MyBindView(R.id.iv_add_match)
    View viewAddMatch;
    ImageView ivFace, ivBtVote, ivAddlive;
    ImageView ivLivedot;
    /**
     * An empty string means no vote; a non-empty value adds the "itemstr" field and threadtype "2"
     * to the request.
     */
    String voteStr = "";

    /**
     * Created on the first back press that has content, then reused; its callback reads the fields
     * at the time of the click.
     */
    BottomMenuDialog dialogSave;
    View viewInputBoard;
    View viewMeun;
    RelativeLayout rlLive;
    /**
     * CircleID and plugValue travel as extras that initTitleBarView reads back as "id1" and "id2".
     */
    public static void launch(Context context, String CircleID,int plugValue) {
        AppLauncherUtils.startFragmentForRestult(context, SendTopicFragment.class, 1451,CircleID,plugValue);
    }
    /**发帖插件状态*/
    int plugValue;
    @Override
    protected void initTitleBarView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        plugValue=mContext.getIntent().getIntExtra("id2",0);
        MyBufferKnifeUtils.inject(this);
        // A plugValue of 0, which is also the default when the extra is absent, hides the
        // add-match button.
        viewAddMatch.setVisibility(plugValue==0?View.GONE:View.VISIBLE);
        getTitleBar().setTitleText("发帖").setRightTextAndImageResource("发布", R.drawable.ic_chat_send, 0);
        editor = findViewByID(R.id.aedt_content);
        viewInputBoard = findViewByID(R.id.rel_facelist);
        ViewPager vpFace = findViewByID(R.id.vp_face);
        IndicatorView idvIndicator = findViewByID(R.id.idv_indicator);
        FaceListManage faceListManage = new FaceListManage(mContext);
        // Binds the face pager to the rich-text editor, so the editor must be looked up before
        // this call.
        faceListManage.initDatas(vpFace, editor, idvIndicator);
        ivFace = findViewByID(R.id.iv_facebt);
        ivBtVote = findViewByID(R.id.iv_vote);
        edtTitle = findViewByID(R.id.edit_title);
        viewMeun = findViewByID(R.id.menu_001);

        //直播相关
        rlLive = findViewByID(R.id.rlLive);
        ivAddlive = findViewByID(R.id.ivAddlive);
        ivLivedot = findViewByID(R.id.ivLivedot);

        // curState starts as STATE_HIDE_BOARD, so this first pass hides the bottom menu until an
        // input gains focus.
        updateUIState();
        viewMeun.postDelayed(() -> {
        //延时恢复草稿，否则刚开始就出现键盘了
            restoreFromSaveData();
        },200);

        // The flag is written before the dialog is shown, so the help dialog appears only while
        // the flag is still unset.
        if(!MySharepreferences.getBoolean(mContext,"help","sendpost",false)){
            MySharepreferences.putBoolean(mContext,"help","sendpost",true);
            SendHelperDialog sendHelperDialog = new SendHelperDialog(mContext);
            sendHelperDialog.show();
        }
    }

    @Override
    protected void bindEvent() {
        // Focusing the title hides the menu and the face board, then brings up the keyboard for
        // the title.
        edtTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setCurState(STATE_HIDE_BOARD);
                Tools.showSoftKeyboard(mContext, edtTitle);
            }
        });
        editor.setOnHasFocusCallBack((o) -> {
            //无论什么情况，只要有富文本编辑器有焦点，一律让状态机改成STATE_NORMAL
            setCurState(STATE_NORMAL);
        });
    }

    private void restoreFromSaveData() {
        // The match list is taken from postData even when no draft was saved, so the 1451 result
        // path always has a list to add to.
        listSelectMatches = postData.getMatchItems();
        if (!postData.isSaved()) {
            return;
        }
        LogUitls.print(this.postData);
        edtTitle.setText(postData.getTitle());
        // Only the first non-empty text entry is added with isFirst true; empty text entries are
        // skipped and do not consume it.
        boolean isFirst = true;
        // Animation stays off while the saved entries are rebuilt and is switched back on at the
        // end.
        editor.setHasAnimation(false);
        for (RichTextEditor.EditData data : postData.getLists()) {
            if (data.imagePath == null) {
                if (TextUtils.isEmpty(data.inputStr)) {
                    continue;
                }
                editor.addEditText(data.inputStr, isFirst);
                //调试代码//
                LogUitls.print("调试", "addText" + isFirst + " childcount" + editor.getAllLayout().getChildCount());
                isFirst = false;
            } else {
                editor.insertImage(data.imagePath);
                //调试代码
                LogUitls.print("调试", "addImage" + " childcount" + editor.getAllLayout().getChildCount());

            }
        }
        editor.setHasAnimation(true);

        voteStr = postData.getVoteStr();
        LogUitls.print("SendTopicFragment", listSelectMatches);

        // Match spans are applied only after every saved text and image entry is back in the
        // layout.
        MatchFlagUtils.insertMatchSpan(editor.getAllLayout(), listSelectMatches);

        updateVoteUI();
        updataLive();
    }

    /**
     * A draft live item counts only if it was saved less than Pressed_Times (5000 ms) ago. For
     * example, if it was saved at t and reopened at t+6000, onTime is 6000 > 5000, so liveItem is
     * cleared and the dot is hidden. An item with an empty id is kept but shows no dot.
     */
    private void updataLive() {
        this.liveItem = postData.getLiveItem();
        lastPressedTime = SpUtils.getLong("config", LIVE_SAVE_TIME);
        long onTime = System.currentTimeMillis() - lastPressedTime;
        boolean isOverTime = onTime > Pressed_Times;
        if (liveItem == null) {
            ivLivedot.setVisibility(View.GONE);
        } else {
            if (isOverTime) {
                ivLivedot.setVisibility(View.GONE);
                liveItem = null;
            } else {
                ivLivedot.setVisibility("".equals(liveItem.id) ? View.GONE : View.VISIBLE);
            }

        }
    }


    private void updateVoteUI() {
        if (TextUtils.isEmpty(voteStr)) {
            setVisibility(R.id.iv_vote_dot, View.GONE);
        } else {
            setVisibility(R.id.iv_vote_dot, View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_send;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int[] setClickIDs() {
        // Every id listed here is routed to onClick.
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.iv_add_match, R.id.frame, R.id.iv_facebt, R.id.iv_photobt, R.id.iv_callbt, R.id.iv_vote, R.id.rlLive};
    }

    /**
     * 收集草稿箱数据
     */
    private void collectSaveData() {
        postData.setVoteStr(voteStr);
        postData.setTitle(ViewUtils.getEditTextTrimText(edtTitle));
        postData.setMatchItems(listSelectMatches);
        // The body entries are rebuilt from the editor's current layout each time this runs.
        postData.setLists(editor.buildEditData());
        postData.setLiveItem(liveItem);
        // Marking the draft as saved is what lets restoreFromSaveData rebuild it on the next open.
        postData.setSaved(true);
    }

    @Override
    public boolean onBackPressed() {
        // With an empty title and an empty editor, the first back press closes an open face board
        // and the next one finishes without asking. Otherwise the draft is collected before the
        // dialog appears.
        if (ViewUtils.getEditTextTrimText(edtTitle).length() <= 0 && !editor.isHasData()) {
            if (curState == STATE_FACE) {
                setCurState(STATE_NORMAL);
                return true;
            }
            Tools.hideSoftKeyboard(mContext);
            mContext.finish();
            return true;
        }
        collectSaveData();
        if (dialogSave == null) {
            dialogSave = new BottomMenuDialog(mContext);
            dialogSave.setDatas("保存草稿", "不保存");
            dialogSave.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 0) {
                        if (liveItem != null) {
                            // The save time is stamped only when a live item exists; updataLive
                            // uses it to expire the item.
                            SpUtils.putLong("config", LIVE_SAVE_TIME, System.currentTimeMillis());
                        }
                        postData.save();
                    } else {
                        // Discarding resets the shared draft and then saves it, so the stored
                        // draft is overwritten with an empty one.
                        postData.reset();
                        postData.save();
                    }
                    Tools.hideSoftKeyboard(mContext);
                    mContext.finish();
                }
            });
        }
        dialogSave.show();
        return true;
    }


    private void sendPost() {
        // The throttle is measured from the last successful send. For example, a send that
        // succeeded at t makes an attempt at t+20000 fail, because 20000 < 25000.
        long preSendTime = ShareCacheUtil.getLong(App.getContext(), KEY_LAST_SEND_TIME, 0);
        if (System.currentTimeMillis() - preSendTime < 25000L) {
            ToastUtils.makeTextAndShow("您操作太频繁，歇会再来吧");
            return;
        }
        //再次检测再次检测
        listMatches=editor.getAllRecdMatches();
        if(listMatches.size()>MATCH_INSERT_NUM_LIMIT){
            ToastUtils.makeTextAndShow(String.format("最多选择%d场比赛",MATCH_INSERT_NUM_LIMIT));
            return;
        }
        // When any match is present, it is passed to isEditOverLength as hasMatch.
        boolean hasMatch=listMatches.isEmpty()?false:true;//有赛事不用判断
        if (ViewUtils.getEditTextTrimText(edtTitle).length() < WORDS_MIN_NUM_LIMIT && !editor.isEditOverLength(5,hasMatch)) {
            ToastUtils.makeTextAndShow(String.format("至少输入%d个字",WORDS_MIN_NUM_LIMIT));
            return;
        }
        //检测完成

        List<RichTextEditor.EditData> listEditors = editor.buildEditData();

        showDialogForLoading("发送中...");

        // Without images the post is sent at once. With images, requestAPI runs only from the
        // upload callback. The loading dialog is hidden in the failure, onSuccess and onError
        // paths.
        if (editor.countImageCount() == 0) {
            String content = getListEditorsText(listEditors);
            requestAPI(content, "");
        } else {
            postImage(listEditors);
        }
    }

    /**
     * 拼接文字和图片内容，生成text文本
     */
    private String getListEditorsText(List<RichTextEditor.EditData> listEditors) {

        // Each entry adds its inputStr, or its imagePath when inputStr is null. After an upload
        // the imagePath already holds an img tag, so the tags end up inline in the content.
        StringBuilder str = new StringBuilder();
        for (RichTextEditor.EditData item : listEditors) {
            if (item.inputStr != null) {
                str.append(item.inputStr);
            } else if (item.imagePath != null) {
                str.append((String) item.imagePath);
            }
        }
        // substring(0) yields the whole built text.
        String content = str.substring(0);
        return content;
    }

    public void postImage(List<RichTextEditor.EditData> listEditors) {
        // The set removes duplicate local paths, so each file is uploaded once and images.length
        // counts distinct paths.
        HashSet<String> imageSet = new HashSet<>(9);//上传到网络的图片
        for (RichTextEditor.EditData item : listEditors) {
            if (item.imagePath != null) {
                imageSet.add(item.imagePath);
            }
        }
        final String[] images = new String[imageSet.size()];
        imageSet.toArray(images);

        String KEY = "fileNameKey";
        UpImageUitls upImages = new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
            // "#121" is replaced by the uploaded path plus "_580.jpg". For example, a local file
            // uploaded as X becomes <img src="X_580.jpg" />.
            final String H5TAG = "<img src=\"#121\" />";
            int successImgNum = 0;
            final HashMap<String, String> hashMap = new HashMap<>();//上传成功回调是异步的，用HashMap按本地路径存上传后的路径

            @Override
            public void success(String[] imgkey) {
                /**图片上传成功*/
                String ImagePath = imgkey[1];
                LogUitls.print("上传后的路径", ImagePath);
                String tempsource = imgkey[0];//本地路径
                hashMap.put(tempsource, ImagePath);//存到HashMap里
                successImgNum++;
                // The post is sent only when the success count reaches the number of distinct
                // images. After any failure that count is never reached, so nothing is sent.
                if (successImgNum == images.length) {
                    //最后一张途经这里
                    for (RichTextEditor.EditData item : listEditors) {
                        if (item.imagePath != null) {
                            // Entries that share a local path are all looked up through the same
                            // map key, so duplicates get the same uploaded path.
                            item.imagePath = (String) H5TAG.replace("#121", (String) hashMap.get(item.imagePath) + "_580.jpg");
                        }
                    }
                    String content = getListEditorsText(listEditors);
                    requestAPI(content, "");
                }

            }

            @Override
            public void failure(String[] info) {
                hideDialogForLoading();
                // The upload's message at index 1 is shown as a toast.
                ToastUtils.makeTextAndShow(info[1]);
            }
        });
        LogUitls.print("上传图片张数", images);
        upImages.uploadImg(images, KEY, "1", 3);
    }

    /**
     * The callers here always pass an empty imgList, because images travel inside the content as
     * tags. The content is also passed through atDataHelper.getEditContent before it is sent.
     */
    public void requestAPI(String content, String imgList) {
        LogUitls.print("发送的文本内容", content);
        //上传图片列表
        HashMap<String, String> map = new HashMap<>();
        map.put("groupid", circleID);
        map.put("title", ViewUtils.getEditTextTrimText(edtTitle));
        map.put("content", atDataHelper.getEditContent(content));
        map.put("imglist", imgList);
        map.put("uid", AppSaveData.getUserVInfo().getUid());
        map.put("username", AppSaveData.getUserVInfo().getNickName());
        map.put("city", mCity);
        map.put("istop", "0");
        map.put("recommend", "0");
        map.put("isnotice", "0");
        map.put("status", "1");
        map.put("position", "");
        map.put("positionnum", "");
        map.put("isreply", "1");
        map.put("videolist", "");
        map.put("videoimg", "");
        map.put("pictextmix", "0");
        // listMatches was refreshed from the editor by sendPost just before this call.
        map.put("fixtures", Tools.listString2String(listMatches));
        if (voteStr.length() > 0) {
            map.put("itemstr", voteStr);
            map.put("threadtype", "2");
        }
        //有选择直播
        if(liveItem!=null&&!"".equals(liveItem.id)){
            map.put("liveid",liveItem.id);
        }

        NetBuilder.create(mContext)
                .addAll(map)
                .setiMessage(IMessage.successMessage)
                .start("10007", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // The send time is stored only on success, so a failed send does not start
                        // the 25-second throttle. The draft is cleared and saved as empty.
                        ShareCacheUtil.putLong(App.getContext(), KEY_LAST_SEND_TIME, System.currentTimeMillis());
                        postData.reset();
                        postData.save();
                        Tools.hideSoftKeyboard(mContext);
                        hideDialogForLoading();
                        mContext.setResult(Activity.RESULT_OK);
                        mContext.finish();

                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        // On error the dialog shows the server message and postData is left as it
                        // was.
                        SimpleDialog.create(mContext).setTvContent(entity.getMsg()).setSingleButton("我知道了");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvRight:
                // The send button is disabled briefly to block repeated taps, on top of the time
                // throttle.
                Tools.setDisableForAWhile(v);
                sendPost();
                break;
            case R.id.iv_photobt:
                // The album opens only after the storage permissions are granted.
                PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        openAlbum();
                    }
                });

                break;
            case R.id.frame:
                // Tapping the empty area focuses the current body text, shows the keyboard and
                // returns to the normal state.
                editor.getCurrentEditText().requestFocus();
                Tools.showSoftKeyboard(mContext, editor.getCurrentEditText());
                setCurState(STATE_NORMAL);
                break;
            case R.id.iv_callbt:
                AppLauncherUtils.startFragmentForRestult(mContext, ATFragment.class, TAKE_CALL);
                break;
            case R.id.iv_facebt://表情按钮
                // The face button toggles between STATE_NORMAL and STATE_FACE; from
                // STATE_HIDE_BOARD the state is unchanged and the UI is just refreshed.
                switch (curState) {
                    case STATE_NORMAL:
                        curState = STATE_FACE;
                        break;
                    case STATE_FACE:
                        curState = STATE_NORMAL;
                        break;
                }
                updateUIState();
                break;
            case R.id.iv_vote:
                startFragmentForRestult(VoteFragment.class, VOTE_OPTIONS, voteStr);
                break;
            case R.id.rlLive:
                //选择直播
                SendliveFragment.launch(mContext, GET_LIVE, liveItem);
                break;
            case R.id.iv_add_match: {
                //进入推荐赛事列表
                AppLauncherUtils.startFragmentForRestult(mContext, NormalRecdListFragment.class,
                        1451,circleID,editor.getAllRecdMatches(),plugValue);
                }
            break;
            default:
                break;
        }
    }

    private void openAlbum() {
        // At most 9 images are allowed, and the picker is given the room that is left. For
        // example, with 3 images in the body it allows 6 more.
        int count = editor.countImageCount();
        if (count < 9) {
            ImageChooseActivity.launch(mContext, new ArrayList<>(), 9 - count, GET_PHOTO);
        } else {
            ToastUtils.makeTextAndShow("最多添加9张图片");
        }
    }

    @Override
    public void onGetActivityResult(boolean isOK, int request, Intent datas) {
        // Cancelled results are ignored for every request code.
        if (!isOK) return;
        switch (request) {
            case VOTE_OPTIONS:
                voteStr = datas.getStringExtra("id1");
                LogUitls.print("投票选项", voteStr);
                updateVoteUI();
                break;
            case GET_LIVE:
                liveItem = (LiveItem) datas.getSerializableExtra("id1");
                // A null item or a null id hides the live dot and leaves liveItem as returned.
                if (liveItem == null || liveItem.id == null) {
                    ivLivedot.setVisibility(View.GONE);
                    return;
                }
                ivLivedot.setVisibility(View.VISIBLE);
                break;
            case GET_PHOTO:
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) datas.getSerializableExtra("image_list");
                Collections.reverse(list);
                for (ImageItem item : list) {
                    editor.insertImage(item.sourcePath);
                }

                break;
            case TAKE_CALL:
                // The helper is pointed at the edit text that currently has the body cursor before
                // it reads the picked users.
                atDataHelper.setEditText(editor.getCurrentEditText());
                atDataHelper.collectDatas(datas);

                break;
            case 1451:
                //显示推荐赛事出现
                List<NormalRecdItem> itemList=(List<NormalRecdItem>) datas.
                        getSerializableExtra("id1");
                //暴力，强行转换
                List<MatchFlagItem> listFlags=new ArrayList<>(itemList.size());
                for(NormalRecdItem item:itemList){
                    listFlags.add(new MatchFlagItem(item,plugValue));
                }
                LogUitls.print("ttt",listFlags.size());
                //添加到 被选中的里面
                listSelectMatches.addAll(listFlags);
                //在光标位置插入赛事标记
                for (MatchFlagItem item : listFlags) {
                    MatchFlagBitmap myFancyBitmap = new MatchFlagBitmap(item);
                    // The cursor position is read again on every pass, so each flag is inserted at
                    // the current selection start.
                    editor.getCurrentEditText().getEditableText().insert(getCurSelectStart(), myFancyBitmap.getCharSequence());
                    LogUitls.print("ttt",listFlags.size());
                }
                LogUitls.print("ttt",editor.buildEditData());
                break;

        }
    }

    List<MatchFlagItem> listSelectMatches;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A selection start of -1 falls back to the end of the current text.
     */
    private int getCurSelectStart() {
        int index = editor.getCurrentEditText().getSelectionStart();
        if (index == -1) {
            index = editor.getCurrentEditText().length();
        }
        return index;
    }


    /**主区域状态——正常聊天（编辑文字软键盘弹出）*/
    static final int STATE_NORMAL = 0;
    /**主区域状态——表情内容显示*/
    static final int STATE_FACE = 1;
    /**主区域状态——隐藏面板*/
    static final int STATE_HIDE_BOARD = 2;
    //记录当前编辑框状态
    int curState = STATE_HIDE_BOARD;
    //直播数据
    LiveItem liveItem;
    /**
     * SpUtils key in the "config" store for when a draft with a live item was saved.
     */
    String LIVE_SAVE_TIME = "live_save_time";
    /**
     * Loaded from SpUtils in updataLive each time a draft is restored.
     */
    long lastPressedTime = 0;//草稿保存直播的时间，用于ivLiveDot的判断
    private static final int Pressed_Times = 5000;//check Time

    RichTextEditor editor;
    /**
     * Filled by sendPost and joined into the "fixtures" field by requestAPI.
     */
    public List<String> listMatches;
    /**
     * Gathers @ picks into the current edit text and rewrites the content in requestAPI.
     */
    AtDataHelper atDataHelper = new AtDataHelper();
    /**
     * 地理数据
     */
    String mCity = "";
    /**
     * The shared draft instance, so a draft outlives this fragment and is seen by the next one.
     */
    PostData postData = PostData.getInstance();


    /**
     * STATE_HIDE_BOARD hides only the menu and leaves the board visibility and the face icon as
     * they were.
     */
    private void updateUIState() {
        switch (curState) {
            case STATE_NORMAL:
                viewMeun.setVisibility(View.VISIBLE);
                viewInputBoard.setVisibility(View.GONE);
                ivFace.setImageResource(R.drawable.ic_chat_menu_face);
                break;
            case STATE_FACE:
                viewMeun.setVisibility(View.VISIBLE);
                ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                viewInputBoard.setVisibility(View.VISIBLE);
                Tools.hideSoftKeyboard(mContext);
                break;
            case STATE_HIDE_BOARD:
                viewMeun.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every state change goes through here so the menu, the board and the icon are updated with
     * it.
     */
    public void setCurState(int state) {
        curState = state;
        updateUIState();
    }

}
