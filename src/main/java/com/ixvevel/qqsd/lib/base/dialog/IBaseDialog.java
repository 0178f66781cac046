/*
 * Is a base dialog whose constructor does all the setup: it sets the layout from setLayoutID,
 * applies the window animation from setWindowAnimation, and routes clicks for the setClickIDs
 * views to onClick. These three hooks run inside the super constructor, before a subclass's own
 * fields are set, so overrides must not depend on those fields.
 */
package com.ixvevel.qqsd.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixvevel.qqsd.R;

/**
 * 对话框基类：构造时加载 setLayoutID 的布局，设置窗口动画，给 setClickIDs 中的 View 设置点击监听（本对象）。
 * 构造方法返回后即可 findViewByID。
 */
public abstract class IBaseDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    public IBaseDialog(Context context) {
        this(context, R.style.dialogThemeBase);
    }

    public IBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // The content view must be set before the click ids are looked up, or findViewById would
        // find nothing.
        setContentView(setLayoutID());
        int animation = setWindowAnimation();
        Window window = getWindow();
        // 0 keeps the theme's default animation.
        if (animation != 0 && window != null) {
            window.setWindowAnimations(animation);
        }
        int[] ids = setClickIDs();
        if (ids != null) {
            for (int id : ids) {
                View view = findViewById(id);
                // Ids missing from the layout are skipped quietly.
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 对话框的布局
     */
    public abstract int setLayoutID();

    /**
     * 窗口动画的 style，0 为系统默认
     */
    protected int setWindowAnimation() {
        return 0;
    }

    /**
     * 需要由 onClick 处理点击的 View id
     */
    public int[] setClickIDs() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByID(int id) {
        return (T) findViewById(id);
    }

    /**
     * 窗口铺满屏幕
     */
    public void setFullScreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are set together. Callers that set a size in their constructor can undo
        // this by calling it afterwards.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
