/*
 * A RelativeLayout that builds a paged emoji picker and writes chosen faces into a text field.
 * Each setInit overload stores the target and then builds the pages: either a plain EditText, or a
 * RichTextEditor whose current EditText is looked up again on every use. setInit must therefore
 * run before any tap. Each page is a GridView with its own adapter over one index range of
 * EmojiFaceMan. The range is kept in the grid's tag as a Point, so a single shared click listener
 * can map grid positions back to face indexes. A face tap inserts the face at the cursor, and the
 * delete cell sends a DEL key to the same field.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FaceListManage_new extends RelativeLayout implements EmojiFaceListAdapter.OnEmojBackClickListener {
    /**
     * The paging arithmetic in initView uses FACE_COUNT + 1 as the number of faces per page, so
     * changing this value changes both the page count and every page range.
     */
    public static final int FACE_COUNT = 22; //一页中的表情数量
    EmojiFaceMan emojiFaceMan;//表情数据帮助类
    private MyViewPager vpFace; //表情区域
    private IndicatorView mIndicatorView;
    /**
     * Context kept for inflating the pages, building adapters and creating image spans.
     */
    private Context activity;
    private EditText etEdit;
    RichTextEditor editor;
    /**
     * When false, which is the default since no shown code sets it, a tap wraps the face text in
     * an EmojiconSpan image. When true, the raw face text is inserted instead.
     */
    boolean isEditor;

    public FaceListManage_new(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = context;
    }

    public FaceListManage_new(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
    }

    public FaceListManage_new(Context context) {
        super(context);
        this.activity = context;
    }

    public void setInit( EditText etEdit){
        this.etEdit=etEdit;
        initView();
    }
    public void setInit( RichTextEditor etEdit){
        this.editor=etEdit;
        initView();
    }
    /**
     * The rich editor takes precedence, and its current EditText is fetched on every call. Inserts
     * and deletes therefore follow whichever field it currently reports.
     */
    public EditText getEtEdit(){
        if (editor!=null)
            return editor.getCurrentEditText();
        else return etEdit;
    }
    /**
     * 初始化控件
     */
    protected void initView() {
        // The frame is inflated without attaching and then added explicitly. Each call adds
        // another frame, so initView should run once per instance.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View todoView = inflater.inflate(R.layout.view_face_frame, this, false);
        addView(todoView);

        mIndicatorView = (IndicatorView) todoView.findViewById(R.id.idv_face_indicator);
        vpFace = (MyViewPager) todoView.findViewById(R.id.vp_face);

        emojiFaceMan = new EmojiFaceMan();
        List<View> fcAdapterList = new ArrayList<View>();
        int countFace = EmojiFaceMan.getCount();
        // Rounds up at FACE_COUNT + 1 faces per page, so a partly filled last page is kept and
        // no page is built over an empty range.
        int pageCount = (countFace + FACE_COUNT) / (FACE_COUNT + 1);
        // 生成PageView
        for (int i = 0; i < pageCount; i++) {
            View test = LayoutInflater.from(activity).inflate(R.layout.view_face_list, null);
            GridView gridview = (GridView) test.findViewById(R.id.gv_face_list);
            // Each page spans FACE_COUNT + 1 indexes, as counted in pageCount; end is clamped to
            // countFace.
            int start = (FACE_COUNT + 1) * i;
            int end = (FACE_COUNT + 1) * (i + 1);
            // With 50 faces there are (50 + 22) / 23 = 3 pages: 0 to 23, 23 to 46, and 46 to 69,
            // which is clamped here to 50.
            if (end > countFace) {
                end = countFace;
            }
            EmojiFaceListAdapter mFaceAdapter = new EmojiFaceListAdapter(activity, start, end);
            mFaceAdapter.setOnEmojBackClickListener(this);
            gridview.setAdapter(mFaceAdapter);
            gridview.setOnItemClickListener(onItemClickListener);
            // The Point carries start in x and end in y. The shared listener reads it back because
            // it cannot otherwise tell which page's grid was tapped.
            gridview.setTag(new Point(start, end));
            fcAdapterList.add(test);
        }
        vpFace.setAdapter(new MyPagerAdapter(fcAdapterList));
        // 将ViewPager与mIndicatorView绑定
        mIndicatorView.setDatas(vpFace);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridView gv = (GridView) parent;
            Point point = (Point) gv.getTag();

            int start = point.x;
            int end = point.y;
            // The page's start is added to the grid position to get the global face index, so
            // position 5 on the second page (start 23) gives face 28.
            int gvPosition = start + position;
            // 最后一格是删除按钮，不插入表情
            if (position != (end - start)) {
                String emojiTxt = emojiFaceMan.getFaceText(gvPosition);

                if (!isEditor){
                    int resouceId = emojiFaceMan.getFaceResourceId(gvPosition);//将表情变成图片
                    SpannableString spannableString = new SpannableString(emojiTxt);
                    // The image size is the field's text size plus 5dp converted to pixels, so the
                    // face is drawn slightly larger than the surrounding text.
                    spannableString.setSpan(new EmojiconSpan(activity, resouceId, (int) getEtEdit().getTextSize() + Tools.dip2px(activity, 5.0F)), 0, emojiTxt.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The face is inserted at selectionStart only, so any selected text is left in
                    // place rather than replaced.
                    getEtEdit().getText().insert(getEtEdit().getSelectionStart(), spannableString);
                }else {
                    getEtEdit().getText().insert(getEtEdit().getSelectionStart(), emojiTxt);
                }
            }
        }
    };

    @Override
    public void onEmojBackClicked(View view) {
        // A synthetic DEL key-down lets the EditText run its own delete handling at the cursor,
        // rather than this class editing the text directly.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        getEtEdit().onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }
}
