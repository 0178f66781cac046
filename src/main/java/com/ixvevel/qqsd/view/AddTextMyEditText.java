/*
 * A plain EditText subclass that only forwards the three standard view constructors, so it can be
 * inflated from XML, and adds no behaviour of its own.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框（InputFrame 里在光标后插入表情、@ 等文字的 EditText）
 */
public class AddTextMyEditText extends EditText {
    public AddTextMyEditText(Context context) {
        super(context);
    }

    public AddTextMyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTextMyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
