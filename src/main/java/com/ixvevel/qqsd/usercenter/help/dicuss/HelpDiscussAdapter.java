/*
 * Binds a list of discussion messages to rows of the help chat list, laying each row out on the
 * left (other senders) or right (the user's own messages) and as text or image. A message goes on
 * the right when its isfromuser flag is set or when its sender id matches the logged-in user. Type
 * "1" messages show text; every other type shows an image. The hosting Context must implement
 * DisussItem_callback, which receives resend taps. Image taps open the full-screen viewer over the
 * list given to setData, and a highlighted part of the describe line launches the chat list for
 * the current group id.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.main.ChatListManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.displayimage.ImageCharScanActivity;
import com.ixvevel.qqsd.view.displayimage.ImageDisplayer;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;

public class HelpDiscussAdapter extends BaseAdapter {
    /**
     * Also the Activity used to start the image viewer and set its transition, so it must be an
     * Activity as well as a DisussItem_callback.
     */
    private Context context;
    private ArrayList<Message> mList;
    private DisussItem_callback myAdpterOnclick;
    private String content;
    /**
     * When true, other senders' own avatars are loaded; when false, a fixed drawable is shown for
     * them.
     */
    private Boolean isAdim = false;
    /**
     * Group id opened when the highlighted describe span is tapped; it is read at tap time, so
     * setGroupid also affects rows already bound.
     */
    private String groupid = "5";
    /**
     * Images passed to the viewer as one list; each Message.ImageNumber is taken as an index into
     * it.
     */
    private ArrayList<ImageItem> myImageList = new ArrayList<ImageItem>();
    public HelpDiscussAdapter(Context context, ArrayList<Message> mList , boolean isAdim){
        this.context = context;
        this.mList = mList;
        // The cast throws ClassCastException at construction if the context does not implement the
        // callback.
        this.myAdpterOnclick = (DisussItem_callback)context;
        this.isAdim = isAdim;
    }
    public void setGroupid(String groupId){
        this.groupid = groupId ;
    }
    /**
     * Stores both references as given and redraws all rows; the image list must line up with the
     * messages' ImageNumber values.
     */
    public void setData(ArrayList<Message> mList , ArrayList<ImageItem> myImageList){
        this.mList = mList;
        this.myImageList = myImageList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A fresh row is inflated only when there is no recycled view; the holder is kept in the
        // tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_discuss_list, parent, false);
            mHolder = new ViewHolder();
            mHolder.view = convertView.findViewById(R.id.rel_frame001);
            mHolder.ivHead1 = (CircularImageView) convertView.findViewById(R.id.civ_headimg1);
            mHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            mHolder.view2 = convertView.findViewById(R.id.rel_frame003);
            mHolder.ivHead2 = (CircularImageView) convertView.findViewById(R.id.civ_headimg2);
            mHolder.tvContent2 = (TextView) convertView.findViewById(R.id.tv_content2);
            mHolder.tvDiscribe = (TextView) convertView.findViewById(R.id.tv_discribe);
            mHolder.relDisframe = (RelativeLayout) convertView.findViewById(R.id.rel_disframe);
            mHolder.relHit = (RelativeLayout) convertView.findViewById(R.id.rel_hit);
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.ivContent = (ImageView) convertView.findViewById(R.id.iv_content);
            mHolder.ivContent2 = (ImageView) convertView.findViewById(R.id.iv_content2);
            mHolder.btSend = (ImageView) convertView.findViewById(R.id.bt_send);
            mHolder.ivUserContent = (ImageView) convertView.findViewById(R.id.iv_usercontent);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final Message message = mList.get(position);
        // Rows are recycled, so each bind sets the resend button's visibility and listener again;
        // otherwise a row would keep the state of the message it last showed.
        mHolder.btSend.setVisibility(message.isSendAgain ? View.VISIBLE : View.GONE);
        mHolder.btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position as well as the message so the host can update that entry
                // after resending.
                myAdpterOnclick.onAdpterSendAgain(message, position);
            }
        });
        // Text view that gets the long-click copy action; replaced by the visible text view for text messages
        TextView textView = new TextView(context);
        // isshow hides the whole bubble frame, but the time and describe lines below are still
        // bound for the row.
        if(message.isshow){
            mHolder.relDisframe.setVisibility(View.GONE);
        }else{
            mHolder.relDisframe.setVisibility(View.VISIBLE);
            if(message.isfromuser){
                mHolder.view.setVisibility(View.GONE);
                mHolder.view2.setVisibility(View.VISIBLE);
                // With no sender info, no avatar load is started for this row.
                if(message.info != null) {
                    LoaderFactory.getLoader().loadPersonImage(mHolder.ivHead2, message.info.img);
                }
                // Only type "1" is text; any other type value falls through to the image branch.
                if("1".equals(message.type)){
                    mHolder.ivContent2.setVisibility(View.GONE);
                    mHolder.tvContent2.setVisibility(View.VISIBLE);
                    mHolder.tvContent2.setText(""+message.content);
                    mHolder.ivUserContent.setVisibility(View.GONE);
                    Tools.changeTextToFace(mHolder.tvContent2);
                    textView = mHolder.tvContent2;
                }else {
                    mHolder.ivContent2.setVisibility(View.GONE);
                    mHolder.tvContent2.setVisibility(View.GONE);
                    mHolder.ivUserContent.setVisibility(View.VISIBLE);
                    // The cast assumes this image view sits inside a LinearLayout in the row
                    // layout; the size is 240 units on a 750-unit design width, scaled by
                    // getDimen750Px.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.ivUserContent.getLayoutParams();
                    layoutParams.width = Tools.getDimen750Px(240);
                    layoutParams.height = Tools.getDimen750Px(240);
                    mHolder.ivUserContent.setLayoutParams(layoutParams);
                    // The content string is passed as both image arguments, so it is used as the
                    // image location.
                    ImageDisplayer.getInstance(context).displayBmp(mHolder.ivUserContent, message.content, message.content);
                }
            }else{
                mHolder.ivUserContent.setVisibility(View.GONE);
                // An empty UserInfo is filled in so the id and img reads below cannot hit a null
                // info.
                if(message.info == null) message.info = new UserInfo();
                // Messages not flagged isfromuser still go on the right when their sender id is
                // the current user's; a null id always goes to the left.
                if(message.info.id != null && AppSaveData.getUserVInfo().isMySelf(message.info.id)){
                    mHolder.view.setVisibility(View.GONE);
                    mHolder.view2.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadPersonImage(mHolder.ivHead2, message.info.img);
                    if("1".equals(message.type)){
                        mHolder.ivContent2.setVisibility(View.GONE);
                        mHolder.tvContent2.setVisibility(View.VISIBLE);
                        mHolder.tvContent2.setText(""+message.content);
                        Tools.changeTextToFace(mHolder.tvContent2);
                        textView = mHolder.tvContent2;
                    }else {
                        mHolder.ivContent2.setVisibility(View.VISIBLE);
                        mHolder.tvContent2.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.ivContent2.getLayoutParams();
                        layoutParams.width = Tools.getDimen750Px(240);
                        layoutParams.height = Tools.getDimen750Px(240);
                        mHolder.ivContent2.setLayoutParams(layoutParams);
                        LoaderFactory.getLoader().loadPersonImage(mHolder.ivContent2,message.content);
                    }
                } else{
                    mHolder.view.setVisibility(View.VISIBLE);
                    mHolder.view2.setVisibility(View.GONE);
                    // Non-admin users see the fixed office avatar for every other sender.
                    if (isAdim) {
                        LoaderFactory.getLoader().loadPersonImage(mHolder.ivHead1, message.info.img);
                    }else{
                        mHolder.ivHead1.setImageResource(R.drawable.imoffice);
                    }
                    if ("1".equals(message.type)) {
                        mHolder.ivContent.setVisibility(View.GONE);
                        mHolder.tvContent.setVisibility(View.VISIBLE);
                        mHolder.tvContent.setText("" + message.content);
                        Tools.changeTextToFace(mHolder.tvContent);
                        textView = mHolder.tvContent;
                    } else {
                        mHolder.ivContent.setVisibility(View.VISIBLE);
                        mHolder.tvContent.setVisibility(View.GONE);
                        // Same 240-unit sizing as the right-side image, but this view's parent is
                        // a RelativeLayout.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.ivContent.getLayoutParams();
                        layoutParams.width = Tools.getDimen750Px(240);
                        layoutParams.height = Tools.getDimen750Px(240);
                        mHolder.ivContent.setLayoutParams(layoutParams);
                        LoaderFactory.getLoader().loadPersonImage(mHolder.ivContent, message.content);
                    }
                }
            }
        }
        // The text is captured now, after changeTextToFace has run, so a long press copies what
        // the view holds at bind time; for image rows or hidden frames it is the empty text of the
        // unattached view.
        final String text = textView.getText().toString();
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Tools.copyToClipBoard(context,text);
                ToastUtils.makeTextAndShow("内容已复制");
                return true;
            }
        });
        // All three image views share one handler; views set to GONE take no clicks, so only the
        // image visible for this row opens the viewer.
        final Message imageMessage = mList.get(position);
        mHolder.ivContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanImage(imageMessage);
            }
        });
        mHolder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanImage(imageMessage);
            }
        });
        mHolder.ivUserContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanImage(imageMessage);
            }
        });
        // A showTime of only spaces counts as empty and hides the time; otherwise just its first
        // 10 characters are shown, so showTime must not be null.
        if(!"".equals(message.showTime.replace(" ", ""))){
            String content = message.showTime.substring(0,10);
            mHolder.tvTime.setText(content);
            mHolder.tvTime.setVisibility(View.VISIBLE);
        }else{
            mHolder.tvTime.setVisibility(View.GONE);
        }
        if(message.discribe != null && !"".equals(message.discribe)){
            mHolder.relHit.setVisibility(View.VISIBLE);
            // The span runs from the first "[意" to the end of the first "馈]"; the +2 covers both
            // characters of the closing marker, e.g. markers at 3 and 7 give a span over indexes 3
            // to 8.
            int startIndex = message.discribe.indexOf("[意");
            int endIndex = message.discribe.indexOf("馈]");
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(message.discribe);
            style.setSpan(new FeebackColorSpan(context.getResources().getColor(R.color._829CC0)), startIndex, endIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHolder.tvDiscribe.setText(style);
            // ！！！这里不设置点击的方法事件会失效
            mHolder.tvDiscribe.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
            Tools.changeTextToFace(mHolder.tvDiscribe);
        }else {
            mHolder.relHit.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The viewer gets the whole image list and starts at this message's ImageNumber; the Activity
     * cast is needed because the transition can only be set on an Activity.
     */
    private void ScanImage(Message message) {
        Intent it2 = new Intent();
        it2.setClass(context, ImageCharScanActivity.class);
        it2.putExtra("image_list", myImageList);
        it2.putExtra("current_img_position", message.ImageNumber);
        context.startActivity(it2);
        ((Activity) context).overridePendingTransition(R.anim.zoomin_picture, R.anim.umeng_socialize_fade_out);
    }

    /**
     * Left-side views are view, ivHead1, tvContent and ivContent; right-side views are view2,
     * ivHead2, tvContent2, ivContent2 and ivUserContent.
     */
    private static class ViewHolder {
        ImageView ivContent,ivContent2,ivUserContent;
        ImageView btSend;
        CircularImageView ivHead1,ivHead2;
        TextView tvContent,tvContent2,tvDiscribe,tvTime;
        View view,view2;
        RelativeLayout relDisframe,relHit;
    }

    /**
     * The host Activity implements this; onAdpterSendAgain gets the message and its row position.
     */
    public interface DisussItem_callback {
        void onAdpterCall(String d, String uid);
        void onAdpterSendAgain(Message message,int position);
    }

    /**
     * An inner class, not static, so onClick can read the adapter's current groupid.
     */
    public class FeebackColorSpan extends ClickableSpan{
        int mColor;
        public FeebackColorSpan(int color) {
            mColor = color;
        }
        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            ChatListManager.launch(context,groupid);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mColor);
        }
    }
}
