/*
 * Builds a title bar by inflating view_title into this RelativeLayout and filling it from fields.
 * The two-argument and three-argument constructors first copy styled attributes into those fields.
 * Then init(Context) looks up the children, widens the top frame to the screen width, and applies
 * text, color, background, images and visibility. Tapping the back image, or the left text when
 * the back image is hidden, hides the soft keyboard and finishes the host Activity. Both the width
 * lookup and the click handling cast the Context to Activity, so the view must be created with an
 * Activity context; in edit mode nothing is inflated and every child field stays null.
 */
package com.ixvevel.qqsd.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * ClassName:TitleLayout
 * Description:title页面顶部自定义公用组件
 */
@Deprecated
@SuppressLint("InflateParams")
public class TitleLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Kept for onClick, which gets the input method service from it and then finishes it as an
     * Activity.
     */
    private Context context;

    /**
     * Root of the inflated layout; onClick takes its window token to hide the keyboard.
     */
    private View view;
    /**
     * textView
     */
    private TextView tvTitleText, tvRightText, tvLeftText;

    /**
     * The default title only survives the one-argument constructor; the attribute path replaces it
     * with the styled string, which is null when the attribute is absent, and a null title shows
     * as empty text.
     */
    private String titleTextString = "标题",
            rightTextString;

    /**
     * Resource ids applied in init(Context); the 0 defaults are used only by the one-argument
     * constructor, while the attribute path falls back to real color and drawable resources
     * instead.
     */
    private int bgColor = 0x00000000,
            rightImage = 0x00000000,
            rightSecondImage = 0x00000000,
            title_textcolor = R.color._FFFFFF,
            leftImage = 0x00000000,
            titleSizeRes = R.dimen.n42px;

    /**
     * Visibility switches: the right image shows by default, the second right image and the right
     * text stay hidden by default, and clearing leftImageFlag swaps the back image for the left
     * text.
     */
    private boolean
            rightImageFlag = true,
            rightSecondImageFlag = false,
            rightTextFlag = false,
            leftImageFlag = true;

    /**
     * RelativeLayout
     */
    private RelativeLayout relTopFrame;

    /**
     * ImageView
     */
    private ImageView ivtitleBottomImage;
    /**
     * Looked up from the layout but only exposed through getIvDot; nothing here changes its
     * visibility or image.
     */
    private ImageView ivDot;
    private ImageView ivBackImage, ivRightImage, ivRightSecondImage;


    /**
     * This constructor keeps the field defaults: a transparent (0) background and left and right
     * image ids, which are passed to the setters as they stand, and a white title.
     */
    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }
    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Reads the TitleLayout styleable by raw index, so each index must match the attribute order
     * in that styleable: 0 background, 1 and 2 left image and flag, 3 and 4 right image and flag,
     * 5 and 6 second image and flag, 7 and 8 right text and flag, 9 title, 10 title color, 11
     * title size. Nothing is read in edit mode.
     */
    private void init(Context context, AttributeSet attrs) {
        if(!isInEditMode()){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            titleTextString = a.getString(9);
            title_textcolor = a.getResourceId(10, R.color._FFFFFF);
            bgColor = a.getResourceId(0, R.drawable.shape_gradient_darkbg);
            rightImage = a.getResourceId(3, R.drawable.refresh);
            rightImageFlag = a.getBoolean(4, true);
            rightSecondImage = a.getResourceId(5, R.drawable.refresh);
            titleSizeRes=a.getResourceId(11, titleSizeRes);
            rightSecondImageFlag = a.getBoolean(6, false);
            rightTextString = a.getString(7);
            rightTextFlag = a.getBoolean(8, false);
            leftImage = a.getResourceId(1, R.drawable.icon_back_001);
            leftImageFlag = a.getBoolean(2, true);
            // The TypedArray is recycled only after every value is copied out, and init(Context)
            // runs after that so it applies the values just read.
            a.recycle();
            init(context);
        }
    }

    private void init(Context context) {
        if(!isInEditMode()){
            this.context = context;
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the layout root's own layout_ attributes; addView
            // below gives it this RelativeLayout's wrap-content defaults instead.
            view = mInflater.inflate(R.layout.view_title, null);
            if (view != null) {
                tvLeftText = ((TextView) view.findViewById(R.id.titleBack));
                relTopFrame = (RelativeLayout) view.findViewById(R.id.rel_top);
                ivBackImage = (ImageView) view.findViewById(R.id.back);
                tvTitleText = (TextView) view.findViewById(R.id.title);
                tvRightText = (TextView) view.findViewById(R.id.right_textview);
                ivRightImage = (ImageView) view.findViewById(R.id.iv_right);
                ivRightSecondImage = (ImageView) view.findViewById(R.id.right_imagview_second);
                ivtitleBottomImage = (ImageView) view.findViewById(R.id.iv_title);
                ivDot=(ImageView)view.findViewById(R.id.iv_dot);
                // The inflated tree is attached before any sizing, so findViewById on this view
                // can later reach its children.
                addView(view);
//            根据屏幕大小，调整布局大小
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Screen width in pixels from the Activity's default display, for example 1080 on
                // a 1080-pixel-wide screen; the Activity cast just above throws ClassCastException
                // for any other context.
                int screenW = dm.widthPixels;
                // This cast only works if rel_top sits inside a RelativeLayout in view_title; the
                // frame is then forced to the full screen width, whatever width the layout gave
                // it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relTopFrame.getLayoutParams();
                params.width = screenW;
                relTopFrame.setLayoutParams(params);
                /**
                 * ********************************设置监听**********************************
                 *
                 */
                ivBackImage.setOnClickListener(this);
                /**
                 * ********************************设置数据**********************************
                 *
                 */
                ivBackImage.setImageResource(leftImage);
                tvTitleText.setText(titleTextString);
                // title_textcolor is a resource id, so it is resolved to a color value here; an id
                // that is not found throws Resources.NotFoundException.
                tvTitleText.setTextColor(context.getResources().getColor(title_textcolor));
                if (rightTextFlag) {
                    tvRightText.setVisibility(VISIBLE);
                    tvRightText.setText(rightTextString);
                } else {
                    tvRightText.setVisibility(GONE);
                }
                // The right image resource is set only when it is shown, unlike the second right
                // image below, whose resource is set whether or not it is visible.
                if (rightImageFlag) {
                    ivRightImage.setVisibility(VISIBLE);
                    ivRightImage.setImageResource(rightImage);
                } else {
                    ivRightImage.setVisibility(GONE);
                }
                if (rightSecondImageFlag) {
                    ivRightSecondImage.setVisibility(VISIBLE);
                } else {
                    ivRightSecondImage.setVisibility(GONE);
                }
                ivRightSecondImage.setImageResource(rightSecondImage);
                // 顶部背景设置
                relTopFrame.setBackgroundResource(bgColor);
                // With the back image hidden, the left text takes over as the back control; when
                // the flag is true, the left text keeps its layout visibility and gets no click
                // listener.
                if (!leftImageFlag) {
                    ivBackImage.setVisibility(GONE);
                    // This lookup searches through this view, which works only because the
                    // inflated tree was already added, and it finds the same view already held in
                    // tvLeftText.
                    tvLeftText = (TextView) findViewById(R.id.titleBack);
                    tvLeftText.setOnClickListener(this);
                    tvLeftText.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both back controls share one path: hide the keyboard using the root view's window token,
        // then finish the Activity; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.back:
            case R.id.titleBack:
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0); //强制隐藏键盘
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }
//        +++++++++++++++++++++++++++++++++++++++TitleLayout---set---get方法++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public TextView getLeftTextView(){
        // Each child getter returns null when the view was built in edit mode, since init skips
        // the lookups there.
        return tvLeftText;
    }

    public ImageView getIvDot(){  return ivDot;  }

    public ImageView getIvtitleBottomImage() {
        return ivtitleBottomImage;
    }

    public RelativeLayout getRelTopFrame() {
        return relTopFrame;
    }

    /**
     * Replacing a child field only changes what the getters return; the new view is not added to
     * the layout and gets none of the styling or listeners set in init.
     */
    public void setRelTopFrame(RelativeLayout relTopFrame) {
        this.relTopFrame = relTopFrame;
    }

    public ImageView getIvBackImage() {
        return ivBackImage;
    }

    /**
     * The back click listener stays on the inflated back image, not on one passed in here.
     */
    public void setIvBackImage(ImageView ivBackImage) {
        this.ivBackImage = ivBackImage;
    }

    public TextView getTvTitleText() {
        return tvTitleText;
    }

    public void setTvTitleText(TextView tvTitleText) {
        this.tvTitleText = tvTitleText;
    }

    /**
     * Writes to whichever view tvTitleText currently holds, so after setTvTitleText it updates the
     * replacement rather than the inflated title.
     */
    public void setTitleText(CharSequence title) {
        tvTitleText.setText(title);
    }

    public ImageView getIvRightImage() {
        return ivRightImage;
    }

    public void setIvRightImage(ImageView ivRightImage) {
        this.ivRightImage = ivRightImage;
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    public void setTvRightText(TextView tvRightText) {
        this.tvRightText = tvRightText;
    }

    public ImageView getIvRightSecondImage() {
        return ivRightSecondImage;
    }

    public void setBarViewPaddingTop0() {
    }
}
