/*
 * Bottom-anchored reply input dialog for a post detail screen that combines a text field, a face
 * panel, a menu panel and a picture strip under one small state machine. Clicks on the face, menu,
 * photo and edit views go through onClick into setCurState, which calls initState only when the
 * state actually changes; initState then shows or hides the panels and swaps the toggle icons. The
 * reply mode (isReplyLouzhu, set through initData) decides whether the menu button opens the menu
 * panel or the @-user picker, and whether the custom face page is offered. Picked images and @
 * results come back through onActivityResult, which the host has to forward. The send button is
 * turned on by non-blank text, any picked picture or a chosen custom face.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerListAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * findViewByID, mContext, hideSoftKeyboard and setFocusEditText are used here without being
 * declared, so they come from IBaseEditDialog.
 */
public class ReplyBoardDialog extends IBaseEditDialog {

    /**
     * 状态（默认，表情，更多，图片）
     */
    public static final int STATE_NORMAL = 0, STATE_FACE = 1, STATE_MENU = 2, STATE_PICTURE = 3;
    /**
     * GET_PHOTO is the request code handed to the image chooser and DELETE_PHOTO is handled the
     * same way in onActivityResult; TAKE_CALL has the value 2, the same as the @-user request code
     * used in atFans and onActivityResult.
     */
    final int GET_PHOTO = 1, TAKE_CALL = 2, DELETE_PHOTO = 3, MAX_PIC_NUM = 9;
    EditText editText;
    Button btSend;
    /**
     * 是否回复楼主
     */
    boolean isReplyLouzhu = true;
    /**
     * Positions handed in by initData; when both are -1 the dialog switches to replying to the
     * thread starter.
     */
    private int firstPosition, secondPosition;

    /**
     * Extra reply text kept for the caller by setAddString; the dialog itself only stores and
     * returns it.
     */
    private String addString;
    /**
     * One of the STATE_ constants, or -1 briefly when setReplyState forces the next setCurState
     * call to rerun initState.
     */
    int curState = STATE_NORMAL;
    ImageView ivFace, ivMenu, imgGifcross;
    FrameLayout flvInputBoard;
    ImageView imgGif;
    RelativeLayout relFaceshow;
    NoScrollViewPager vpFace;
    RecyclerView recyFace;
    LinearLayout llvPhotoframe, llvMenuFrame, relFaceframe;
    /**
     * Pages of the face pager and the icons of the tab strip, kept index-aligned: index 0 is the
     * built-in face page and index 1 the custom face page when emojis are enabled.
     */
    List<View> views;
    MyPagerListAdapter mypage;
    List<Integer> imgids;


    public ImagePublishAdapter mAdapter;//图片列表适配器
    /**
     * Shared with the image chooser and zoom activities and replaced wholesale in
     * onActivityResult; its size drives the send button and the remaining-slot count.
     */
    public List<ImageItem> mDataList = new ArrayList<>();//有序的图片集合
    CustomFaceListManage customFaceListManage;//表情管理相关
    HorizontalAdapter horizontalAdapter;

    /**
     * 回复人手动输入的名字和标记符
     */
    AtDataHelper atDataHelper = new AtDataHelper();

    /**
     * Makes the dialog full width and pins it to the bottom before building the views; the context
     * must be a FragmentActivity because of the cast, and later launches cast mContext to
     * Activity.
     */
    public ReplyBoardDialog(Context context) {
        super(context, R.style.LucencyDialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        initViews((FragmentActivity) context);
        setFocusEditText(editText);
    }


    public View getAtPersonView() {
        return findViewById(R.id.img_input_btcall);
    }

    /**
     * Stores the positions and derives the reply mode: (-1, -1) means replying to the thread
     * starter, and any other pair means replying to someone else. In both cases the panel goes
     * back to STATE_NORMAL through setReplyState.
     */
    public void initData(int firstPosition, int secondPosition) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
        setReplyState(firstPosition == -1 && secondPosition == -1);
    }


    public void setReplyState(boolean isReplyLouzhu) {
        // When the mode flips, curState is set to -1 so the following setCurState(STATE_NORMAL)
        // sees a change and reruns initState; this refreshes the menu icon even if the dialog was
        // already in STATE_NORMAL.
        if (isReplyLouzhu != this.isReplyLouzhu) {
            this.isReplyLouzhu = isReplyLouzhu;
            curState = -1;
        }
        setCurState(STATE_NORMAL);
    }

    public boolean isReplyLouzhu() {
        return isReplyLouzhu;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_post_detail_reply;
    }

