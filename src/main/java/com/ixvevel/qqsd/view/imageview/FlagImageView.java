/*
 * Image view that paints a corner badge over its normal content. setGifFlag shows the badge only
 * when Loaders.isGifImgUrl accepts the URL, and setShowFlag sets it directly. onDraw decodes
 * flagRes and draws it after the image, inset from the bottom-right corner by a scaled 8-unit
 * margin.
 */
package com.ixvevel.qqsd.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.util.ohter.Tools;

/**带角标的ImageView，角标画在右下角  加载gif角标
 */
public class FlagImageView extends ImageView{
    /**
     * Badge drawable; a change made through setFlagRes shows only after the next redraw.
     */
    int flagRes = R.drawable.gif_lable;
    boolean isShowFlag ;

    public void setGifFlag(String imgUrl) {
        isShowFlag = Loaders.isGifImgUrl(imgUrl);
        invalidate();
    }

    public FlagImageView(Context context) {
        super(context);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlagRes(int res){
        flagRes = res;
    }

    public void setShowFlag(boolean show){
        isShowFlag = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() == 0) return;

        if(isShowFlag){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),flagRes);
            int dp8 = Tools.getDimen750Px(getContext(),8);
            // Places the badge so that its bottom-right corner sits one margin inside the view's
            // own bottom-right corner.
            int left = getWidth() - bitmap.getWidth() - dp8;
            int top = getHeight() - bitmap.getHeight() - dp8;
            canvas.drawBitmap(bitmap,left,top,null);
        }
    }
}
