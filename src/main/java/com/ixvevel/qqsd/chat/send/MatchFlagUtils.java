/*
 * Finds flag tokens of the form "[fid=<digits>,<flag>]" in text views and looks up the
 * MatchFlagItem with the same fid. Over each token with a matching item it lays an image span
 * drawn from that item. In views that are not EditTexts, a MatchFlagSpan carrying the fid and the
 * item type is added on the same range. insertMatchSpan applies this to each direct TextView child
 * of a layout.
 */
package com.ixvevel.qqsd.chat.send;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.chat.send.recommend.MatchFlagBitmap;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagSpan;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchFlagUtils {

    /**
     * Shared with RichTextEditor, which strips and extracts the same tokens.
     */
    public static final String PATTEN_STRING_MATCHES = "\\[fid=[0-9]+,[1|2]\\]";




    /**
     * Linear scan that returns the first item with an equal fid, or null when none matches. fid
     * must not be null.
     */
    public static MatchFlagItem getMatchFlagItemByFid(String fid, List<MatchFlagItem> items) {
        for (MatchFlagItem item : items) {
            if (fid.equals(item.fid)) {
                return item;
            }
        }
        return null;
    }


    public static void paraseVSFlag(TextView tv, List<MatchFlagItem> items) {

        Pattern pattern = Pattern.compile(PATTEN_STRING_MATCHES);
        CharSequence text = tv.getText();
        Matcher matcher = pattern.matcher(text);
        boolean hasMatchFlag = false;
        SpannableString matchflag = null;
        try {
            while (matcher.find()) {
                if (!hasMatchFlag) {
                    // The spannable copy is made once, at the first match, so text without any
                    // token is never replaced.
                    matchflag = new SpannableString(text);
                }
                // This is set even when the fid has no item below. Once any token is found, the
                // view's text is reset to the copy and the movement method is installed.
                hasMatchFlag = true;
                String str = text.subSequence(matcher.start(), matcher.end()).toString();
                MatchFlagParser parser = new MatchFlagParser();
                parser.doParse(str);
                String fid = parser.getFid();
                MatchFlagItem item = getMatchFlagItemByFid(fid,items);
                if (item == null) {
                    continue;
                }
                MatchFlagBitmap matchFlagBitmap = new MatchFlagBitmap(item);
                Bitmap bitmap = matchFlagBitmap.getBitmap();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token out of the
                // span.
                matchflag.setSpan(new ImageSpan(tv.getContext(), bitmap), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //生成点击事件
                if (!(tv instanceof EditText)) {
                    MatchFlagSpan vsSpan = new MatchFlagSpan();
                    vsSpan.setFid(fid);
                    vsSpan.setType(item.type);
                    matchflag.setSpan(vsSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // Any failure stops the scan. Spans set before it are kept and still applied below.
            e.printStackTrace();
        }
        if (hasMatchFlag) {
            tv.setText(matchflag);
            tv.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        }
    }

    public static void insertMatchSpan(ViewGroup layout, List<MatchFlagItem> items) {
        if (Tools.isListEmpty(items)) {
            return;
        }
        int counts = layout.getChildCount();
        // Only direct children are visited; TextViews inside nested layouts are not parsed.
        for (int i = 0; i < counts; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                paraseVSFlag(tv,items);
            }
        }
    }


}
