/*
 * Binds chat rows to one of two layouts: left for other users, right for the current user.
 * notifyDataSetChanged first parses every timestamp, marks the first row as dated and derives each
 * later row's header from the gap to its predecessor, then refreshes. Rows from the current user
 * show a progress bar or an error icon according to msgState. Tapping the error icon hands the row
 * to iComCallBackSendAgain.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.File;
import java.util.List;

public class MatchingChatingAdapter extends SuperAdapter<MatchChattingItem> implements
        View.OnClickListener {

    public MatchingChatingAdapter(Context context, List<MatchChattingItem> list) {
        super(context, list, new IMultiItemViewType<MatchChattingItem>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{R.layout.item_match_chat_left, R.layout.item_match_chat_right};
            }

            @Override
            public int getLayoutIDsIndex(MatchChattingItem matchChattingItem, int position) {
                // The returned value is an index into the createLayoutIds array: 0 for left, 1 for
                // right.
                return matchChattingItem.isLeft() ? 0 : 1;
            }
        });
    }

    @Override
    protected void onBind(BaseViewHolder holder, MatchChattingItem item, int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);
        LoaderFactory.getLoader().loadPersonImage(ivHead, item.headimg);

        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        ImageView ivGif = (ImageView) holder.getView(R.id.ivgif);
        // temp[0] is the text and temp[1] a gif file path; the branch below overrides the
        // visibility set next, so with no path the text view is shown even when empty, and with a
        // path it is hidden.
        String[] temp = Tools.changeTextGif(item.content);
        tvContent.setVisibility(temp[0].length() == 0 ? View.GONE : View.VISIBLE);
        tvContent.setText(temp[0]);
        //文字
        if ("".equals(temp[1])) {
            tvContent.setVisibility(View.VISIBLE);
            ivGif.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.GONE);
            ivGif.setVisibility(View.VISIBLE);
            com.ixvevel.qqsd.lib.loader.LoaderFactory.getLoader()
                    .loadGifImg(mContext, ivGif, new File(temp[1]));
        }
        Tools.changeTextToFace(tvContent);

        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        if (item.isShowDate) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(StringUtil.getScoketChatPostTime(item.addtime));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Only other users' rows carry a name and level; the current user's rows show send
        // progress instead.
        if (item.isLeft()) {
            holder.setText(R.id.tvName, item.nickname);
            ImageView ivLevel = (ImageView) holder.getView(R.id.ivLevel);
            ivLevel.setImageResource(Tools.imgLevel(item.level));
        } else {
            setMyMsgLoadingState(item, holder);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        for (MatchChattingItem item : mList) {
            item.convertTime();
        }
        if (mList.size() > 0) {
            mList.get(0).setShowDate(true);
        }
        // Rows already flagged keep their header. For rows at 9:00, 9:05 and 9:20, the first is
        // dated, the second is not (a 5-minute gap) and the third is (a 15-minute gap).
        for (int i = 1; i < mList.size(); i++) {
            MatchChattingItem item = mList.get(i);
            if (!item.isShowDate) {
                item.setShowDate(mList.get(i - 1));
            }
        }
        super.notifyDataSetChanged();
    }

    public void setMyMsgLoadingState(MatchChattingItem item, BaseViewHolder viewHolder) {

        ProgressBar progressBar = (ProgressBar) viewHolder.getView(R.id.progressBar);
        View ivError = viewHolder.getView(R.id.ivError);
        switch (item.msgState) {
            case MatchChattingItem.STATE_ERROR:
                ivError.setVisibility(View.VISIBLE);
                // The row is stored on the icon so onClick can recover it.
                ivError.setTag(item);
                ivError.setOnClickListener(this);
                progressBar.setVisibility(View.GONE);
                break;
            // NONE and SUCCESS look the same: no spinner and no error icon.
            case MatchChattingItem.STATE_NONE:
            case MatchChattingItem.STATE_SUCCESS:
                ivError.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case MatchChattingItem.STATE_SENDING:
                ivError.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    IComCallBacks<MatchChattingItem> iComCallBackSendAgain;

    public void setComCallBackSendAgain(IComCallBacks<MatchChattingItem> iComCallBackSendAgain) {
        this.iComCallBackSendAgain = iComCallBackSendAgain;
    }

    /**
     * The error icon is the only view this adapter registers as a listener, so the tag is always
     * the failed row.
     */
    @Override
    public void onClick(View v) {
        if (iComCallBackSendAgain != null) {
            iComCallBackSendAgain.call((MatchChattingItem) v.getTag());
        }
    }
}
