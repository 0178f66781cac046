/*
 * A ScrollView subclass with no behavior of its own. Its three constructors pass straight through
 * so it can be inflated from XML or built in code.
 */
package com.ixvevel.qqsd.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可被继承的 ScrollView（RichTextEditor 的基类）
 */
public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
