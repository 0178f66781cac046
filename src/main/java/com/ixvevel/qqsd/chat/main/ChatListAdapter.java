/*
 * Turns a list of chat posts into rows of three kinds: a divider for null entries, a banner-style
 * "argue" row, and a full post row. The view-type callback passed to the constructor picks the
 * layout for each item, and onBind fills that layout, showing or hiding sub-views based on item
 * flags (vote, paid expert post, viewpoint, video) and on adapter-wide switches. The setters only
 * write fields that are read at bind time, so they take effect on rows bound after the call.
 * Avatar and username clicks go through the adapter's own onClick, which finds the item from the
 * row position stored in the view tag during binding.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.FlagImageView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.Arrays;
import java.util.List;

public class ChatListAdapter extends SuperAdapter<ChatListItem> implements View.OnClickListener {
    /**
     * When true, rows that are not votes show the buy count in tv_recommread. Vote rows show their
     * vote count instead.
     */
    private boolean isShowBuySum = false;
    /**
     * Gates the avatar and username clicks in onClick. Clicks still reach onClick but do nothing
     * when this is false.
     */
    private boolean isClickLogo = true;
    /**
     * When true, the pay logo is hidden on every full post row, after the expert block has set it.
     */
    private boolean isHaveBuy = false;
    /**
     * Selects the analytics event that onClick logs: 1 and 2 each log an event, and any other
     * value logs nothing but still opens the profile.
     */
    private int from = 0;

    public ChatListAdapter(Context context, List<ChatListItem> mDatas) {
        super(context, mDatas, new IMultiItemViewType<ChatListItem>() {
            @Override
            public int[] createLayoutIds() {
                // The order matters because getLayoutIDsIndex returns an index into this array: 0
                // is the full post row, 1 is the argue row and 2 is the divider.
                return new int[]{R.layout.item_chat_list, R.layout.item_chat_list001, R.layout.view_line_1_deep};
            }

            @Override
            public int getLayoutIDsIndex(ChatListItem data, int position) {
                if (data == null) {
                    // Null entries act as dividers. onBind returns early for them, so the divider
                    // layout is never bound.
                    return 2;
                } else if (data.isArgue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * 是否显示 v_line15 分隔线
     */
    boolean isshowLine15 = false;

    public void setSHowLine15(boolean isshowlin15) {
        this.isshowLine15 = isshowlin15;
    }

    public void setShowBuySum(boolean isShowBuySum) {
        this.isShowBuySum = isShowBuySum;
    }

    public void setHaveBuy(boolean isHaveBuy) {
        this.isHaveBuy = isHaveBuy;
    }

    public void setClickLogo(boolean isClicklogo) {
        this.isClickLogo = isClicklogo;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected void onBind(BaseViewHolder holder, ChatListItem item, int position) {
        // Divider rows (null items) need no binding.
        if (null == item) {
            return;
        }
        int lid = holder.getLayoutResId();
        if (lid == R.layout.item_chat_list001) {
            // A missing agrees object is replaced with an empty one and written back into the
            // item, so the fields below never read from null.
            if (Tools.isObjectEmpty(item.agrees)) {
                item.agrees = new ChatListItem.Argees();
            }
            final ChatListItem.Argees data = item.agrees;
            ImageView imageView = holder.getView(R.id.niv_img);
            LoaderFactory.getLoader().loadImage(imageView, data.img);
            View contentView = holder.getView(R.id.rel_argueframe);
            int defaultWidth = 640;//默认宽
            int defaultHeight = 189;//默认高
            // The frame height comes from the screen width and the 640 by 189 default size. This
            // keeps the banner at that proportion on any screen.
            int height = Loaders.getRealHeight(AppDeviceInfo.mScreenWidth, defaultWidth, defaultHeight);
            contentView.getLayoutParams().height = height;
            // Setting the params again after changing the height makes the view lay itself out
            // with the new value.
            contentView.setLayoutParams(contentView.getLayoutParams());
            holder.setText(R.id.tv_subject, data.subject);
            holder.setText(R.id.tv_num, item.arguecount + "人参与");
            holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE : View.GONE);
        } else {
            holder.setVisibility(R.id.v_line15, isshowLine15 ? View.VISIBLE : View.GONE);
            UserImageView userImageView = holder.getView(R.id.cim_headimg);
            userImageView.setUserImage(item);
            // The position tag is what onClick reads to find the item. A recycled view gets a
            // fresh tag on every bind.
            userImageView.setTag(position);
            userImageView.setOnClickListener(this);

            TextView tvUsername = holder.getView(R.id.tv_username002);
            tvUsername.setText(item.username);

            ImageView userLeve = holder.getView(R.id.im_level);
            userLeve.setImageResource(Tools.imgLevel(item.level));

            // Applied after the name text is set, so the VIP styling acts on the current username.
            Tools.setVipName(tvUsername, item.isVip());
            //view-event
            tvUsername.setTag(position);
            tvUsername.setOnClickListener(this);

            holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));

            TextView tvTitle = holder.getView(R.id.tv_title);
            if (TextUtils.isEmpty(item.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.title);
                Tools.changeTextToFace(tvTitle);
            }

            TextView tvContent = holder.getView(R.id.tv_content);
            if (TextUtils.isEmpty(item.partcontent)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.partcontent);
                Tools.changeTextToFace(tvContent);
            }

            holder.setVisibility(R.id.iv_hotlogo, item.isHot() ? View.VISIBLE : View.GONE);

            final TextView tvIsreply = holder.getView(R.id.tv_isreply);
            final TextView tvismerit = holder.getView(R.id.tv_support);
            final TextView tvRecommread = holder.getView(R.id.tv_recommread);
            final VoteView voteView = holder.getView(R.id.vote_vote);
            // Vote rows show the participation count and a static vote view with no animation or
            // hand icon. The buy count is never shown here, even when isShowBuySum is true.
            if (item.isVote()) {
                tvRecommread.setVisibility(View.VISIBLE);
                tvRecommread.setText(item.votecount + "人参与投票");
                voteView.setVisibility(View.VISIBLE);
                voteView.setHasAnimation(false);
                voteView.setHasHandIcon(false);
                voteView.setDatas(item.votes, null);
            } else {
                if (isShowBuySum) {
                    tvRecommread.setVisibility(View.VISIBLE);
                    tvRecommread.setText(item.buynum + "人已购买");
                } else {
                    tvRecommread.setVisibility(View.GONE);
                }
                voteView.setVisibility(View.GONE);
            }
            // Reply and support counts appear only on posts that are neither paid expert posts nor
            // votes.
            if (item.isExpertFee() || item.isVote()) {
                tvIsreply.setVisibility(View.GONE);
                tvismerit.setVisibility(View.GONE);
            } else {
                tvIsreply.setText(item.commentcount);
                tvismerit.setText(item.supportcount);
                // The support icon reflects whether the current item is supported, so a recycled
                // row never keeps the previous icon.
                TextViewUtils.setDrawable(tvismerit, item.isSupport() ? R.drawable.chat_like : R.drawable.chat_unlike, 0);
                tvIsreply.setVisibility(View.VISIBLE);
                tvismerit.setVisibility(View.VISIBLE);
            }

            TextView tvExperttype = holder.getView(R.id.tv_experttype);
            TextView tvIsRefund = holder.getView(R.id.tv_isrefund);
            TextView iv_paylogo = holder.getView(R.id.iv_paylogo);
            // Paid expert posts show a refund label and a pay logo. The logo reads "unlocked" as
            // text once paid, or shows only a lock icon otherwise, and is hidden on the user's own
            // posts.
            if (item.isExpertFee()) {
                final BasePostTypeItem.Fixtures fixtures = item.fixtures;
                boolean isRefund = fixtures.isRefund();
                tvIsRefund.setVisibility(isRefund ? View.VISIBLE : View.GONE);
                tvIsRefund.setText(fixtures.getRefundStr());
                tvExperttype.setVisibility(View.VISIBLE);
                tvExperttype.setText(item.typename);
                boolean isPay = fixtures.isPay();
                if (isPay) {
                    iv_paylogo.setText("已解锁");
                    // Clearing the drawables removes a lock icon left over from a previous bind of
                    // this recycled view.
                    iv_paylogo.setCompoundDrawables(null, null, null, null);
                } else {
                    iv_paylogo.setText(null);
                    TextViewUtils.setDrawable(iv_paylogo, R.drawable.pay_lock_small, 0);
                }
                iv_paylogo.setVisibility(AppSaveData.getUserVInfo().isMySelf(item.userid) ? View.GONE : View.VISIBLE);//显示支付logo
            } else {//隐藏View
                tvExperttype.setVisibility(View.GONE);
                tvIsRefund.setVisibility(View.GONE);
                iv_paylogo.setVisibility(View.GONE);
            }
            tvExperttype.setVisibility(View.GONE);
            //已购买时隐藏支付标识
            if (isHaveBuy) {
                iv_paylogo.setVisibility(View.GONE);
            }
            //显示图片列表
            final String imgList = item.imglist;
            if (TextUtils.isEmpty(imgList)) {
                holder.setVisibility(R.id.ll_topicimglist, View.GONE);
            } else {
                holder.setVisibility(R.id.ll_topicimglist, View.VISIBLE);
                LinearLayout layout = holder.getView(R.id.ll_content);
                // The nested image adapter is cached in the ll_content tag, so a recycled row
                // reuses it and only its data is replaced.
                FullListViewAdapter<String> imgListAdapter = (FullListViewAdapter<String>) layout.getTag();
                if (imgListAdapter == null) {
                    imgListAdapter = new FullListViewAdapter<String>(layout, R.layout.item_chat_list_img) {
                        // One listener is shared by all images in the strip. It reads the image
                        // index from the tag set in onBind and opens the viewer with the whole
                        // list at that index.
                        private View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                ImageScanActivity.launch(ChatListAdapter.this.mContext, getDatas(), position);
                            }
                        };

                        @Override
                        public void onBind(BaseViewHolder holder, String data, int position) {
                            FlagImageView imageView = (FlagImageView) holder.getView(R.id.imageView);
                            LoaderFactory.getLoader().loadImage(imageView, data);
                            imageView.setTag(position);
                            imageView.setOnClickListener(clickListener);
                            // The GIF flag is derived from the image URL.
                            imageView.setGifFlag(data);
                        }
                    };
                    layout.setTag(imgListAdapter);
                }
                // The URLs are comma separated, so "a.jpg,b.gif" gives two images, and tapping the
                // second opens the viewer at index 1.
                List<String> imgLists = Arrays.asList(imgList.split(","));
                imgListAdapter.setDatas(imgLists);
            }

            //观点
            final TextView tvFootPaint = holder.getView(R.id.tv_foot_paint);
            final ShapeCornerBgView svResult = holder.getView(R.id.sv_viewpoint_result);
            final View iv_lock = holder.getView(R.id.iv_lock);
            final TextView tvMatchEvent = holder.getView(R.id.tvMatchEvent);

            final BasePostTypeItem.Fixtures fixtures = item.fixtures;

            // Reset on every bind because a recycled row may have shown it. The result helper
            // below may make it visible again.
            tvMatchEvent.setVisibility(View.GONE);
            // Viewpoint rows need fixtures. The refund label is set again here, so for a post that
            // is both a viewpoint and a paid expert post, this setting wins.
            if (item.isViewPoint() && fixtures != null) {
                tvFootPaint.setVisibility(View.VISIBLE);

                boolean isRefund = fixtures.isRefund();
                tvIsRefund.setVisibility(isRefund ? View.VISIBLE : View.GONE);
                tvIsRefund.setText(fixtures.getRefundStr());
                tvFootPaint.setText(fixtures.title);
                // The final tip text is chosen by match type and replaces the title set just
                // above.
                if (item.fixtures.isMatchTypeBasketBall()) {
                    tvFootPaint.setText(fixtures.getTipsBasketball());
                } else {
                    tvFootPaint.setText(fixtures.getTipsDefault());
                }
                // With no result yet, the lock icon follows isShowOpenLockDialog. Once a result
                // exists, the lock is hidden and the result badge is filled by the helper.
                if (TextUtils.isEmpty(fixtures.result)) {
                    svResult.setVisibility(View.GONE);
                    if (item.isShowOpenLockDialog()) {
                        iv_lock.setVisibility(View.VISIBLE);
                    } else {
                        iv_lock.setVisibility(View.GONE);
                    }
                } else {
                    iv_lock.setVisibility(View.GONE);
                    MainjobUtils.setRoundResultTextWithCancelStatus(svResult, tvMatchEvent, fixtures.result);
                }
            } else {
                tvFootPaint.setVisibility(View.GONE);
                iv_lock.setVisibility(View.GONE);
                svResult.setVisibility(View.GONE);
            }

            final View llVideo = holder.getView(R.id.llVideo);
            // For video rows, the height of the video area is set through Loaders.configHeight
            // before the thumbnail is loaded.
            if (item.isVideo()) {
                llVideo.setVisibility(View.VISIBLE);
                Loaders.configHeight(llVideo, 376);
                holder.setImageUrl(R.id.videoThumb, item.getVideoimg());
            } else {
                llVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When the app constant's isRev returns true, avatar and username clicks are ignored
        // entirely.
        if (AppSaveData.getAppConst().isRev()) {
            return;
        }
        if (isClickLogo) {
            // 点击头像打点
            int position = (int) v.getTag();
            // from 2 logs A00228 and from 1 logs A00229. Other values skip logging.
            switch (from) {
                case 2:
                    DCEventUtils.addClickEvent("A00228");
                    break;
                case 1:
                    DCEventUtils.addClickEvent("A00229");
                    break;
            }
            // Opens the profile of the clicked post's author.
            PersonMainInfoFragment.launch(mContext, getAllData().get(position).userid);
        }
    }
}
