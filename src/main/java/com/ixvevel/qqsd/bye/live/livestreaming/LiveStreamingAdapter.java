/*
 * Binds live stream chat messages to rows of one layout that holds a left frame, a right frame and
 * a centered tip line, and picks per row which parts show from Message.type, the sender and the
 * host settings. Callers pass the message list and host state to the constructor, then replace the
 * data with setData and the host state with LiveStreamZhuchi; getView reads both on every bind.
 * Rows are recycled, so getView sets visibility, margins, padding and listeners again each time
 * and does not rely on the inflated defaults. Taps and long presses go to an optional
 * DisussItem_callback, and image taps open ImageCharScanActivity over the list given to setData.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageCharScanActivity;
import com.ixvevel.qqsd.view.displayimage.ImageDisplayer;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The list view gets one row per entry of mList through getCount and getView; getItem and
 * getItemId only echo the position.
 */
public class LiveStreamingAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, to load resources and to start the image viewer; ScanImage casts it to
     * Activity, so it must be an Activity.
     */
    private Context context;

    /**
     * Messages in display order, read by index in getView, which also reads the previous entry to
     * decide the tip line spacing.
     */
    private ArrayList<Message> mList;
    /**
     * Image list handed to the image viewer; it starts empty and changes only through setData, and
     * a tapped message's ImageNumber is sent as a position in it.
     */
    private ArrayList<ImageItem> myImageList = new ArrayList<ImageItem>();
    /**
     * Sender id whose messages go to the left frame, compared with Message.info.id in getView.
     */
    private String isZhuchiid = "";
    /**
     * When true, every message from a sender other than the current user goes to the left frame,
     * and type 11 notices use the "someone claimed your red packet" wording.
     */
    private boolean iszhuchi = false;

    /**
     * Keeps the given list reference as is, so later changes to that same list show on the next
     * bind; myImageList stays empty until setData is called.
     */
    public LiveStreamingAdapter(Context context, ArrayList<Message> mList,
                                String isZhuchiid, boolean iszhuchi) {
        this.context = context;
        this.mList = mList;
        this.iszhuchi = iszhuchi;
        this.isZhuchiid = isZhuchiid;
    }

    /**
     * Only stores the new host state and does not call notifyDataSetChanged, so rows already on
     * screen keep their old placement until they are bound again.
     */
    public void LiveStreamZhuchi(String isZhuchiid, boolean iszhuchi) {
        this.iszhuchi = iszhuchi;
        this.isZhuchiid = isZhuchiid;
    }

    /**
     * Optional; every click and long-press handler checks it for null before calling, so while it
     * is unset those gestures do nothing.
     */
    private DisussItem_callback myAdpterOnclick;

    /**
     * 直播间适配器item接口
     */
    public interface DisussItem_callback {
        /**
         * Called from the resend button with the message and the row position captured when the
         * row was bound.
         */
        public void onAdpterSendAgain(Message data, int position);// adapter重发自己

        /**
         * Called on a long press of either chat frame with that row's message.
         */
        public void onBanned(Message data);// 禁言用户

        /**
         * Called from both the left and the right red packet frame with that row's message.
         */
        public void onRedpacket(Message data);
    }

    /**
     * 直播间适配器item接口
     */
    public void setDisussItemCallback(DisussItem_callback myAdpterOnclick) {
        // The handlers read this field when tapped, not when created, so it can be set before or
        // after rows are bound.
        this.myAdpterOnclick = myAdpterOnclick;
    }

    /**
     * 数据刷新
     *
     * @param mList
     */
    public void setData(ArrayList<Message> mList,
                        ArrayList<ImageItem> myImageList) {
        // Both references are kept as given; tapping an image sends that message's ImageNumber as
        // a position in the new image list.
        this.mList = mList;
        this.myImageList = myImageList;
        // Rebinds the visible rows, which also moves the extra bottom padding to the new last row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mList must be non-null; the row count is its size.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the Message; callers that want the
        // message must read mList.
        return position;
    }

    @Override
    public long getItemId(int id) {
        // Ids are positions, so they change for a message when entries are inserted before it.
        return id;
    }

    /**
     * 根据传值来对Message对象判断，完成数据的填在
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is inflated; recycled rows take the holder
        // back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_livestreaming_discuss_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.view = convertView.findViewById(R.id.rel_frame001);// 主播帧
            viewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);// 时间
            viewHolder.tvGiftLeft = (TextView) convertView
                    .findViewById(R.id.tv_gift_namerleft);
            viewHolder.tvGiftRight = (TextView) convertView
                    .findViewById(R.id.tv_gift_nameright);

            // 主播发的内容
            // 左侧圆形头像图标
            viewHolder.ivHead1 = (CircularImageView) convertView
                    .findViewById(R.id.civ_headimgleft);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_contentleft);// 文字
            viewHolder.ivContent = (CircularImageView) convertView
                    .findViewById(R.id.iv_contentleft);// 图片

            // 套礼物
            viewHolder.relGiftFrameleft = (RelativeLayout) convertView
                    .findViewById(R.id.rel_giftframeleft);// 框
            viewHolder.tvGiftnameleft = (TextView) convertView
                    .findViewById(R.id.tv_giftnameleft);// 礼物名称
            viewHolder.tvGiftlableleft = (TextView) convertView
                    .findViewById(R.id.tv_giftlableleft);// 送了
            viewHolder.ivGiftleft = (ImageView) convertView
                    .findViewById(R.id.im_giftleft);// 礼物图片
            // 套红包主播发的框
            viewHolder.relRedpframeleft = (RelativeLayout) convertView
                    .findViewById(R.id.rel_redpframeleft);// 框
            viewHolder.tvRedpacketleft = (TextView) convertView
                    .findViewById(R.id.tv_redpacketleft);// 红包留言
            viewHolder.tvMoneyleft = (TextView) convertView
                    .findViewById(R.id.tv_moneyleft);// 钱数

            // 用户发的内容
            viewHolder.view2 = convertView.findViewById(R.id.rel_frame003);// 用户帧
            viewHolder.tvNameright = (TextView) convertView
                    .findViewById(R.id.tv_nameright);// 昵称
            viewHolder.ivHead2 = (CircularImageView) convertView
                    .findViewById(R.id.civ_headimgright);// 头像
            viewHolder.tvContent2 = (TextView) convertView
                    .findViewById(R.id.tv_contentright);// 文字
            viewHolder.tvNameleft = (TextView) convertView
                    .findViewById(R.id.tv_nameleft);// 昵称

            viewHolder.ivContent2 = (CircularImageView) convertView
                    .findViewById(R.id.iv_contentright);// 图片
            viewHolder.ivUserContent = (CircularImageView) convertView
                    .findViewById(R.id.iv_usercontentright);// 图片

            // 套礼物
            viewHolder.relGiftFrameright = (RelativeLayout) convertView
                    .findViewById(R.id.rel_giftframeright);// 框
            viewHolder.tvGiftnameright = (TextView) convertView
                    .findViewById(R.id.tv_giftnameright);// 礼物名称
            viewHolder.tvGiftlableright = (TextView) convertView
                    .findViewById(R.id.tv_giftlableright);// 送出礼物
            viewHolder.ivGiftright = (ImageView) convertView
                    .findViewById(R.id.im_giftright);// 礼物图片
            // 红包 用户发的框
            viewHolder.tvRedpacketright = (TextView) convertView
                    .findViewById(R.id.tv_redpacketright);// 红包留言
            viewHolder.relRedpframeright = (RelativeLayout) convertView
                    .findViewById(R.id.rel_redpframeright);// 框
            viewHolder.tvMoneyright = (TextView) convertView
                    .findViewById(R.id.tv_moneyright);// 钱数
            viewHolder.btSend = (ImageView) convertView
                    .findViewById(R.id.bt_sendright);// 重发
            // 所有的
            viewHolder.tvRedpocket = (TextView) convertView
                    .findViewById(R.id.tv_redpocket);// 红包

            // GIF动画对象
            viewHolder.ivgifleft = (ImageView) convertView
                    .findViewById(R.id.iv_gifleft);
            viewHolder.ivgifright = (ImageView) convertView
                    .findViewById(R.id.iv_gifright);
            // The holder is stored as the tag so the branch below can reuse it for recycled rows.
            convertView.setTag(viewHolder);

        } else {
            // 缓存
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // 截取数据位置过长意外漫出，暂时过渡
        if (position > mList.size() - 1) {
            // A position past the end of mList returns the row without binding, so it still shows
            // what it held before.
            return convertView;
        }
        final Message data = mList.get(position);
        // data and position2 are final because the click handlers created below capture them.
        final int position2=position;

        // 时间 空格判断,超过16位截取
        if (!data.showTime.replace(" ", "").equals("")) {
            String time = data.showTime;
            // Keeps characters 5 through 15, eleven in all, so a non-blank showTime shorter than
            // 16 characters makes substring throw StringIndexOutOfBoundsException.
            time = time.substring(5, 16);
            viewHolder.tvTime.setText(time);
            viewHolder.tvTime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
        }
        boolean isRedRemind = false;
        // 对每行做高度处理
        if (viewHolder.tvTime.getVisibility() == View.VISIBLE) {
            isRedRemind = true;
        } else {
            isRedRemind = false;
        }
        setTipMargin(viewHolder.view, isRedRemind);
        setTipMargin(viewHolder.view2, isRedRemind);// right
        // Only the tip line also looks at the previous message: if that was a notice of type 11,
        // 12, 30 or 41, the tip line gets n24px. Example: previous type 30 and no time line gives
        // the frames n44px and the tip line n24px. Type 42 is not in this list.
        if (position > 0) {
            Message datanext = mList.get(position - 1);
            String[] type = new String[] { "11", "12", "30", "41" };
            boolean[] isSpacering = new boolean[] { false, false, false, false };
            if (datanext != null) {
                // 上一条是否为提示类消息
                for (int i = 0; i < type.length; i++) {
                    if (type[i].equals(datanext.type)) {
                        isSpacering[i] = true;
                    } else {
                        isSpacering[i] = false;
                    }
                }
                if (isSpacering[0] == true || isSpacering[1] == true
                        || isSpacering[2] == true || isSpacering[3] == true) {
                    isRedRemind = true;
                }
            }
        }
        setTipMargin(viewHolder.tvRedpocket, isRedRemind);

        // 最后一条加下边距
        int bottomMargin = 0;
        // Only the last row gets n44px bottom padding; every other row sets it back to 0, which
        // clears padding a recycled last row still carries.
        if (position == getCount() - 1) {
            bottomMargin = (int) convertView.getResources().getDimension(
                    R.dimen.n44px);
        }
        convertView.setPadding(0, 0, 0, bottomMargin);
        // 是否显示重发按钮
        viewHolder.btSend.setVisibility(data.isSendAgain ? View.VISIBLE
                : View.GONE);
        // Listeners are replaced on each bind so a recycled view reports this row's message, not
        // that of the message it showed before.
        viewHolder.btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAdpterOnclick != null) {
                    myAdpterOnclick.onAdpterSendAgain(data,position2);
                }
            }
        });

        // 针对所有类型的红包点击动作
        viewHolder.relRedpframeright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAdpterOnclick != null) {
                    myAdpterOnclick.onRedpacket(data);
                }
            }
        });

        viewHolder.relRedpframeleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myAdpterOnclick != null) {
                    myAdpterOnclick.onRedpacket(data);
                }
            }
        });

        TextView tv = new TextView(context);
        // 判断是否用户自己发的消息
        if (data.isfromuser == true) {// 自己的
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            // type 类型
            String[] type = new String[] { "0", "1", "2", "10", "20", "30",
                    "41","42" };
            boolean[] isSpacering = new boolean[] { false, false, false, false,
                    false, false, false, false};
            // Sets only the flag whose type equals data.type; of these flags only index 1 (text)
            // and index 2 (image) are read below.
            for (int i = 0; i < type.length; i++) {
                if (type[i].equals(data.type)) {
                    isSpacering[i] = true;
                } else {
                    isSpacering[i] = false;
                }
            }
            viewHolder.tvNameright.setVisibility(View.GONE);// 昵称 隐藏
            viewHolder.tvRedpocket.setVisibility(View.GONE);// 红包 隐藏
            //全部隐藏（自己的，防错）
            viewHolder.ivContent2.setVisibility(View.GONE);// 整张图片
            viewHolder.ivgifright.setVisibility(View.GONE);// gif文件
            // The text view and the square image view follow the type here; the text branch below
            // may still hide the text view when its text part is empty.
            viewHolder.tvContent2.setVisibility(isSpacering[1] == true ? View.VISIBLE : View.GONE);
            viewHolder.ivUserContent.setVisibility(isSpacering[2] == true ? View.VISIBLE : View.GONE);
            viewHolder.relRedpframeright.setVisibility(View.GONE);
            viewHolder.relGiftFrameright.setVisibility(View.GONE);
            //头像
            if (data.info != null) {
                LoaderFactory.getLoader().loadPersonImage(viewHolder.ivHead2, data.info.img);// 头像
            }
            if ("1".equals(data.type)) {// 文字
                 // Element 0 is the text to show and element 1 a GIF file path, empty when there
                 // is none; an empty text part hides the text view, and a non-empty path shows and
                 // loads the GIF view.
                 String[] string= Tools.changeTextGif(data.content);
                int icontent=string[0].length();
                viewHolder.tvContent2.setVisibility(icontent==0?View.GONE:View.VISIBLE);
                viewHolder.tvContent2.setText(string[0]);
                //可能有GIF动画
                if("".equals(string[1])){
                    viewHolder.ivgifright.setVisibility(View.GONE);
                }else{
                    viewHolder.ivgifright.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadGifImg(parent.getContext(), viewHolder.ivgifright, new File(string[1]));
                }
                // 转换表情
                Tools.changeTextToFace(viewHolder.tvContent2);
            } else if ("2".equals(data.type)) { // 图片

                // The image view is forced to a square of Tools.getDimen750Px(240) on every bind.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivUserContent.getLayoutParams();
                params.width = Tools.getDimen750Px(240);
                params.height = Tools.getDimen750Px(240);
                viewHolder.ivUserContent.setLayoutParams(params);
                // Images sent from this device load through ImageDisplayer with data.content
                // passed as both arguments, while images from others load through LoaderFactory.
                ImageDisplayer.getInstance(context).displayBmp(viewHolder.ivUserContent, data.content, data.content);
            }
        } else {// 别人发的

            // Messages from others are bound only when the sender info and its id are present;
            // otherwise none of the visibility changes below run for this row.
            if (data.info != null && data.info.id != null) {
                // Types 11, 12, 30, 41 and 42 are notices: both frames are hidden and only the
                // centered tip line shows.
                if ("11".equals(data.type)) {
                    viewHolder.view.setVisibility(View.GONE);
                    viewHolder.view2.setVisibility(View.GONE);
                    viewHolder.tvRedpocket.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_event_red);
                    // Bounds are set by hand because setCompoundDrawables draws nothing for a
                    // drawable without bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    viewHolder.tvRedpocket.setCompoundDrawables(drawable, null,
                            null, null);
                    // The content is JSON parsed into Content11; its userName is used only in the
                    // wording for a viewer who is not the host.
                    Message.Content11 content = JSON.parseObject(data.content, Message.Content11.class);
                    // The host sees the claimer's name from data.info; other viewers see the red
                    // packet owner's name from the parsed content.
                    if (iszhuchi) {
                        viewHolder.tvRedpocket.setText(data.info.name + " 领取了您的红包");
                    } else {
                        viewHolder.tvRedpocket.setText(" 您领取了" + content.userName + "的红包");
                    }

                } else if ("12".equals(data.type)) {
                    viewHolder.view.setVisibility(View.GONE);
                    viewHolder.view2.setVisibility(View.GONE);
                    viewHolder.tvRedpocket.setVisibility(View.VISIBLE);
                    Message.Content12 content = JSON.parseObject(data.content, Message.Content12.class);
                    // content.time is a count of seconds turned into text by setShowtime; "90000"
                    // reads as 1日.
                    viewHolder.tvRedpocket.setText(" 您的红包" + setShowtime(content.time) + "被抢光");
                } else if ("30".equals(data.type)) {
                    viewHolder.view.setVisibility(View.GONE);
                    viewHolder.view2.setVisibility(View.GONE);
                    viewHolder.tvRedpocket.setVisibility(View.VISIBLE);
                    viewHolder.tvRedpocket.setText(data.content);
                    // Clears any icon a type 11 notice left on this recycled tip line.
                    viewHolder.tvRedpocket.setCompoundDrawables(null, null,
                            null, null);
                }
                else if ("41".equals(data.type)) {
                    viewHolder.view.setVisibility(View.GONE);
                    viewHolder.view2.setVisibility(View.GONE);
                    viewHolder.tvRedpocket.setVisibility(View.VISIBLE);

                    // Types 41 and 42 each parse their own content class and show its msg field,
                    // clearing the icon as type 30 does.
                    Message.Content41 content = JSON.parseObject(data.content, Message.Content41.class);
                    viewHolder.tvRedpocket.setText(content.msg);
                    viewHolder.tvRedpocket.setCompoundDrawables(null, null,
                            null, null);
                }
                else if ("42".equals(data.type)) {
                    viewHolder.view.setVisibility(View.GONE);
                    viewHolder.view2.setVisibility(View.GONE);
                    viewHolder.tvRedpocket.setVisibility(View.VISIBLE);

                    Message.Content42 content = JSON.parseObject(data.content, Message.Content42.class);
                    viewHolder.tvRedpocket.setText(content.msg);
                    viewHolder.tvRedpocket.setCompoundDrawables(null, null,
                            null, null);
                }
                else {
                    // Chat types: the tip line is hidden and one of the two frames is chosen.
                    viewHolder.tvRedpocket.setVisibility(View.GONE);
                    // 主播，别人的
                    if (!data.info.id.equals(AppSaveData.getUserVInfo().getUid())
                            && (iszhuchi || data.info.id.equals(isZhuchiid))) {
                        String[] type = new String[] { "0", "1", "2", "10", "20" };
                        boolean[] isSpacering = new boolean[] { false, false,
                                false, false, false };
                        // Flag 1 is text, 2 image, 3 red packet and 4 gift; type 0, and any type
                        // not in the list, shows none of these parts.
                        for (int i = 0; i < type.length; i++) {
                            if (type[i].equals(data.type)) {
                                isSpacering[i] = true;
                            } else {
                                isSpacering[i] = false;
                            }
                        }

                        // 显示
                        viewHolder.tvContent
                                .setVisibility(isSpacering[1] == true ? View.VISIBLE
                                        : View.GONE); // 文字
                        viewHolder.ivContent
                                .setVisibility(isSpacering[2] == true ? View.VISIBLE
                                        : View.GONE); // 图片
                        // The red packet frame and its wish text share flag 3, so both appear only
                        // for type 10.
                        viewHolder.relRedpframeleft
                                .setVisibility(isSpacering[3] == true ? View.VISIBLE
                                        : View.GONE); // 红包
                        viewHolder.tvRedpacketleft
                                .setVisibility(isSpacering[3] == true ? View.VISIBLE
                                        : View.GONE); // 红包留言
                        viewHolder.relGiftFrameleft
                                .setVisibility(isSpacering[4] == true ? View.VISIBLE
                                        : View.GONE); // 礼物
                        // The GIF view starts hidden and is shown again only by the text branch
                        // when a GIF path is present.
                        viewHolder.ivgifleft.setVisibility(View.GONE); // gif文件

                        viewHolder.view.setVisibility(View.VISIBLE);
                        viewHolder.view2.setVisibility(View.GONE);
                        // info is known to be non-null here because it was checked before the type
                        // switch.
                        LoaderFactory.getLoader().loadPersonImage(viewHolder.ivHead1,
                                data.info.img);// 头像
                        // Gift rows put the sender name into tvGiftLeft and hide the separate name
                        // line.
                        if ("20".equals(data.type)) {
                            viewHolder.tvNameleft.setVisibility(View.GONE);// 昵称
                            viewHolder.tvGiftLeft.setText(data.info.name);
                        } else {
                            viewHolder.tvNameleft.setVisibility(View.VISIBLE);// 昵称
                            viewHolder.tvNameleft.setText(data.info.name);
                        }

                        if ("1".equals(data.type)) {// 文字
                            String[] string= Tools.changeTextGif(data.content);
                            int icontent=string[0].length();
                            viewHolder.tvContent.setVisibility(icontent==0?View.GONE:View.VISIBLE);
                            viewHolder.tvContent.setText(string[0]);
                            //可能有GIF动画
                            if("".equals(string[1])){

                               viewHolder.ivgifleft.setVisibility(View.GONE);
                            }else{
                                viewHolder.ivgifleft.setVisibility(View.VISIBLE);
                                LoaderFactory.getLoader().loadGifImg(convertView.getContext(), viewHolder.ivgifleft, new File(string[1]));
                            }
                                // The text view shows only the text that had the GIF removed.
                                viewHolder.tvContent.setText("" + string[0]);
                            // 转换表情
                            Tools.changeTextToFace(viewHolder.tvContent);
                        } else if ("2".equals(data.type)) { // 图片

                            // Same fixed square size as the right-side images, set again on each
                            // bind.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivContent.getLayoutParams();
                            params.width = Tools.getDimen750Px(240);
                            params.height = Tools.getDimen750Px(240);
                            viewHolder.ivContent.setLayoutParams(params);
                            // The image content is loaded as a URL through the same loader call
                            // used for avatars.
                            LoaderFactory.getLoader().loadPersonImage(viewHolder.ivContent, data.content);
                        } else if ("10".equals(data.type)) {// 红包字样
                            // content content整体有json解析

                            Message.Content10 content = JSON.parseObject(data.content, Message.Content10.class);
                            // Content10 gives the wish text and the amount, shown with the unit
                            // 张球票.
                            viewHolder.tvRedpacketleft.setText(content.wish);
                            viewHolder.tvMoneyleft.setText(content.redpacketMoney + " 张球票");

                        }else if ("11".equals(data.type)) {
                            Message.Content11 content = JSON.parseObject(data.content, Message.Content11.class);
                            viewHolder.tvRedpocket.setText(data.info.name + " 领取了您的红包");
                        } else if ("12".equals(data.type)) {
                            Message.Content12 content = JSON.parseObject(data.content, Message.Content12.class);
                            viewHolder.tvRedpocket.setText(" 您的红包" + setShowtime(content.time) + "被抢光");
                        } else if ("20".equals(data.type)) {
                            // Content20 gives the gift name and image URL; the image goes through
                            // showBitmapGif so a new gift can play its animation.
                            Message.Content20 content = JSON.parseObject(data.content, Message.Content20.class);
                            viewHolder.tvGiftnameleft.setText(content.gift);
                            showBitmapGif(content.img, data,viewHolder.ivGiftleft);
                        }
                    } else {// 普通用户
                        // Also reached when the sender id equals the current user's uid; such rows
                        // go right with the name hidden.
                        viewHolder.view.setVisibility(View.GONE);
                        viewHolder.view2.setVisibility(View.VISIBLE);
                        viewHolder.ivUserContent.setVisibility(View.GONE);// 整张大图隐藏
                        viewHolder.tvGiftRight.setText(data.info.name);// 礼物--右侧
                        viewHolder.tvNameright.setText(data.info.name);
                        // The name line shows unless the sender is the current user or the row is
                        // a gift, whose sender name goes into tvGiftRight instead.
                        boolean ismyname = true;
                        if (data.info.id
                                .equals(AppSaveData.getUserVInfo().getUid())
                                || "20".equals(data.type)) {
                            ismyname = false;
                        }
                        viewHolder.tvNameright.setVisibility(ismyname == true ? View.VISIBLE
                                : View.GONE);
                        LoaderFactory.getLoader().loadPersonImage(
                                viewHolder.ivHead2, data.info.img);// 头像
                        // 普通用户
                        String[] type = new String[] { "0", "1", "2", "10", "20" };
                        boolean[] isSpacering = new boolean[] { false, false,
                                false, false, false };
                        for (int i = 0; i < type.length; i++) {
                            if (type[i].equals(data.type)) {
                                isSpacering[i] = true;
                            } else {
                                isSpacering[i] = false;
                            }
                        }

                        // 显示
                        viewHolder.tvContent2
                                .setVisibility(isSpacering[1] == true ? View.VISIBLE
                                        : View.GONE); // 文字
                        // The GIF view first follows the text flag and is then set again from the
                        // GIF path when the type is 1.
                        viewHolder.ivgifright
                                .setVisibility(isSpacering[1] == true ? View.VISIBLE
                                        : View.GONE); // gif文件
                        viewHolder.ivContent2
                                .setVisibility(isSpacering[2] == true ? View.VISIBLE
                                        : View.GONE); // 图片
                        viewHolder.relRedpframeright
                                .setVisibility(isSpacering[3] == true ? View.VISIBLE
                                        : View.GONE); // 红包
                        viewHolder.relGiftFrameright
                                .setVisibility(isSpacering[4] == true ? View.VISIBLE
                                        : View.GONE); // 礼物
                        if ("1".equals(data.type)) {// 文字
                            String[] string= Tools.changeTextGif(data.content);
                            int icontent=string[0].length();
                            viewHolder.tvContent2.setVisibility(icontent==0?View.GONE:View.VISIBLE);
                            viewHolder.tvContent2.setText(string[0]);
                            //可能有GIF动画
                            if("".equals(string[1])){
                                viewHolder.ivgifright.setVisibility(View.GONE);
                            }else{
                                viewHolder.ivgifright.setVisibility(View.VISIBLE);
                                LoaderFactory.getLoader().loadGifImg(parent.getContext(), viewHolder.ivgifright, new File(string[1]));
                            }
                            // 转换表情
                            Tools.changeTextToFace(viewHolder.tvContent2);
                        } else if ("2".equals(data.type)) { // 图片
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivContent2.getLayoutParams();
                            params.width = Tools.getDimen750Px(240);
                            params.height = Tools.getDimen750Px(240);
                            viewHolder.ivContent2.setLayoutParams(params);
                            // Loaded through loadPersonImage as a URL, like the left-side images.
                            LoaderFactory.getLoader().loadPersonImage(viewHolder.ivContent2,data.content);
                        } else if ("10".equals(data.type)) {// 红包字样
                            // Same fields as the left red packet frame, written to the right
                            // frame's views.
                            Message.Content10 content = JSON.parseObject(data.content, Message.Content10.class);
                            viewHolder.tvRedpacketright.setText(content.wish);
                            viewHolder.tvMoneyright.setText(content.redpacketMoney + " 张球票");
                        } else if ("20".equals(data.type)) {// 礼物
                            Message.Content20 content = JSON.parseObject(data.content, Message.Content20.class);
                            viewHolder.tvGiftnameright.setText(content.gift);
                            showBitmapGif(content.img, data,viewHolder.ivGiftright);
                        }
                    }
                }

            }
        }
        // 长按监听(禁言)
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (myAdpterOnclick != null) {
                    myAdpterOnclick.onBanned(data);
                }
                return false;
            }
        };
        // Set on both frames because a row can use either one, and hidden frames get no presses.
        viewHolder.view.setOnLongClickListener(onLongClickListener);
        viewHolder.view2.setOnLongClickListener(onLongClickListener);

        // 点击图片监听
        final Message datas = mList.get(position);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanImage(datas);

            }
        };
        // All three image views open the viewer for this row's message, whichever of them is
        // visible.
        viewHolder.ivContent2.setOnClickListener(onClickListener);
        viewHolder.ivContent.setOnClickListener(onClickListener);
        viewHolder.ivUserContent.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * 设置条目的上边距
     *
     * @param v
     * @param isRedRemind
     */
    private void setTipMargin(View v, boolean isRedRemind) {
        // Casts to LinearLayout.LayoutParams, so every view passed here must sit directly inside a
        // LinearLayout in the row layout, or the cast throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        // n24px when the row already has a separator before it, n44px otherwise.
        int topMargin = (int) (isRedRemind ? v.getResources().getDimension(R.dimen.n24px) : v
                .getResources().getDimension(R.dimen.n44px));
        params.topMargin = topMargin;
        // Setting the params back makes the view lay out again with the new margin.
        v.setLayoutParams(params);
    }

    /**
     * 图片显示
     *
     * @param msg
     */
    private void ScanImage(Message msg) {

        Intent intent = new Intent();
        intent.setClass(context, ImageCharScanActivity.class);
        // Sends the whole image list and this message's ImageNumber as the starting position.
        intent.putExtra("image_list", myImageList);
        intent.putExtra("current_img_position", msg.ImageNumber);
        // The transition call right after this casts context to Activity, so the adapter must be
        // built with an Activity.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.zoomin_picture, R.anim.umeng_socialize_fade_out);// 移动动画
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        View view;
        TextView tvTime;
        TextView tvGiftLeft;
        TextView tvGiftRight;

        // 主播
        CircularImageView ivHead1;
        TextView tvContent;

        CircularImageView ivContent;

        RelativeLayout relGiftFrameleft;
        TextView tvGiftnameleft;
        TextView tvGiftlableleft;
        ImageView ivGiftleft;
        RelativeLayout relRedpframeleft;
        TextView tvRedpacketleft;
        TextView tvMoneyleft;

        // 用户
        View view2;
        TextView tvNameright;
        CircularImageView ivHead2;
        TextView tvContent2;
        TextView tvNameleft;

        CircularImageView ivContent2;
        CircularImageView ivUserContent;

        RelativeLayout relGiftFrameright;
        TextView tvGiftnameright;
        TextView tvGiftlableright;
        ImageView ivGiftright;
        RelativeLayout relRedpframeright;
        TextView tvRedpacketright;
        TextView tvMoneyright;

        ImageView btSend;

        /**
         * Centered tip line, used by the notice types and hidden for chat rows.
         */
        TextView tvRedpocket;

        // 动画对象
        ImageView ivgifleft;
        ImageView ivgifright;

    }

    // 把秒数换算成年/月/周/日/小时/分钟/秒的文字
    private String setShowtime(String adata) {

        // Tries units from largest to smallest with integer division and returns the first count
        // of at least 1; a year counts as 365 days and a month as 30 days. Example: 90000 gives 0
        // years, months and weeks, then 90000 / 86400 = 1, so "1日"; 3599 gives 3599 / 60 = 59, so
        // "59分钟".
        long data = StringUtil.string2Long(adata);
        String a = "";
        long d = data / 31536000;
        if (d >= 1) {
            a = d + "年";
            return a;
        }
        d = data / 2592000;
        if (d >= 1) {
            a = d + "月";
            return a;
        }

        d = data / 604800;
        if (d >= 1) {
            a = d + "周";
            return a;
        }
        d = data / 86400;
        if (d >= 1) {
            a = d + "日";
            return a;
        }
        d = data / 3600;
        if (d >= 1) {
            a = d + "小时";
            return a;
        }
        d = data / 60;
        if (d >= 1) {
            a = d + "分钟";
            return a;
        }

        // Reached only for values below 60, which includes zero and negative values, shown as a
        // plain count of seconds.
        a = data + "秒";

        return a;

    }

    /**
     * When isShowGiftAct is false the gift image is simply loaded; when true, the animation starts
     * once the image has loaded, and its end callback clears the flag on the message so later
     * binds of that message load the image without replaying it.
     */
    private void showBitmapGif(String url, final Message data, final ImageView imageView) {
        if(!data.isShowGiftAct) {
            LoaderFactory.getLoader().loadImage(imageView, url);
        } else{
            LoaderFactory.getLoader().loadImage(imageView, url, null, new LoadListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The animation runs on the same ImageView that the loaded bitmap went into.
                    new GiftAnimation().showGiftAnimation(imageView,new GiftAnimation.GifInterface() {
                        @Override
                        public void onEnd() {
                            // Changes the Message object itself, so the cleared flag holds for
                            // every later bind of this entry.
                            data.isShowGiftAct = false;
                        }
                    });
                }
            });
        }
    }

}
