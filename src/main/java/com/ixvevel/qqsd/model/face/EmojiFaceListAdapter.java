package com.ixvevel.qqsd.model.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;

/**
 * 一页表情的网格适配器：显示下标 [start, end) 的表情，最后多一格删除按钮。
 * 表情格的点击交给 GridView 的 OnItemClickListener，删除格的点击交给 OnEmojBackClickListener。
 */
public class EmojiFaceListAdapter extends BaseAdapter {

    private Context mContext;
    private int start;
    private int end;
    private OnEmojBackClickListener onEmojBackClickListener;

    public EmojiFaceListAdapter(Context context, int start, int end) {
        this.mContext = context;
        this.start = start;
        this.end = end;
    }

    public void setOnEmojBackClickListener(OnEmojBackClickListener onEmojBackClickListener) {
        this.onEmojBackClickListener = onEmojBackClickListener;
    }

    /**
     * 表情数 + 1 个删除格
     */
    @Override
    public int getCount() {
        // For example, start 0 and end 20 give 21 cells, with the delete cell at position 20.
        return end - start + 1;
    }

    @Override
    public Object getItem(int position) {
        // At the delete position this asks for index end, one past the page's faces.
        return EmojiFaceMan.getFaceText(start + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isDelete(int position) {
        return position == end - start;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView ivFace;
        if (convertView == null) {
            ivFace = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.view_face_icon, parent, false);
        } else {
            ivFace = (ImageView) convertView;
        }
        if (isDelete(position)) {
            ivFace.setImageResource(R.drawable.ic_face_del);
            // The listener is set again on every bind because convertView may be a recycled face
            // cell.
            ivFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojBackClickListener != null) {
                        onEmojBackClickListener.onEmojBackClicked(v);
                    }
                }
            });
        } else {
            ivFace.setImageResource(EmojiFaceMan.getFaceResourceId(start + position));
            // 表情格不拦截点击，由 GridView 的 OnItemClickListener 处理
            ivFace.setOnClickListener(null);
            ivFace.setClickable(false);
        }
        return ivFace;
    }

    /**
     * 删除格被点击
     */
    public interface OnEmojBackClickListener {
        void onEmojBackClicked(View view);
    }
}
