/*
 * Binds each reply floor of a post detail list: avatar, name, level, floor number, time, author
 * marker, likes, text with gif and emoji, image grid, nested replies and a "view more" link. Each
 * row stores its position in view tags, so shared listeners can map a click back to the row's
 * PostDetailItem in mList. Likes change local state and refresh at once, then send a request with
 * no reply handling. Nested replies are paged into each item's commentcache through
 * getLouZhongLouData, and the list is redrawn after each page.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PostDetailAdapter extends SuperAdapter<PostDetailItem> implements View.OnClickListener {
    private String louzhuID;   //楼主的ID

    /**
     * Rebinds only when rows exist, so the author marker can update once the head post arrives
     * after the replies.
     */
    public void setLouzhuID(String headUserid) {
        this.louzhuID = headUserid;
        if (!mList.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public PostDetailAdapter(Context context, List<PostDetailItem> mData) {
        super(context, mData, R.layout.item_chat_posthome_reviewitem);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PostDetailItem item, final int position) {
        UserImageView civHeadImg = (UserImageView) holder.getView(R.id.civ_headimg);        //头像
        civHeadImg.setUserImage(item);
        // Position tags are read back in onClick to locate the item.
        civHeadImg.setTag(position);
        civHeadImg.setOnClickListener(this);

        //等级
        ((ImageView) holder.getView(R.id.im_level)).setImageResource(Tools.imgLevel(item.level));
        //昵称
        TextView nickname = (TextView) holder.getView(R.id.tv_username002);
        nickname.setText(item.username);
        nickname.setTag(position);
        nickname.setOnClickListener(this);

        //VIP名称颜色
        Tools.setVipName(nickname, item.isVip());

        TextView ivMenu = (TextView) holder.getView(R.id.iv_menu);// 更多菜单按钮
        ivMenu.setTag(position);
        ivMenu.setOnClickListener(this);

        holder.setText(R.id.tv_floor, item.floor + "楼");  //楼层
        holder.setText(R.id.tv_createtime, StringUtil.getPostTime(item.createtime));  //创建时间
        // Shown when the reply's author is the thread author; item.userid must be non-null.
        holder.setVisibility(R.id.iv_ismain, item.userid.equals(louzhuID) ? View.VISIBLE : View.GONE);  //是否为楼主

        // A zero count shows empty text rather than "0".
        holder.setText(R.id.tv_discusssun, item.supportcount > 0 ? item.supportcount + "" : "");  //点赞数量

        //点赞
        ImageView ivLove = (ImageView) holder.getView(R.id.iv_love);
        ivLove.setImageResource(item.isSupport() ? R.drawable.ic_loved : R.drawable.love);
        ivLove.setTag(position);
        ivLove.setOnClickListener(clickSupportListener);
        // The flag is one-shot: support() sets it, and it is cleared here so the animation plays
        // on this bind only, not on every rebind.
        if (item.isSupportAnim) {
            item.isSupportAnim = false;
            ivLove.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.big_fadein));
        }
        //点赞END

        //内容
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        //内容图片
        ImageView imgGif = (ImageView) holder.getView(R.id.img_showgif);
        // content must be non-null; an empty string hides both the text and the gif view.
        if (item.content.length() == 0) {
            tvContent.setVisibility(View.GONE);
            imgGif.setVisibility(View.GONE);
        } else {
            // changeTextGif splits the text: index 0 is the plain text, and index 1 is a gif file
            // path, or empty when there is none.
            String[] content = Tools.changeTextGif(item.content); //解析gif文本
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setVisibility(content[0].length() == 0 ? View.GONE : View.VISIBLE);
            tvContent.setText(content[0]);
            if ("".equals(content[1])) {
                imgGif.setVisibility(View.GONE);
            } else {
                imgGif.setVisibility(View.VISIBLE);
                LoaderFactory.getLoader().loadGifImg(mContext, imgGif, new File(content[1]));
            }
            Tools.changeTextToFace(tvContent); //解析表情
        }


        //图片
        ShowAllGridView llvImgList = (ShowAllGridView) holder.getView(R.id.llv_imglist);
        if (TextUtils.isEmpty(item.imglist)) {
            llvImgList.setVisibility(View.GONE);
        } else {
            llvImgList.setVisibility(View.VISIBLE);
            // imglist is a comma-separated list of image addresses. A new grid adapter is built on
            // every bind.
            List<String> dataList = Arrays.asList(item.imglist.split(","));
            PostDetailImageAdapter_new adapter = new PostDetailImageAdapter_new(mContext, dataList);
            llvImgList.setAdapter(adapter);
            adapter.setDatas(dataList);

        }
        //图片end

        //评论列表
        initReplayViews((LinearLayout) holder.getView(R.id.llv_replys), position);
        //评论列表end

        //回复数量 回复列表
        TextView tvReplySum = (TextView) holder.getView(R.id.tv_commentcount);
        // For example, replycount 5 with 3 cached replies shows "查看更多评论(2)". Once the cache holds
        // at least replycount, the link hides.
        int leftCount = item.replycount - item.commentcache.size();     //本地剩余的数量
        if (leftCount > 0) {
            tvReplySum.setVisibility(View.VISIBLE);
            tvReplySum.setText("查看更多评论($)".replace("$", "" + leftCount));  //更多回复点击
            tvReplySum.setTag(position);

            tvReplySum.setOnClickListener(clickLouneilouListener);   //设置点击监听
        } else {
            tvReplySum.setVisibility(View.GONE);
        }
        //回复数量 回复列表end
    }

    /**
     * Loads the next page of nested replies and appends it below the cached ones.
     */
    private View.OnClickListener clickLouneilouListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginManager.isLoginAndRedict(mContext)) {
                return;
            }
            final int position = (int) v.getTag();
            // Briefly disables the view to block repeated taps, which could fetch the same page
            // twice.
            Tools.setDisableForAWhile(v);
            getLouZhongLouData(position, true);
        }
    };

    /**
     * isDown true fetches with t=-1 and appends; false fetches with t=1 and prepends.
     */
    public void getLouZhongLouData(final int position, final boolean isDown) {
        PostDetailItem item = mList.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + item.postid);
        map.put("t", "" + (isDown ? -1 : 1));

        map.put("pid", "0");    //当前列表id
        // The page cursor comes from the cached edge: for cached pids 10..12, a down fetch sends
        // pid 13 and an up fetch sends pid 9. With an empty cache it sends an empty pid.
        if (item.commentcache.size() > 0) {
            if (isDown) {
                map.put("pid", "" + (StringUtil.string2Int(item.commentcache.get(item.commentcache.size() - 1).pid) + 1));

            } else {
                map.put("pid", "" + (StringUtil.string2Int(item.commentcache.get(0).pid) - 1));

            }
        } else {
            map.put("pid", "");
        }
        //查看楼中楼
        NetRequest.post("10059", map,
                new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity response) throws Exception {
                        //回复列表
                        List<RelpyItem> itemList = JSON.parseArray(response.data, RelpyItem.class);
                        List<CommentcacheObject> newList = new ArrayList<>(itemList.size());
                        for (RelpyItem siItem : itemList) {
                            newList.add(siItem.toCacheObject());
                        }

                        // Reads the item again by position when the reply arrives and adds the
                        // page to its commentcache.
                        PostDetailItem item = mList.get(position);
                        if (isDown) {
                            item.commentcache.addAll(newList);
                        } else {
                            item.commentcache.addAll(0, newList);
                        }
                        notifyDataSetChanged();
                    }
                });
    }


    private View.OnClickListener clickSupportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!LoginManager.isLoginAndRedict(mContext)) {
                return;
            }

            final int position = (int) v.getTag();
            PostDetailItem item = (PostDetailItem) mList.get(position);

            support(item);
        }
    };

    /**
     * Toggles the like on the item first, then tells the server; the row is redrawn right away by
     * notifyDataSetChanged.
     */
    public void support(PostDetailItem item) {
        if (item.isSupport()) {
            item.issupport = "0";
            item.supportcount--;
            //取消点赞
            HashMap<String, String> map = new HashMap<>();
            map.put("pid", "" + item.postid);
            map.put("t", "2");
            // t=2 marks removal. With no callback, the reply does not change the local state
            // already applied.
            NetRequest.post("10032", map, null);
        } else {
            //等级判断
            if (!AppSaveData.getUserLevel().isattention()) {
                ToastUtils.makeTextAndShow("等级不够1，请努力打怪！");
                return;
            }

            item.isSupportAnim = true;
            item.issupport = "1";
            item.supportcount++;
            //点赞
            HashMap<String, String> map = new HashMap<>();
            map.put("pid", "" + item.postid);
            NetRequest.post("10032", map, null);
        }
        notifyDataSetChanged();
    }

    //小评论列表
    private void initReplayViews(LinearLayout llvReplys, final int position) {
        // Nested replies come straight from the item's commentcache.
        PostDetailItem PostDetailItem = (PostDetailItem) getAllData().get(position);

        if (PostDetailItem.commentcache.size() == 0) {
            llvReplys.setVisibility(View.GONE);
        } else {
            llvReplys.setVisibility(View.VISIBLE);
            PostDetailInnerTextAdapter replyAdapter;
            // The reply adapter is cached in the container's tag, so a recycled row reuses it
            // instead of building a new one.
            if (llvReplys.getTag() == null) {
                replyAdapter = new PostDetailInnerTextAdapter(llvReplys);
                replyAdapter.setComCallBacks(comCallBacks);
                llvReplys.setTag(replyAdapter);
            } else {
                replyAdapter = (PostDetailInnerTextAdapter) llvReplys.getTag();
            }
            // The position is updated on every bind because a reused adapter may now belong to a
            // different row.
            replyAdapter.setmPosition(position);
            replyAdapter.setDatas(PostDetailItem.commentcache);
        }

    }
    //小评论列表END

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // Ignores clicks whose tagged position is no longer in the list.
        if (index >= mList.size()) {
            return;
        }

        switch (v.getId()) {
            //查看用户信息
            case R.id.tv_username002:
            case R.id.civ_headimg:
                PostDetailItem item = (PostDetailItem) mList.get(index);
                PersonMainInfoFragment.launch(mContext, item.userid);
                break;

            case R.id.iv_menu:
                if (comCallBacks != null) {
                    // The menu tap forwards the row index with -1 as the second argument.
                    comCallBacks.call(index, -1);
                }
                break;
        }
    }


    ISComCallBacks<Integer, Integer> comCallBacks;

    public void setComCallBacks(ISComCallBacks<Integer, Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * fastjson fills this from the nested-reply response. toCacheObject maps postid to pid and
     * username to uname for the cache.
     */
    private static final class RelpyItem {
        public String postid;
        public String userid;
        public String username;
        public String content;

        public CommentcacheObject toCacheObject() {
            CommentcacheObject obj = new CommentcacheObject();
            obj.pid = postid;
            obj.content = content;
            obj.uname = username;
            obj.userid = userid;
            return obj;
        }
    }
}