    /**
     * Binds the views and wires the face pager, tab strip, picture strip and text watcher. It ends
     * by running initState once and disabling send, so the dialog starts in STATE_NORMAL with the
     * board hidden.
     */
    private void initViews(FragmentActivity context) {
        ivFace = (ImageView) findViewByID(R.id.img_input_face);
        ivMenu = (ImageView) findViewByID(R.id.img_input_menu);
        ivFace.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

        editText = (EditText) findViewByID(R.id.edt_input_edit);
        btSend = (Button) findViewByID(R.id.bt_input_send);

        ivBtPhoto = (ImageView) findViewByID(R.id.img_input_btphoto);
        ivBtPhoto.setOnClickListener(this);

        vpFace = (NoScrollViewPager) findViewByID(R.id.vp_input_face);
        vpFace.setScrollAble(false);//禁止左右滑动

        recyFace = (RecyclerView) findViewByID(R.id.recy_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyFace.setLayoutManager(layoutManager);

        flvInputBoard = (FrameLayout) findViewByID(R.id.flv_input_inputframe);

        llvPhotoframe = (LinearLayout) findViewByID(R.id.liv_input_photoframe);
        hlsvPhoto = (HorizontalListView) findViewByID(R.id.hlv_input_photo);
        tvPhotoamount = (TextView) findViewByID(R.id.tv_input_photoamount);
        llvMenuFrame = (LinearLayout) findViewByID(R.id.liv_input_menuframe);
        relFaceframe = (LinearLayout) findViewByID(R.id.rel_input_facelist);
        relFaceshow = (RelativeLayout) findViewByID(R.id.rel_frame_faceshow);
        imgGifcross = (ImageView) findViewByID(R.id.img_facecross);

        imgGif = (ImageView) findViewByID(R.id.img_face);

        // The built-in face page always exists; the custom page is added only when emojis are
        // enabled, so views holds one or two pages.
        views = new ArrayList<>();
        imgids = new ArrayList<>();
        horizontalAdapter = new HorizontalAdapter(mContext);
        recyFace.setAdapter(horizontalAdapter);

        //兔斯基、暴走熊表情
        FaceListManage_new faceListManage_new = new FaceListManage_new(context);
        imgids.add(R.drawable.ic_chat_menu_face);
        faceListManage_new.setInit(editText);
        views.add(faceListManage_new);

        //自定义表情管理
        if (EmojiManager.get().isEmojiEnable()) {
            imgids.add(R.drawable.custom);
            customFaceListManage = new CustomFaceListManage(context);
            views.add(customFaceListManage);
            // Starting with true tells setShowMoreFace that the custom tab is already present, so
            // it is not appended a second time.
            isMoreface = true;
            customFaceListManage.newInstance(EmojiManager.get().getLists(),
                    new CustomFaceListManage.OnSendCustomBackClicked() {
                        @Override
                        public void senddata(String str, String url) {
                            strface = str;
                            LoaderFactory.getLoader().loadGifImg(mContext, imgGif, new File(url));
                            relFaceshow.setVisibility(View.VISIBLE);
                            btSend.setEnabled(true);
                        }
                    });
            imgGifcross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relFaceshow.setVisibility(View.GONE);
                    strface = "";
                    if (editText.getText().toString().trim().length() == 0 && mDataList.size() == 0)
                        btSend.setEnabled(false);
                }
            });
        }
        // Tab icons are set only after the optional page is added, so the strip count matches the
        // pager.
        horizontalAdapter.setData(imgids);


        mypage = new MyPagerListAdapter(views);
        vpFace.setAdapter(mypage);
        vpFace.setOffscreenPageLimit(0);


        mAdapter = new ImagePublishAdapter(context, mDataList);
        hlsvPhoto.setAdapter(mAdapter);
        hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A position equal to the list size, one past the last picture, opens the album;
                // for example, with 2 pictures positions 0 and 1 open the zoom view and position 2
                // adds more. STATE_PICTURE is passed as the zoom request code.
                if (position == mDataList.size()) {
                    openAlbum();
                } else {
                    ImageZoomActivity.launch((Activity) mContext, mDataList, position, STATE_PICTURE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is disabled only when the trimmed text is empty and no picture is picked;
                // once the text changes, a chosen custom face alone does not keep it enabled.
                if (editText.getText().toString().trim().length() == 0 && mDataList.size() == 0) {
                    btSend.setEnabled(false);
                } else {
                    btSend.setEnabled(true);
                }
            }
        });
        editText.setOnClickListener(this);
        // atDataHelper works on this field, and getEditcontent reads the reply text through it.
        atDataHelper.setEditText(editText);

        // curState is still STATE_NORMAL at this point, so this call hides the input board and
        // sets the default icons.
        initState();
        getBtSend().setEnabled(false);

        //viewpager滑动的事件
        vpFace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // initState reads nowposition to decide whether the custom face preview should
                    // be visible.
                    nowposition = position;
                    //标签栏随着viewpager的滑动而滑动
                    recyFace.smoothScrollToPosition(position);
                    horizontalAdapter.setBg(position);
                    // The preview shows only on page 1, the custom face page, and only while a
                    // custom face is chosen.
                    if (relFaceshow != null)
                        relFaceshow.setVisibility(!"".equals(strface) && position == 1 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                try {
                    // Selecting the pager page fires onPageSelected, which scrolls and highlights
                    // the matching tab.
                    vpFace.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void onDestoryCallBack() {

    }

    /**
     * 回复之后相应的初始化
     */
    public void resetState() {
        // After a reply this clears pictures, text and the custom face, and leaves send disabled
        // in STATE_NORMAL.
        setCurState(STATE_NORMAL);
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        getEditText().setText(null);
        getBtSend().setEnabled(false);
        strface = "";
    }

    /**
     * 记录从通知页面弹出的dialog需要加入的回复内容
     */
    public void setAddString(String addString) {
        this.addString = addString;
    }

    public String getAddString() {
        return addString;
    }

    /**
     * 自定义表情
     */
    String strface = "";

    private String getCustomFace() {
        return strface;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    /**
     * Returns each picked image's sourcePath in list order; an empty list gives an empty array.
     */
    public String[] getArrImags() {
        int len = mDataList.size();
        String[] arr = new String[len];
        for (int i = 0; i < len; i++) {
            arr[i] = mDataList.get(i).sourcePath;
        }
        return arr;
    }

    public List<ImageItem> getmDataList() {
        return mDataList;
    }

    /**
     * Free picture slots out of nine; for example, 9 - 3 = 6 with three picked. The result is
     * passed to the chooser as its limit and shown in the counter.
     */
    private int getAvailableSize() {
        return 9 - mDataList.size();
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.img_input_btcall, R.id.img_input_btphoto};
    }

    /**
     * The host supplies the send handler; the dialog only manages the button's enabled state.
     */
    public void setOnSendClickListener(View.OnClickListener listener) {
        btSend.setOnClickListener(listener);
    }

    //@用户
    private void atFans() {
        // The picker opens only when isLoginAndRedict returns true; its request code 2 comes back
        // through onActivityResult as the @ result.
        if (LoginManager.isLoginAndRedict(mContext)) {
            AppLauncherUtils.startFragmentForRestult(mContext, ATFragment.class, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_input_face:
                hideSoftKeyboard();
                // Toggle: pressing the face button while the face board is open returns to
                // STATE_NORMAL.
                setCurState(STATE_FACE == curState ? STATE_NORMAL : STATE_FACE);
                break;
            case R.id.img_input_menu://更多
                hideSoftKeyboard();
                // In thread-starter mode the menu button toggles the menu panel; otherwise it
                // shows the @ icon (see getMenuDrawable) and opens the @-user picker.
                if (isReplyLouzhu) {
                    setCurState(STATE_MENU == curState ? STATE_NORMAL : STATE_MENU);
                } else {
                    atFans();//做判断，判断是否为楼主，根据判断结果决定跳到的页面
                }
                break;
            case R.id.img_input_btphoto://添加图片
                // The picture panel opens at once, but the album opens automatically only when no
                // picture is picked yet; after that, the strip's trailing cell adds more.
                setCurState(STATE_PICTURE);
                if (mDataList.size() == 0) {
                    openAlbum();
                }
                break;
            case R.id.img_input_btcall:
                atFans();
                break;
            case R.id.edt_input_edit:
                setCurState(STATE_NORMAL);
                break;
        }
    }

    private void openAlbum() {
        // The chooser opens only after the storage permissions in Constants.SDCardPermissions are
        // granted; it receives the current list and the free slot count, and its result returns
        // with GET_PHOTO.
        PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                ImageChooseActivity.launch((Activity) mContext, mDataList, getAvailableSize(), GET_PHOTO);
            }
        });
    }

    /**
     * 统一控制状态切换
     */
    public void setCurState(int newState) {
        // Setting the same state again does nothing, which is why setReplyState writes -1 first
        // when it needs a forced refresh.
        if (newState != curState) {
            this.curState = newState;
            initState();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getBtSend() {
        return btSend;
    }

    public void setSendBtnEnable(boolean z) {
        getBtSend().setEnabled(z);
    }

    ImageView ivBtPhoto;//+图标

    HorizontalListView hlsvPhoto;//图片选择器

    public String getEditcontent() {
        // Reply text is the @-aware edit content followed by the custom face string, which is
        // empty unless a custom face was chosen.
        return atDataHelper.getEditContent() + getCustomFace();
    }

    TextView tvPhotoamount;


    /**
     * 处理选图结果和@的结果
     */
    public void onActivityResult(int requestCode, Intent adress) {
        switch (requestCode) {
            case DELETE_PHOTO:
            case GET_PHOTO:
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) adress.getSerializableExtra("image_list");
                // If the extra is absent the list stays as it was, but the counter and the send
                // button are still recomputed.
                if (images != null) {
                    mDataList.clear();
                    mDataList.addAll(images); // 根据实际选择的图片更新列表数据
                    mAdapter.notifyDataSetChanged();
                }
                String format = String.format(mContext.getResources().getString(R.string.chat_chose), mDataList.size() + "", getAvailableSize() + "");
                tvPhotoamount.setText(format);
                // With any picture, send stays enabled; with none, it follows whether the trimmed
                // text is blank.
                if (mDataList.size() == 0) {
                    if (getEditText().getText().toString().trim().length() == 0) {
                        btSend.setEnabled(false);
                    } else {
                        btSend.setEnabled(true);
                    }
                } else {
                    btSend.setEnabled(true);
                }
                break;
            case 2://@的结果
                atDataHelper.collectDatas(adress);
                break;
        }
    }

    /**
     * Outside thread-starter mode the menu button always shows the @ icon, whatever icon the state
     * asked for.
     */
    private int getMenuDrawable(int img) {
        return isReplyLouzhu ? img : R.drawable.ic_chat_menu_at;
    }

    /**
     * 切换是否显示自定义表情
     * isMoreface:是否需要自定义表情
     */
    boolean isMoreface = false;

    /**
     * Adds or removes the custom face tab icon to match the reply mode. It returns early when only
     * the built-in page exists or when the requested mode is already set; after a change it jumps
     * the pager to page 0 and reloads the tabs. Only imgids changes here, not views.
     */
    private void setShowMoreFace(boolean isMoreface) {
        if (views.size() < 2)
            return;//不够两个则返回，否则下方的remove会出错
        if (this.isMoreface == isMoreface) {
            return;
        }
        this.isMoreface = isMoreface;
        if (isMoreface) {
            imgids.add(R.drawable.custom);
        } else {
            imgids.remove(1);
        }
        vpFace.setCurrentItem(0);
        horizontalAdapter.setData(imgids);
    }

    int nowposition = 0;

    /**
     * Applies curState to the views. STATE_NORMAL only hides the whole board; each other state
     * shows the board with exactly one of the photo, menu and face frames and hides the soft
     * keyboard. A value such as -1 changes nothing.
     */
    public void initState() {
        switch (curState) {
            case STATE_NORMAL:
                ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_add));
                ivFace.setImageResource(R.drawable.ic_chat_menu_face);
                flvInputBoard.setVisibility(View.GONE);
                break;
            case STATE_FACE:
                flvInputBoard.setVisibility(View.VISIBLE);
                ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_add));
                ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                llvPhotoframe.setVisibility(View.GONE);
                llvMenuFrame.setVisibility(View.GONE);
                relFaceframe.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                // Custom faces are offered only when replying to the thread starter; in the other
                // mode the tab is dropped and any chosen custom face is discarded.
                if (isReplyLouzhu) {
                    setShowMoreFace(true);
                    // The preview shows only when a custom face is chosen and a page other than 0
                    // is visible.
                    relFaceshow.setVisibility(("".equals(strface) || nowposition == 0) ? View.GONE : View.VISIBLE);
                } else {
                    setShowMoreFace(false);
                    strface = "";
                    relFaceshow.setVisibility(View.GONE);
                }
                break;
            case STATE_MENU:
                flvInputBoard.setVisibility(View.VISIBLE);
                ivMenu.setImageResource(getMenuDrawable(R.drawable.ic_chat_menu_keyboard));
                ivFace.setImageResource(R.drawable.ic_chat_menu_face);
                llvPhotoframe.setVisibility(View.GONE);
                llvMenuFrame.setVisibility(View.VISIBLE);
                relFaceframe.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case STATE_PICTURE:
                // STATE_PICTURE leaves the toggle icons as they were.
                flvInputBoard.setVisibility(View.VISIBLE);
                llvPhotoframe.setVisibility(View.VISIBLE);
                llvMenuFrame.setVisibility(View.GONE);
                relFaceframe.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
        }
    }

}
