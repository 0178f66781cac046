/*
 * Builds a paged grid of custom face strings inside this layout and reports taps to a callback.
 * newInstance stores the list and the callback, then inflates a pager frame and splits the list
 * into pages of FACE_COUNT entries, each a GridView backed by a sublist adapter. Each grid is
 * tagged with its start and end offsets, so one shared click listener can turn a cell position
 * back into an absolute index. That index is resolved through EmojiManager rather than through the
 * stored list.
 */
package com.ixvevel.qqsd.model.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.MyPagerAdapter;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceListManage extends RelativeLayout {

    /**
     * Faces per page; the page count rounds up by it, e.g. 17 faces give 3 pages holding 8, 8 and
     * 1.
     */
    public static final int FACE_COUNT = 8; // 一屏显示表情个数
    private MyViewPager vpFace; // 表情列表
    private IndicatorView mIndicatorView; // 表情列表view pager指示器
    private Context activity;

    public CustomFaceListManage(Context context) {
        super(context);
        this.activity = context;
    }

    public CustomFaceListManage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
    }

    public CustomFaceListManage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = context;
    }

    List<String> faces;
    OnSendCustomBackClicked onSendCustomBackClicked;
    /**
     * Must run before the view shows anything; a second call inflates and adds another frame
     * instead of replacing the first.
     */
    public void newInstance(List<String> faces, OnSendCustomBackClicked onSendCustomBackClicked){
        this.faces = faces;
        this.onSendCustomBackClicked = onSendCustomBackClicked;
        initView();
    }

    protected void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View face = layoutInflater.inflate(R.layout.view_face_frame, this, false);
        vpFace = (MyViewPager) face.findViewById(R.id.vp_face);
        mIndicatorView = (IndicatorView) face.findViewById(R.id.idv_face_indicator);
        List<View> views = new ArrayList<View>();
        // An empty list gives zero pages, since 0 % 8 == 0, so the pager gets no views.
        int pageCount = faces.size();
        if (pageCount % FACE_COUNT == 0)
            pageCount = pageCount / FACE_COUNT;
        else
            pageCount = pageCount / FACE_COUNT + 1;
        for (int i = 0; i < pageCount; i++) {
            int start = i * FACE_COUNT;
            int end = (i + 1) * FACE_COUNT;
            // Clamps the last page so the sublist stops at the list size, e.g. 16 to 17 rather
            // than 16 to 24.
            if (end > faces.size())
                end = faces.size();
            View view = LayoutInflater.from(activity).inflate(R.layout.view_face_list_custom, null);
            GridView gridView = (GridView) view.findViewById(R.id.gv_face_list);
            // subList returns a view backed by faces, not a copy.
            CustomFaceListAdapter adapter = new CustomFaceListAdapter(activity, faces.subList(start, end));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(onItemClickListener);
            // The Point carries the page start in x and the page end in y for the click listener.
            gridView.setTag(new Point(start, end));
            views.add(view);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(views);
        vpFace.setAdapter(adapter);
        mIndicatorView.setDatas(vpFace);
        // The frame was inflated with attachToRoot false, so it has to be added here to become
        // visible.
        addView(face);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridView gridView = (GridView) parent;
            Point point = (Point) gridView.getTag();
            int start = point.x;
            // The position inside the page plus the page start gives the absolute index, e.g.
            // position 2 on the second page is 8 + 2 = 10.
            int index = position + start;
            if (onSendCustomBackClicked != null) {
                // Label and path both come from EmojiManager at the absolute index, so
                // EmojiManager must hold the faces in the same order as the list passed to
                // newInstance for the right entry to be sent.
                onSendCustomBackClicked.senddata(EmojiManager.get().getFormatEmojiTextAt(index),EmojiManager.get().getPathAt(index));
            }
        }
    };

    /**
     * Callback that receives the formatted label and the file path of a tapped face.
     */
    public interface OnSendCustomBackClicked{
        public void senddata(String lable, String url);
    }
}
