/*
 * Reads a width and height from the first sizeinfo=W_H match in a string, and otherwise returns
 * {16, 9}.
 */
package com.ixvevel.qqsd.match.score.info;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AniUtils {

    public static int[] getSizeInfo(String scheme){
        int width=DEFAULT_WIDTH;
        int height=DEFAULT_HEIGHT;
        // Example: a string containing sizeinfo=640_360 gives {640, 360}. A null or empty string,
        // no match, or a number too large for int keeps the defaults. If only the height
        // overflows, the parsed width is kept, because it is assigned first.
        try {
            String mSizeinfo;
            String mSchemeUrl = scheme;
            int sizePrefixEff;
            if (!TextUtils.isEmpty(mSchemeUrl)) {
                String patternS = "sizeinfo=[0-9]+_[0-9]+";
                Pattern pattern = Pattern.compile(patternS);
                Matcher m = pattern.matcher(mSchemeUrl);
                if (m.find()) {
                    mSizeinfo = mSchemeUrl.substring(m.start(), m.end());
                    sizePrefixEff = mSizeinfo.indexOf("=");
                    int separator = mSizeinfo.indexOf("_");
                    width = Integer.parseInt(mSizeinfo.substring(sizePrefixEff + 1, separator));
                    height = Integer.parseInt(mSizeinfo.substring(separator + 1));
                }
            }
        } catch (Exception e) {
        }
        return new int[]{width,height};
    }

    public static final int DEFAULT_WIDTH = 16;
    public static final int DEFAULT_HEIGHT = 9;
}
