/*
 * Fills a pager with grids of the built-in faces from EmojiFaceMan and inserts a tapped face into
 * a text field. One of the two initDatas overloads must be called first; it stores the pager, the
 * target and the indicator, and builds the pages. When a RichTextEditor is given, inserts go to
 * its current field; otherwise they go to the plain EditText. Each page holds FACE_COUNT + 1
 * faces, and its grid is tagged with start and end offsets that the click listener uses to find
 * the absolute face index. Delete presses reported by the adapter are forwarded as delete key
 * events to the same field.
 */
package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class FaceListManage implements EmojiFaceListAdapter.OnEmojBackClickListener {

    public static final int FACE_COUNT = 22; // 一屏显示表情个数
    /**
     * Only static members of EmojiFaceMan are used, so this instance serves as nothing more than a
     * handle.
     */
    EmojiFaceMan emojiFaceMan;
    private ViewPager vpFace; // 表情列表
    private IndicatorView mIndicatorView; // 表情列表view pager指示器
    private Context activity;
    private EditText etEdit;
    RichTextEditor editor;
    /**
     * Defaults to false, which takes the image-span branch below; true inserts the plain bracketed
     * text instead.
     */
    boolean isEditor;

    public FaceListManage(Context activity) {
        this.activity = activity;
    }

    public void initDatas(ViewPager vpFace, EditText etEdit, IndicatorView mIndicatorView) {
        this.vpFace = vpFace;
        this.etEdit = etEdit;
        this.mIndicatorView = mIndicatorView;
        init();
    }

    public void initDatas(ViewPager vpFace, RichTextEditor editor, IndicatorView mIndicatorView) {
        this.vpFace = vpFace;
        this.editor = editor;
        this.mIndicatorView = mIndicatorView;
        init();
    }

    /**
     * The rich editor's current field wins when an editor is set; if neither target was set this
     * returns null.
     */
    public EditText getEtEdit() {
        if (editor != null)
            return editor.getCurrentEditText();
        return etEdit;
    }


    private void init() {
        emojiFaceMan = new EmojiFaceMan();
        List<View> views = new ArrayList<View>();
        int pageCount = emojiFaceMan.getCount();
        // Rounds up at FACE_COUNT + 1 faces per page, so a partly filled last page is kept.
        pageCount = (pageCount + FACE_COUNT) / (FACE_COUNT + 1);
        // With the 85 names, (85 + 22) / 23 = 4 pages, covering 0-23, 23-46, 46-69 and 69-85.
        int BUCKET = FACE_COUNT + 1;
        for (int i = 0; i < pageCount; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_face_list, null);
            GridView gridView = (GridView) view.findViewById(R.id.gv_face_list);
            int start = i * BUCKET;
            int end = (i + 1) * BUCKET;
            if (end > emojiFaceMan.getCount())
                end = emojiFaceMan.getCount();
            EmojiFaceListAdapter adapter = new EmojiFaceListAdapter(activity, start, end);
            // The adapter reports its delete action back to onEmojBackClicked.
            adapter.setOnEmojBackClickListener(this);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(onItemClickListener);
            gridView.setTag(new Point(start, end));
            views.add(view);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        vpFace.setAdapter(adapter);
        mIndicatorView.setDatas(vpFace);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridView gridView = (GridView) parent;
            Point point = (Point) gridView.getTag();
            int start = point.x;
            int end = point.y;
            int index = position + start;
            // A position equal to the number of faces on the page is one past the last face and
            // inserts nothing, e.g. position 16 on the last page, which runs from 69 to 85.
            boolean isDel = (position == end - start);
            if (isDel)
                return;

            String text = emojiFaceMan.getFaceText(index);
            if (!isEditor) {
                int iconId = emojiFaceMan.getFaceResourceId(index);
                SpannableString spannableString = new SpannableString(text);
                // The span is a square whose side is the field's text size plus what Tools.dip2px
                // returns for 5.
                EmojiconSpan imageSpan = new EmojiconSpan(activity, iconId, (int) getEtEdit().getTextSize() + Tools.dip2px(activity, 5));
                // The span covers the whole bracketed text, so those characters stay in the field
                // while the image is drawn in their place.
                spannableString.setSpan(imageSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the selection start; any selected text is left in place, not
                // replaced.
                getEtEdit().getText().insert(getEtEdit().getSelectionStart(), spannableString);
            } else {
                getEtEdit().getText().insert(getEtEdit().getSelectionStart(), text);
            }
        }
    };

    @Override
    public void onEmojBackClicked(View view) {
        // Sends only a key-down for delete to the current field, so the field handles it as it
        // would a delete key press.
        KeyEvent event = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
        getEtEdit().onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }
}
