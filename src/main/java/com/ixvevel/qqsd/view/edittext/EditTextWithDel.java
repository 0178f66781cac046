/*
 * EditText that shows a delete icon as its right compound drawable only while it is focused,
 * enabled and not empty. The icon is re-evaluated after each text change, focus change and
 * setEnabled call, and the other three compound drawables are kept. Lifting a finger over the
 * right drawable area clears the text, calls the delete listener and consumes the event.
 */
package com.ixvevel.qqsd.view.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;

/**
 * 带删除按钮的输入框：有焦点且有文字时右边显示删除图标，点它清空文字并回调 setOnDelClickListener 的监听。
 */
public class EditTextWithDel extends EditText {
    private Drawable mDelDrawable;
    private View.OnClickListener mOnDelClickListener;

    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDelDrawable = context.getResources().getDrawable(R.drawable.ic_edittext_del);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
        // intrinsic size.
        mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                updateDelDrawable();
            }
        });
        // Runs once at creation, so the icon starts hidden unless the view already meets the
        // conditions.
        updateDelDrawable();
    }

    /**
     * 点删除图标时的回调（文字已清空）
     */
    public void setOnDelClickListener(View.OnClickListener listener) {
        mOnDelClickListener = listener;
    }

    /**
     * 去掉首尾空白的文字
     */
    public String getTextTrim() {
        return getText().toString().trim();
    }

    private void updateDelDrawable() {
        if (mDelDrawable == null) {
            // Skipped until init has loaded the drawable.
            return;
        }
        boolean show = isFocused() && isEnabled() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right slot
        // toggles.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDelDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelDrawable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateDelDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only the lift is checked, so the down and move events still reach the EditText normally.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // The hit zone spans from where the total right padding begins to the inner edge of
            // the plain right padding, which covers the icon and its drawable padding. For
            // example, with width 600, total right padding 70 and padding 10, x runs from 530 to
            // 590.
            boolean touchDel = x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight();
            if (touchDel) {
                setText("");
                if (mOnDelClickListener != null) {
                    mOnDelClickListener.onClick(this);
                }
                // Returns before the superclass handles the lift, so tapping the icon does not
                // also act as a normal tap on the text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
