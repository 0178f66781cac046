/*
 * Composite avatar view made of a circular head image, a same-sized pendant image layered above
 * it, and a small badge pinned to the bottom-right corner, all sized from the circle size given in
 * XML. The setUserImage overloads load the head and pendant through LoaderFactory and show an
 * expert or official badge. For a BaseUInfoItem with a user id, they also make the whole view open
 * that user's main page on click.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.BaseUInfoItem;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

/**
 * 用户头像显示，点击跳转个人主页
 */
public class UserImageView extends RelativeLayout implements View.OnClickListener{
    private CircularImageView userImage; //用户头像
    private ImageView userGuaJian; //用户挂件
    /**
     * Side length in pixels of the head and pendant, read from the styleable attribute; the
     * constructors that take attributes require it to be positive.
     */
    private float circleSize = -100;//显示圆的大小，就是控件的宽高，目前宽高保持一致
    /**
     * Set once the view's own layout size has been forced to circleSize, so that step happens on
     * the first load only.
     */
    private boolean flag = false;
    BaseUInfoItem uInfoItem;


    private ImageView bigVImage;//大V图标

    public UserImageView(Context context) {
        super(context);
        init();
    }

    public UserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserImageView);
        circleSize = typedArray.getDimension(0,-1);
        // In edit mode the check is skipped and init() adds no children, so the image setters must
        // not run there.
        if(circleSize<=0 && !isInEditMode()) throw new RuntimeException("You must set a circle size for the view's height and width!!");
        typedArray.recycle();
        init();
    }

    private void init() {
        if(isInEditMode()){
            return;
        }
        userImage = new CircularImageView(getContext());
        userImage.setId(R.id.user_img);
        addView(userImage);
        RelativeLayout.LayoutParams params = (LayoutParams) userImage.getLayoutParams();
        params.width = params.height = (int) circleSize;
        userImage.setLayoutParams(params);

        // Head and pendant fill the same square; the pendant is added second, so it draws on top
        // of the head.
        userGuaJian = new ImageView(getContext());
        addView(userGuaJian);
        params = (LayoutParams) userGuaJian.getLayoutParams();
        params.width = params.height = (int) circleSize;
        userGuaJian.setLayoutParams(params);

        userImage.setScaleType(ImageView.ScaleType.FIT_XY);
        userGuaJian.setScaleType(ImageView.ScaleType.FIT_XY);

        bigVImage = new ImageView(getContext());
        addView(bigVImage);
        params = (LayoutParams)bigVImage.getLayoutParams();
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The badge keeps a 48:140 ratio to the circle: a 140px circle gets a 48px badge, and a
        // 70px circle gets a 24px one.
        params.width = params.height = (int)(circleSize*48f/140);//大V图标--占比
        bigVImage.setLayoutParams(params);

    }

    public ImageView getUserImage(){
        return userImage;
    }

    public void setUserImage(String imageStr,String uVipHeadUrl,boolean isExpert,boolean isOfficial) {
        setUserImage(imageStr,uVipHeadUrl,isExpert,isOfficial,null);
    }

    public void setUserImage(BaseUInfoItem uInfoItem){
        setUserImage(uInfoItem,null);

    }

    public void setUserImageClearFlag(BaseUInfoItem uInfoItem){
        setUserImage(uInfoItem,null);
        clearFlags();
    }

    private void clearFlags(){
        bigVImage.setVisibility(GONE);
        setUserGuaJian(null);
    }


    public void setUserImage(BaseUInfoItem uInfoItem, LoadListener loadListener) {
        this.uInfoItem = uInfoItem;
        // uInfoItem must be non-null here. The listener is only ever attached, never removed, so
        // setClickImage(false) has to be called before the first clickable item is set.
        if(isClickImage && !TextUtils.isEmpty(uInfoItem.userid)) {
            setOnClickListener(this);
        }
        setUserImage(uInfoItem.getHeadimg(), uInfoItem.getVipheadimg(), uInfoItem.isExpert(), uInfoItem.isOfficial(),loadListener);
    }

    public void setUserImage(String imageStr, String uVipHeadUrl, boolean isExpert, boolean isOfficial, LoadListener loadListener) {
        if (!flag) {
            flag = true;
            // Needs layout params to exist already, meaning the view has been inflated or added to
            // a parent; the view is then forced to a circleSize square.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (int) circleSize;
            layoutParams.width = (int) circleSize;
            setLayoutParams(layoutParams);
        }

        LoaderFactory.getLoader().loadPersonImage(userImage, imageStr, ILoader.Options.create().setSizeType(0),loadListener);

        setUserGuaJian(uVipHeadUrl);

        if (isExpert) {
            bigVImage.setVisibility(VISIBLE);
            bigVImage.setImageResource(R.drawable.expert);
        }
        // Checked after the expert branch, so a user who is both expert and official shows the
        // official badge.
        if (isOfficial){
            bigVImage.setVisibility(VISIBLE);
            bigVImage.setImageResource(R.drawable.official);
        }
        if (!isExpert && !isOfficial){
            bigVImage.setVisibility(GONE);
        }


    }

    public void setUserGuaJian(String url){
        if (TextUtils.isEmpty(url)) {
            userGuaJian.setImageBitmap(null);
        } else {
            LoaderFactory.getLoader().loadImage(userGuaJian,url, ILoader.Options.create().setSizeType(0));
        }
    }

    @Override
    public void onClick(View v) {
        // While the app-level isRev flag is set, clicks do nothing.
        if(AppSaveData.getAppConst().isRev()){
            return;
        }
        if(uInfoItem!=null){
            PersonMainInfoFragment.launch(getContext(),uInfoItem.getUserid());
        }
    }

    private boolean isClickImage = true;

    public void setClickImage(boolean isClickImage) {
        this.isClickImage = isClickImage;
    }

    /**
     * Clears the three images but leaves the badge's visibility and the click listener as they
     * are.
     */
    public void clear(){
        userGuaJian.setImageBitmap(null);
        bigVImage.setImageBitmap(null);
        userImage.setImageBitmap(null);
    }
}
