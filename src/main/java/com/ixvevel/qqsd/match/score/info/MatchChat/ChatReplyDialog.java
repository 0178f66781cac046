/*
 * Bottom-anchored, full-width reply dialog with an edit box, a send button and a face panel that
 * can be toggled open. The panel is a ViewPager of face pages tied to a horizontal RecyclerView of
 * tab icons, so swiping moves the tab highlight and tapping a tab moves the page. curState holds
 * either the keyboard (normal) state or the face state; setCurState changes it and initState
 * applies it to the views. Results leave only through SendClickCallback: typed text, a custom face
 * id as a gif, and keyboard visibility on each state change and on dismiss.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.HorizontalAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.custom.CustomFaceListManage;
import com.ixvevel.qqsd.model.face.FaceListManage_new;

import java.util.ArrayList;
import java.util.List;

public class ChatReplyDialog extends IBaseEditDialog {
    /**
     * Keyboard state: the face panel is hidden and the callback is told the keyboard is shown.
     */
    public static final int STATE_NORMAL = 0;
    /**
     * Face state: the face panel is visible and the soft keyboard is hidden.
     */
    public static final int STATE_FACE = 1;
    RecyclerView recyFace;

    /**
     * Read by initState; every change goes through setCurState so the views stay in step with it.
     */
    int curState = STATE_NORMAL;//当前状态
    //控件    View
    ImageView ivFace;
    EditText editText;
    Button btSend;
    LinearLayout relFaceframe;
    //回调
    public SendClickCallback sendClickCallback;
    /**
     * Face pages, kept in the same order as the tab icon list so that page index i matches tab
     * index i.
     */
    List<View> views;

    /**
     * The window is stretched to full width and pinned to the bottom before the views are built.
     * initState runs inside initViews while no callback can be set yet, so that first pass never
     * notifies.
     */
    public ChatReplyDialog(Context context) {
        super(context, R.style.LucencyDialog);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        this.getWindow().setGravity(Gravity.BOTTOM);
        initViews(context);
        setFocusEditText(editText);
    }

    private void initViews(Context context) {
        ivFace = (ImageView) findViewByID(R.id.img_input_face);
        ivFace.setOnClickListener(this);
        editText = (EditText) findViewByID(R.id.edt_input_edit);
        btSend = (Button) findViewByID(R.id.bt_input_send);
        ViewPager mPager = (ViewPager) findViewByID(R.id.vp_input_face);
        recyFace = (RecyclerView) findViewByID(R.id.recy_horizontal);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyFace.setLayoutManager(layoutManager);

        relFaceframe = (LinearLayout) findViewByID(R.id.rel_input_facelist);

        // Lists views and list grow together: entry 0 is always the standard face page with its
        // icon, and entry 1 (the custom page) exists only when emoji is enabled.
        views = new ArrayList<>();
        //图标
        List<Integer> list = new ArrayList<>();

        HorizontalAdapter adapter = new HorizontalAdapter(mContext);
        recyFace.setAdapter(adapter);
        //图标
        FaceListManage_new qFace = new FaceListManage_new(context);
        list.add(R.drawable.ic_chat_menu_face);

        qFace.setInit(editText);
        views.add(qFace);
        //自定义表情
        if (EmojiManager.get().isEmojiEnable()){
            list.add(R.drawable.custom);
            CustomFaceListManage myFace = new CustomFaceListManage(context);
            views.add(myFace);
            // Only title_id reaches the callback as the gif argument; dpt_id is not passed on.
            myFace.newInstance(EmojiManager.get().getLists(), new CustomFaceListManage.OnSendCustomBackClicked() {
                @Override
                public void senddata(String title_id, String dpt_id) {
                    if (sendClickCallback!=null){
                        sendClickCallback.sendGif(title_id);
                    }
                }
            });
        }
        adapter.setData(list);

        // The pager adapter takes an array, so the list is copied in page order.
        View[] views1 = new View[views.size()];
        for (int i = 0; i < views.size(); i++) {
            views1[i] = views.get(i);
        }
        mPager.setAdapter(new MyPagerAdapter(views1));
        // The limit equals the page count, so the pager keeps every face page alive instead of
        // rebuilding pages on swipe.
        mPager.setOffscreenPageLimit(views.size());
        // The send button follows the trimmed text, so input of only spaces, such as "   ", keeps
        // it disabled.
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText.getText().toString().trim().length() == 0) {
                    btSend.setEnabled(false);
                } else {
                    btSend.setEnabled(true);
                }
            }
        });
        editText.setOnClickListener(this);
        initState();
        // The box starts empty and the watcher has not fired yet, so the button is disabled
        // explicitly.
        btSend.setEnabled(false);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendClickCallback != null) {
                    // Sends the trimmed text; the box is not cleared here, and resetState exists
                    // for that.
                    sendClickCallback.sendContent(getEditcontent());
                }
            }
        });
        //绑定Viewpager与RecyclerView
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    recyFace.smoothScrollToPosition(position);
                    adapter.setBg(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int postion) {
                try {
                    // Selecting the page triggers onPageSelected above, which then updates the tab
                    // highlight.
                    mPager.setCurrentItem(postion);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 状态重置
     */
    public void resetState() {
        //表情状态
        setCurState(STATE_NORMAL);
        //编辑框清空
        getEditText().setText(null);
        //发送按钮重置
        getBtSend().setEnabled(false);
    }

    public void setSendClickCallback(SendClickCallback sendClickCallback) {
        this.sendClickCallback = sendClickCallback;
    }

    /**
     * The face icon hides the keyboard and toggles between the two states; tapping the edit box
     * always returns to the keyboard state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_input_face:
                hideSoftKeyboard();
                setCurState(curState == STATE_FACE ? STATE_NORMAL : STATE_FACE);
                break;
            case R.id.edt_input_edit:
                //编辑
                setCurState(STATE_NORMAL);
                break;
        }
    }

    /**
     * 设置状态
     *
     * @param stateFace
     */
    public void setCurState(int stateFace) {
        if (stateFace != curState) {
            curState = stateFace;
            initState();
        }
    }

    /**
     * 获取编辑框
     *
     * @return
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 获取编辑框内容
     *
     * @return
     */
    public String getEditcontent() {
        // Trimmed, matching the rule that enables the send button.
        return editText.getText().toString().trim();
    }

    /**
     * 获取send
     *
     * @return
     */
    public Button getBtSend() {
        return btSend;
    }

    /**
     * 设置sendButton 是否可用
     */
    public void setSendBtnEnable(boolean enable) {
        getBtSend().setEnabled(enable);
    }

    /**
     * 初始化状态
     */
    public void initState() {
        //状态
        switch (curState) {
            case STATE_NORMAL:  //普通
                ivFace.setImageResource(R.drawable.ic_chat_menu_face);
                relFaceframe.setVisibility(View.GONE);
                if (sendClickCallback != null) {
                    sendClickCallback.showkeyboard(true);
                }
                break;
            case STATE_FACE:     //表情
                ivFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                relFaceframe.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
                if (sendClickCallback != null) {
                    sendClickCallback.showkeyboard(false);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Returns to the keyboard state on each show; this notifies the callback only if the
        // dialog was left in the face state.
        setCurState(STATE_NORMAL);
    }

    @Override
    public void dismiss() {
        // Reports the keyboard as shown before closing, whatever the current state.
        if (sendClickCallback != null) {
            sendClickCallback.showkeyboard(true);
        }
        super.dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_send_menu_board_match_chat;
    }

    /**
     * sendGif receives the title_id from the custom face page; sendContent receives the trimmed
     * text.
     */
    public interface SendClickCallback {

        void sendGif(String path);

        void sendContent(String content);

        void showkeyboard(boolean isShow);
    }
}
