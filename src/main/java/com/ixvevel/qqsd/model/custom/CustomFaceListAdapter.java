/*
 * Binds each string in a list to a grid cell that shows the string as a label and, beside it, the
 * bitmap decoded from the file path EmojiManager gives for that string.
 */
package com.ixvevel.qqsd.model.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;

import java.util.List;

/**
 * 自定义表情--列表数据适配器
 */
public class CustomFaceListAdapter extends SuperAdapter<String> {

    public CustomFaceListAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.view_face_icon_cust);
    }

    @Override
    protected void onBind(BaseViewHolder holder, String item, int position) {
        // The string itself is the key passed to getPath, and the bitmap is decoded from disk
        // again on every bind.
        holder.setText(R.id.tv_lable, item);
        ((ImageView)holder.getView(R.id.img_icon)).setImageBitmap(BitmapFactory.decodeFile(EmojiManager.get().getPath(item)));
    }
}
