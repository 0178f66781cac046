/*
 * A vertical LinearLayout that inflates the title bar layout into itself, keeps references to its
 * parts, and offers chained setters for the left view, title, right view and bottom line. The left
 * view starts as a back arrow that calls onBackPressed on the Activity found by unwrapping the
 * context. Setting left text or a left icon clears isDefaultLeft, so the dark styles leave it
 * alone. The background setters color the title row and the status block together, and
 * addColorStatusBar sizes that block to the system status bar height.
 */
package com.ixvevel.qqsd.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 标题栏：左边返回（或文字/图标）、中间标题、右边文字/图标，下面一条分割线，
 * addBodyView 加的布局排在分割线下面。
 * 默认样式为白底深色字，setDarkStyle()/setDarkStyle_b() 换成深色底白字。
 * 左边默认点击 = 宿主 Activity 的返回键（onBackPressed）。
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
    private View viewStatus;
    private View rlTitleBar;
    private TextView tvLeft;
    private TextView tvLeftNum;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRightSecond;
    private View bottomLine;
    /**
     * The last background that was set; it starts as white and is applied in the constructor.
     */
    private int backgroundRes = R.color._FFFFFF;
    //左边还是默认的返回箭头
    private boolean isDefaultLeft = true;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the inflated bar and any addBodyView layouts one under
        // another.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        viewStatus = findViewById(R.id.view_titlebar_status);
        rlTitleBar = findViewById(R.id.rl_titlebar);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvLeftNum = (TextView) findViewById(R.id.tvLeftNum);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        ivRightSecond = (ImageView) findViewById(R.id.ivRightSecond);
        bottomLine = findViewById(R.id.view_titlebar_line);
        // Only the left view gets this default handler; the title and the right view have none
        // until a listener is passed in.
        tvLeft.setOnClickListener(this);
        // Applies the white default to both the title row and the status block.
        setTitleBarBackgroundResource(backgroundRes);
    }

    /**
     * 左边的默认点击：交给宿主 Activity 的 onBackPressed
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks through wrappers such as a themed context until it finds an Activity; if the chain
        // ends without one it returns null, and the click then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getRightSecondImageView() {
        return ivRightSecond;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public TitleBar setTitleText(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleBar setTitleText(CharSequence title, View.OnClickListener listener) {
        tvTitle.setText(title);
        tvTitle.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftText(String text) {
        isDefaultLeft = false;
        tvLeft.setText(text);
        // Removes the arrow icon so only the text shows.
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setLeftText(String text, View.OnClickListener listener) {
        setLeftText(text);
        // Replaces the default back handler set in the constructor.
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftImageResource(int resId) {
        isDefaultLeft = false;
        // Clears any text so only the icon shows; a later setDarkStyle will not replace this icon.
        tvLeft.setText(null);
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setLeftOnClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftVisibility(int visibility) {
        tvLeft.setVisibility(visibility);
        // The badge hides along with the left view but does not come back when the view is made
        // visible again; setLeftNum has to show it.
        if (visibility != VISIBLE) {
            tvLeftNum.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 左上角的数字角标，小于等于0时隐藏
     */
    public TitleBar setLeftNum(int num) {
        if (num <= 0) {
            tvLeftNum.setVisibility(GONE);
        } else {
            // For example, 5 shows "5" and 120 shows "99+".
            tvLeftNum.setText(num > 99 ? "99+" : String.valueOf(num));
            tvLeftNum.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * 右边文字，为空时隐藏
     */
    public TitleBar setRightText(String text) {
        tvRight.setText(text);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // An empty or null text hides the right view; any icon was already removed on the line
        // above.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setRightText(String text, View.OnClickListener listener) {
        setRightText(text);
        tvRight.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightImageResource(int resId) {
        tvRight.setText(null);
        // Puts the icon on the left side of tvRight, with no text.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tvRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightImageResource(int resId, View.OnClickListener listener) {
        setRightImageResource(resId);
        tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 右边文字加图标
     *
     * @param position 图标位置：0左 1上 2右 3下
     */
    public TitleBar setRightTextAndImageResource(String text, int resId, int position) {
        tvRight.setText(text);
        // Unused slots stay null so only the chosen side gets an icon; position must be 0 to 3, or
        // the array write throws.
        Drawable[] drawables = new Drawable[4];
        drawables[position] = getResources().getDrawable(resId);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        tvRight.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightOnClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
        return this;
    }

    public TitleBar setBottomLineVisiable(boolean visiable) {
        bottomLine.setVisibility(visiable ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setTitleBarBackgroundResource(int resId) {
        backgroundRes = resId;
        rlTitleBar.setBackgroundResource(resId);
        // The status block gets the same background so it blends in with the bar.
        viewStatus.setBackgroundResource(resId);
        return this;
    }

    /**
     * 深色底（statusBarColorDark）白色文字
     */
    public TitleBar setDarkStyle() {
        return setDarkStyle(R.color.statusBarColorDark);
    }

    /**
     * 深色底（statusBarColorDark_b）白色文字
     */
    public TitleBar setDarkStyle_b() {
        return setDarkStyle(R.color.statusBarColorDark_b);
    }

    private TitleBar setDarkStyle(int colorRes) {
        // White is resolved once and applied to the title, left and right text; the badge color is
        // not changed.
        int white = getResources().getColor(R.color._FFFFFF);
        setTitleBarBackgroundResource(colorRes);
        tvTitle.setTextColor(white);
        tvLeft.setTextColor(white);
        tvRight.setTextColor(white);
        // Only the default back arrow is swapped; a custom left icon or text is left as it is.
        if (isDefaultLeft) {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_titlebar_back_white, 0, 0, 0);
        }
        // The dark styles hide the bottom line; setBottomLineVisiable can show it again.
        bottomLine.setVisibility(GONE);
        return this;
    }

    /**
     * 在标题栏上面加一块状态栏高度的色块（状态栏透明的页面用）
     */
    public TitleBar addColorStatusBar() {
        int height = 0;
        // Looks up the platform's status bar height dimen; if it isn't found, the height stays 0
        // and the block is shown with no height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.LayoutParams params = viewStatus.getLayoutParams();
        params.height = height;
        // Setting the params back is what makes the new height take effect.
        viewStatus.setLayoutParams(params);
        viewStatus.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 在标题栏下面加一个布局（分割线、头部等）
     */
    public TitleBar addBodyView(int layoutId) {
        // Inflated as the last child of this vertical layout, so each call adds its layout below
        // everything already there, starting under the bottom line.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        return this;
    }
}
