/*
 * Implements a live-room chat input bar as a LinearLayout that inflates view_input_live and wires
 * a text field, send button, emoji pager with a tab strip, a photo strip and action icons for
 * gift, red packet, stop and broadcast. Clicks and touches are turned into calls on one
 * OnBttonlisten callback that the host sets through setonBttonlisten. Most handlers call that
 * callback without a null check, so it must be set before the user touches the bar. The flag
 * isfacekeyb, read by showMenu, decides whether the emoji panel or the soft keyboard is shown.
 * mDataList holds the selected images and is shared with ImagePublishAdapter and the callback. The
 * host forwards activity results to getData, which refreshes the list, the count label and the
 * send button.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.HorizontalAdapter;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class InputFrame_live extends LinearLayout {
    // ****************** 控件 *******************
    ImageView imgInputFace, imgInputBtphoto, imInputredpacket, imInputstop, imInputbroadcast, imInputgift;
    AddTextMyEditText edtInputEdit;
    TextView btInputSend;
    HorizontalListView hlvInputPhoto;
    TextView tvInputPhotoamount;
    LinearLayout livInputPhotoframe, relInputFacelist, viewInputLinearlayout;
    FrameLayout flvInputInputframe;
    ViewPager vpInputFace;
    ImageView imgInputFace2;
    /**
     * Receives every user action from the bar; stays null until setonBttonlisten is called.
     */
    private OnBttonlisten onBttonlisten;


    // ****************** 菜单招牌 *******************
    private final int menushow_FaceList = 1, menushow_Photo = 2, menushow_ShowKeyboard = 3,
            menushow_HidKeyboard = 4, menushow_Gift = 5, menushow_Broadcast = 6, menushow_Repacket = 7,
            menushow_Stop = 8,menushow_hidInputboard=9;

    // ****************** 基本信息 *******************
    public static final int GET_PHOTO = 1;
    /**
     * getData reacts only to these request codes, GET_PHOTO (1) and DELETE_PHOTO (3); any other
     * code is ignored.
     */
    public static final int DELETE_PHOTO = 3;
    /**
     * The adapter holds this same list instance, so the code changes mDataList in place with clear
     * and addAll and then notifies the adapter; assigning a new list would leave the adapter
     * showing the old one.
     */
    public ImagePublishAdapter mphotoAdapter;
    public List<ImageItem> mDataList = new ArrayList<>();

    RecyclerView recyFace;

    Context context;
    private View view;

    int giftDrawable = R.drawable.live_gift;
    int keyDrawable = R.drawable.live_keyboard;
    int faceDrawable = R.drawable.bt_enable_send_face;
    int broadcastDrawable_disable = R.drawable.live_broadcast_disable;
    int broadcastDrawable_able = R.drawable.live_broadcast_able;
    int msgDrable_disable = R.drawable.live_msg_disable;
    int msgDrable_able = R.drawable.live_msg_able;
    /**
     * isfacekeyb is true while the emoji panel replaces the keyboard; isMsgb and isBroadcastb pick
     * the icons and are passed as-is to Stop and Broadcast.
     */
    boolean isfacekeyb = false, isMsgb = false, isBroadcastb = false;

    /**
     * Stores the flag and redraws the stop icon at once, so the icon always matches the value
     * later passed to Stop.
     */
    public void setMsgb(boolean b) {
        isMsgb = b;
        setMsgAble();

    }

    /**
     * Same as setMsgb, but for the broadcast icon and the value passed to Broadcast.
     */
    public void setBroadcastb(boolean b) {
        isBroadcastb = b;
        setBroadcastAble();
    }

    // ****************** 构造函数 *******************
    public InputFrame_live(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Each constructor ends in init(context); the attribute set is accepted but not read.
     */
    public InputFrame_live(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public InputFrame_live(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        init(context);
    }

    /**
     * The order matters: findView fills the view fields that initialdata and onlisten both use.
     */
    private void init(Context context) {
        findView(context);
        initialdata();
        onlisten();
    }

    private void findView(Context context) {
        // The layout is inflated with this as parent but not attached, so it gets this parent's
        // layout params, and is added by hand further down.
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_input_live, this, false);

        // If inflation gives null, every view field stays null and the later init steps fail on
        // first use.
        if (null != view) {
            edtInputEdit = (AddTextMyEditText) view
                    .findViewById(R.id.edt_input_edit);
            btInputSend = (TextView) view
                    .findViewById(R.id.bt_input_send);
            imInputgift = (ImageView) view.findViewById(R.id.im_inputgift);
            imgInputFace2 = (ImageView) view
                    .findViewById(R.id.img_input_face2);
            imgInputBtphoto = (ImageView) view
                    .findViewById(R.id.img_input_btphoto);
            imgInputFace = (ImageView) view.findViewById(R.id.img_input_face);
            imInputredpacket = (ImageView) view
                    .findViewById(R.id.im_inputredpacket);
            imInputstop = (ImageView) view
                    .findViewById(R.id.im_inputredstop);
            imInputbroadcast = (ImageView) view
                    .findViewById(R.id.im_inputbroadcast);

            hlvInputPhoto = (HorizontalListView) view
                    .findViewById(R.id.hlv_input_photo);
            tvInputPhotoamount = (TextView) view
                    .findViewById(R.id.tv_input_photoamount);
            livInputPhotoframe = (LinearLayout) view
                    .findViewById(R.id.liv_input_photoframe);
            vpInputFace = (ViewPager) view.findViewById(R.id.vp_input_face);
            relInputFacelist = (LinearLayout) view
                    .findViewById(R.id.rel_input_facelist);
            flvInputInputframe = (FrameLayout) view
                    .findViewById(R.id.flv_input_inputframe);
            viewInputLinearlayout = (LinearLayout) view
                    .findViewById(R.id.view_input_linearlayout);

            // Horizontal strip of tab icons under the emoji pager, one icon per pager page.
            recyFace = view.findViewById(R.id.recy_horizontal);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyFace.setLayoutManager(layoutManager);


            this.addView(view);
        }
    }

    // ****************** 初始化 *******************
    private void initialdata() {
        edtInputEdit.setHint("说点什么");
        // imglist and facelist are filled in step, so tab icon i and pager page i always refer to
        // the same emoji set.
        final List<Integer> imglist = new ArrayList<>();
        final HorizontalAdapter horizontalAdapter = new HorizontalAdapter(context);
        recyFace.setAdapter(horizontalAdapter);

        List<View> facelist = new ArrayList<>();

        // The built-in emoji page is always page 0 and is bound to the edit field so picked faces
        // go into the text.
        FaceListManage_new faceListManage = new FaceListManage_new(context);
        imglist.add(R.drawable.ic_chat_menu_face);
        faceListManage.setInit(edtInputEdit);
        facelist.add(faceListManage);

        // 自定义表情
        if (EmojiManager.get().isEmojiEnable()) {
            // The custom emoji page is added only when EmojiManager reports it enabled, so the
            // pager has one or two pages.
            imglist.add(R.drawable.custom);
            CustomFaceListManage customFaceListManage = new CustomFaceListManage(context);
            facelist.add(customFaceListManage);

            customFaceListManage.newInstance(EmojiManager.get().getLists(), new CustomFaceListManage.OnSendCustomBackClicked() {
                @Override
                public void senddata(String string, String url) {
                    // A picked custom face is sent at once; strface is kept so the next
                    // ishaveContent call counts it as content.
                    strface = string;
                    onBttonlisten.sendgif(strface);
                }
            });
        }

        horizontalAdapter.setData(imglist);

        // Switching pages scrolls the tab strip and highlights the matching tab; the tab click
        // listener below moves the pager the other way.
        vpInputFace.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    recyFace.smoothScrollToPosition(position);
                    horizontalAdapter.setBg(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                try {
                    vpInputFace.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

        View views[] = new View[facelist.size()];
        for (int i = 0; i < facelist.size(); i++) {
            views[i] = facelist.get(i);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        vpInputFace.setAdapter(adapter);
        // The offscreen limit equals the page count, for example 2 with custom emoji on, so no
        // emoji page is destroyed while swiping.
        vpInputFace.setOffscreenPageLimit(facelist.size());//设置缓存数目为viewpager数目

        mphotoAdapter = new ImagePublishAdapter(context, mDataList);
        hlvInputPhoto.setAdapter(mphotoAdapter);
    }


    // ****************** 主持人特别隐藏，专属 *******************

    boolean iszhuchi = true;

    /**
     * Host mode hides the gift and face buttons and shows the host-only frame; that frame is not
     * cached, so it is looked up on this view each call.
     */
    public void setZhuchi(boolean b) {
        iszhuchi = b;

        imInputgift.setVisibility(b ? GONE : VISIBLE);
        imgInputFace.setVisibility(b ? GONE : VISIBLE);
        this.findViewById(R.id.liv_input_zhichiframe).setVisibility(b ? VISIBLE : GONE);
    }

    // ****************** 监听 *******************

    private void onlisten() {
        // Each of these listeners returns false, so the callback's touch() runs first and the
        // click listener below still fires.
        imgInputBtphoto.setOnTouchListener(onTouchLisener);
        imgInputFace.setOnTouchListener(onTouchLisener);
        imgInputFace2.setOnTouchListener(onTouchLisener);
        imInputredpacket.setOnTouchListener(onTouchLisener);
        imInputstop.setOnTouchListener(onTouchLisener);
        imInputbroadcast.setOnTouchListener(onTouchLisener);
        imInputgift.setOnTouchListener(onTouchLisener);

        btInputSend.setOnClickListener(allOnClickListener);
        edtInputEdit.setOnClickListener(allOnClickListener);
        imgInputFace.setOnClickListener(allOnClickListener);
        imgInputFace2.setOnClickListener(allOnClickListener);
        imgInputBtphoto.setOnClickListener(allOnClickListener);
        imInputredpacket.setOnClickListener(allOnClickListener);
        imInputstop.setOnClickListener(allOnClickListener);
        imInputbroadcast.setOnClickListener(allOnClickListener);
        imInputgift.setOnClickListener(allOnClickListener);


        edtInputEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Send is enabled when the text has any non-space character or at least one image
                // is selected; for example "  " with no images becomes "" and disables it.
                if (edtInputEdit.getText().toString().replace(" ", "").equals("")
                        && mDataList.size() == 0) {// 判断Edittext内是否有数据，如果没有，点击Send按钮，则不进行后续操作
                    btInputSend.setEnabled(false);
                } else {
                    btInputSend.setEnabled(true);
                }
            }
        });

        // Unlike the shared touch listener, this one checks for a null callback, so typing works
        // before setonBttonlisten is called.
        edtInputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (onBttonlisten != null) {
                    onBttonlisten.touch();
                }
                return false;
            }
        });

        try {
            hlvInputPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // A position equal to the image count is one past the last image and opens in
                    // add mode; for example with 3 images, tapping 3 sets isphotoflg true and
                    // tapping 1 sets it false with photoposition 1.
                    isphotoflg = position == getDataSize();
                    photoposition = position;

                    // The picker opens only after the SD card permissions are granted; nothing
                    // happens if they are refused.
                    PermissionHelper.create(context)
                            .setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            openAlum();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the live list, the free slots (at most 9 in total) and the tapped position; it uses
     * isphotoflg and photoposition as set by the caller.
     */
    private void openAlum() {
        onBttonlisten.Photo(isphotoflg, getAvailableSize(), mDataList, photoposition);
    }

    boolean isphotoflg = false;
    int photoposition = 0;

    OnTouchListener onTouchLisener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onBttonlisten.touch();
            return false;
        }
    };


    String strface = "";

    boolean isForbid=false;
    public void setisForbid(boolean b){
        isForbid=b;
    }

    /**
     * Sends every button click through one switch on the view id; ids not listed do nothing.
     */
    OnClickListener allOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edt_input_edit:
                    isfacekeyb = false;
                    showMenu(menushow_ShowKeyboard);
                    break;
                case R.id.im_inputgift:
                    onBttonlisten.gift();
                    isfacekeyb = false;
                    showMenu(menushow_Gift);
                    break;

                case R.id.img_input_btphoto:
                    // The photo button always opens in add mode from position 0, whatever the
                    // strip shows.
                    isphotoflg = true;
                    photoposition = 0;
                    openAlum();
                    break;

                case R.id.img_input_face2:
                case R.id.img_input_face:
                    // The face buttons toggle: from keyboard mode the first tap shows the emoji
                    // panel and hides the keyboard, and the next tap brings the keyboard back.
                    isfacekeyb = !isfacekeyb;
                    showMenu(menushow_FaceList);
                    break;

                case R.id.bt_input_send:// 发送
                    // The callback gets the same list instance that is cleared right after, so it
                    // must copy anything it keeps; when isForbid is set, text and images are kept.
                    onBttonlisten.sendpost(mDataList);
                    if (!isForbid){
                        edtInputEdit.setText("");// 清空数据
                        mDataList.clear();
                        mphotoAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.im_inputredpacket:
                    onBttonlisten.Redpacket();
                    break;

                case R.id.im_inputredstop:
                    onBttonlisten.Stop(isMsgb);
                    break;
                case R.id.im_inputbroadcast:
                    onBttonlisten.Broadcast(isBroadcastb);
                    break;

            }

        }
    };

    // ****************** 两个按钮的激发 *******************
    public void setMsgAble() {
        // Chooses the stop icon from isMsgb; setMsgb calls this after changing the flag.
        imInputstop.setImageResource(isMsgb ? msgDrable_able : msgDrable_disable);
    }

    // ****************** 两个按钮的激发 *******************
    public void setBroadcastAble() {
        imInputbroadcast.setImageResource(isBroadcastb ? broadcastDrawable_able : broadcastDrawable_disable);
    }

    // ****************** 菜单菜单是否显示 *******************

    private void showMenu(int id) {

        // For example, FaceList with isfacekeyb true shows the input frame and emoji list and
        // hides the photo frame; ShowKeyboard always hides the input frame. hidInputboard (9)
        // matches no case below, so it only hides panels and does not change the keyboard.
        flvInputInputframe.setVisibility(isfacekeyb && menushow_ShowKeyboard != id ? VISIBLE : GONE);
        livInputPhotoframe.setVisibility(menushow_Photo == id ? VISIBLE : GONE);
        relInputFacelist.setVisibility(isfacekeyb
                && menushow_FaceList == id ? VISIBLE : GONE);

        // Both face buttons show a keyboard icon while the emoji panel is open, meaning a tap
        // returns to the keyboard.
        imgInputFace.setImageResource(isfacekeyb ? keyDrawable : faceDrawable);
        imgInputFace2.setImageResource(isfacekeyb ? keyDrawable : faceDrawable);

        switch (id) {
            case menushow_ShowKeyboard:
                // The context is cast to Activity, so this view must be built with an Activity
                // context for the keyboard paths.
                Tools.showSoftKeyboard((Activity) context, edtInputEdit);
                break;
            case menushow_HidKeyboard:
                onBttonlisten.hideSoftKeyboard();
                break;
            case menushow_FaceList:
                if (isfacekeyb) {
                    onBttonlisten.hideSoftKeyboard();
                } else {
                    Tools.showSoftKeyboard((Activity) context, edtInputEdit);
                }
                break;
        }
    }

    private boolean isSetHidSentState = true;

    /**
     * Returns 0 when the list is null, so callers can compare positions against it directly.
     */
    public int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    // 唤起键盘
    public void initialSoftKeyboard() {
        edtInputEdit.setFocusable(true);
        edtInputEdit.requestFocus();
        isfacekeyb = false;
        showMenu(menushow_ShowKeyboard);
    }

    // ****************** 设置edit字数限定 *******************
    public void setedtEditwords(int length) {
        edtInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    // ****************** 得到可用图片张数 *******************
    private int getAvailableSize() {
        // At most 9 images: for example 4 selected leaves 5, and the result never goes below 0.
        int availSize = 9 - mDataList.size();
        if (availSize >= 0) {
            return availSize;
        }
        return 0;
    }

    /**
     * Meant to be called from the host Activity's onActivityResult; failures, such as a null
     * Intent, are caught and only printed.
     */
    public void getData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GET_PHOTO:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker returns the whole selection under "image_list", which
                        // replaces the current list; a missing extra keeps the old list, but the
                        // label and button are still refreshed.
                        List<ImageItem> tempList = (List<ImageItem>) data.getSerializableExtra("image_list");
                        if (tempList != null) {
                            mDataList.clear();
                            mDataList.addAll(tempList);
                            mphotoAdapter.notifyDataSetChanged();
                        }

                        // The placeholders in chat_chose are replaced by hand: %1$s with the count
                        // and %2$s with the free slots, for example "4" and "5".
                        String chose = getResources().getString(R.string.chat_chose).replace("%1$s", "" + mDataList.size()).replace("%2$s", String.valueOf(9 - mDataList.size()));
                        tvInputPhotoamount.setText(chose);

                        if (mDataList.size() == 0) {// 判断Edittext内是否有数据，如果没有，点击Send按钮，则不进行后续操作
                            if (edtInputEdit.getText().toString().equals("")) {
                                btInputSend.setEnabled(false);
                            } else {
                                btInputSend.setEnabled(true);
                            }
                        } else {
                            btInputSend.setEnabled(true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case DELETE_PHOTO:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // The preview screen returns the list that remains after deletions, and it
                        // replaces the current list just as in GET_PHOTO.
                        List<ImageItem> tempList = (List<ImageItem>) data.getSerializableExtra("image_list");
                        if (tempList != null) {
                            mDataList.clear();
                            mDataList.addAll(tempList);
                            mphotoAdapter.notifyDataSetChanged();
                        }
                        // Scrolls the strip to the last remaining image, then invalidates the
                        // adapter so every cell is redrawn.
                        hlvInputPhoto.setSelection(mDataList.size() - 1);
                        mphotoAdapter.notifyDataSetInvalidated();
                        //设置已选图片数量
                        String chose = getResources().getString(R.string.chat_chose).replace("%1$s", "" + mDataList.size()).replace("%2$s", String.valueOf(9 - mDataList.size()));
                        tvInputPhotoamount.setText(chose);

                        if (mDataList.size() == 0) {// 判断Edittext内是否有数据，如果没有，点击Send按钮，则不进行后续操作
                            if (edtInputEdit.getText().toString().replace(" ", "").equals("")) {
                                btInputSend.setEnabled(false);
                            } else {
                                btInputSend.setEnabled(true);
                            }
                        } else {
                            btInputSend.setEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public void setEditHint(String hint) {
        edtInputEdit.setHint(hint);
    }

    public int getEditcontentlength() {
        return edtInputEdit.length();
    }

    public String getEditcontent() {
        return edtInputEdit.getText().toString();
    }

    /**
     * Consumes strface: after a custom face is sent with empty text, the first call returns true
     * and the second returns false. Spaces are ignored, so "  " alone counts as empty.
     */
    public boolean ishaveContent() {
        String string = strface + edtInputEdit.getText().toString().replace(" ", "");
        strface = "";
        return string.length() != 0;
    }

    /**
     * Enables or disables every control at once; send is set directly, and the text watcher sets
     * it again on the next text change.
     */
    public void setEnable(boolean boo) {
        edtInputEdit.setEnabled(boo);
        imgInputFace.setEnabled(boo);
        imgInputFace2.setEnabled(boo);
        imgInputBtphoto.setEnabled(boo);
        btInputSend.setEnabled(boo);
        imInputredpacket.setEnabled(boo);
        imInputstop.setEnabled(boo);
        imInputbroadcast.setEnabled(boo);
        imInputgift.setEnabled(boo);

    }

    /**
     * Closes the emoji panel and the input frame but leaves the soft keyboard as it is.
     */
    public  void setHidInputboard(){
        isfacekeyb=false;
        showMenu(menushow_hidInputboard);
    }

    // ****************** 键盘输入框状态 *******************
    public boolean Inputboardstate() {
        // True while the input frame is shown, which showMenu allows only when the emoji panel is
        // open.
        return flvInputInputframe.getVisibility() != GONE;
    }

    public TextView getbtSend(){
        return btInputSend;
    }

    /**
     * Actions the host must handle; touch() is called before any button click, and
     * hideSoftKeyboard is left to the host.
     */
    public interface OnBttonlisten {
        void hideSoftKeyboard();

        void sendgif(String string);

        void gift();

        void sendpost(List<ImageItem> lists);

        void Photo(boolean is, int availsize, List<ImageItem> lists, int position);

        void Redpacket();

        void Stop(boolean is);

        void Broadcast(boolean is);

        void touch();

    }

    /**
     * Must be called before user input, because most listeners call this callback without checking
     * for null.
     */
    public void setonBttonlisten(OnBttonlisten onBttonlisten) {
        this.onBttonlisten = onBttonlisten;
    }
}
