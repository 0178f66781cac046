/*
 * Renders a MatchFlagItem as a card bitmap and wraps it in an ImageSpan over the item's server
 * string, so the text shows the card while keeping the "[fid=...,type]" tag underneath. getBitmap
 * draws a rounded border, bold team names, the league and date centred between them, and an arrow
 * near the right edge.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MatchFlagBitmap {
    MatchFlagItem recdItem;

    public MatchFlagBitmap(MatchFlagItem recdItem) {
        this.recdItem = recdItem;
    }

    public Bitmap getBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        int bgTop, picHeight, bgWidth, bgRight, bgHeight, bgBottom;
        bgTop = Tools.getDimen750Px(0);
        picHeight = Tools.getDimen750Px(10) + bgTop;

        bgRight = Tools.getDimen750Px(80);
        // Card width is the screen width minus 80 units; all sizes go through Tools.getDimen750Px.
        bgWidth = AppDeviceInfo.mScreenWidth - bgRight;

        bgHeight = Tools.getDimen750Px(110);
        bgBottom = bgHeight + picHeight;
        // Height is bgHeight plus the picHeight strip; with bgTop 0 the border ends at bgHeight -
        // 4, leaving that strip blank below.
        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgBottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // bg
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFD6DBE0);
        paint.setStrokeWidth(2);
        int radius = Tools.getDimen750Px(6);
        canvas.drawRoundRect(new RectF(2, bgTop + 2, bgWidth - 4, bgBottom - 4 - picHeight), radius, radius, paint);

        // team names
        int logoWidth = Tools.getDimen750Px(16);
        // The paint is centre-aligned, so each drawText x below is the text's centre; logoX sits
        // half of 16 units left of the middle.
        int logoX = (bgWidth - logoWidth) / 2;
        int logoY = bgTop + Tools.getDimen750Px(65);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        paint.setTextSize(Tools.getDimen750Px(28));
        paint.setFakeBoldText(true);
        canvas.drawText(recdItem.getLeftText(),Tools.getDimen750Px(122)  ,   logoY, paint);  //参数分别为:文本,x,y,画笔

        canvas.drawText(recdItem.getRightText(),bgWidth-Tools.getDimen750Px(148),   logoY, paint);  //参数分别为:文本,x,y,画笔
        paint.setFakeBoldText(false);

        // draw text
        int topTextY = bgTop + Tools.getDimen750Px(48);
        int bottomTextY = bgTop + Tools.getDimen750Px(77);
        paint.setTextSize(Tools.getDimen750Px(20));
        canvas.drawText(recdItem.getLNameWithJinChai(), logoX, topTextY, paint);
        canvas.drawText(recdItem.getMatchTime(), logoX, bottomTextY, paint);
        // draw arrow
        Bitmap logoBitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.ic_next_1);
        // Equals bgWidth minus 26 units minus the icon width, putting the arrow 26 units in from
        // the card's right edge; dstTop centres it within bgHeight.
        int dstLeft = (AppDeviceInfo.mScreenWidth-Tools.getDimen750Px(80)-Tools.getDimen750Px(26)-logoBitmap.getWidth());
        int dstTop = bgHeight / 2 - logoBitmap.getHeight() / 2 + bgTop;

        Rect src = null, dst;
        dst = new Rect(dstLeft, dstTop, dstLeft + logoBitmap.getWidth(),  dstTop+logoBitmap.getHeight());
        // A null source rect draws the whole decoded icon into dst.
        canvas.drawBitmap(logoBitmap, src, dst, null);

        return bitmap;
    }

    public CharSequence getCharSequence() {
        SpannableString spannableString = new SpannableString(recdItem.toServerString());
        ImageSpan imageSpan = new ImageSpan(App.getContext(), getBitmap());
        // The span covers the whole string, so the card image replaces all of it on screen.
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
