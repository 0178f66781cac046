/*
 * Splits a post body into an ordered list of text and picture items for mixed display. Each <img
 * ...> tag becomes a picture item holding its src URL, and the text between tags becomes text
 * items. For example, "a<img src=\"x.png\">b" yields text "a", picture "x.png" and text "b". The
 * same listItems instance is cleared and refilled on each call, so earlier results are
 * overwritten.
 */
package com.ixvevel.qqsd.chat.detail;

import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageContentManager {

    List<ContentItem> listItems = new ArrayList<>();

    public List<ContentItem> getListItems() {
        return listItems;
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PICTURE = 1;

    public static final class ContentItem {
        public String content;
        public int type;

        public ContentItem(String content, int type) {
            this.content = content;
            this.type = type;
        }

        public boolean isPicture() {
            return type == 1;
        }
    }

    public List<ContentItem> analyse(String content) {
        listItems.clear();
        int lastPos = 0;
        boolean isImagContent = false;
        LogUitls.print("devtag-图文混排截取", content);
        // Each match ends at the first '>' after "<img", so a tag body cannot contain '>'.
        Matcher m2 = Pattern.compile("<img[^>]*>").matcher(content);
        while (m2.find()) {
            isImagContent = true;
            String s = content.substring(lastPos, m2.start());
            lastPos = m2.end();
            // Empty text between adjacent tags is skipped.
            if (s.length() != 0) {
                listItems.add(new ContentItem(s, TYPE_TEXT));
            }
            String imgUrlAll = content.substring(m2.start(), m2.end());
            // Takes the url between src=" and the next quote; a tag without a double-quoted src
            // is skipped.
            int srcPos = imgUrlAll.indexOf("src=\"");
            if (srcPos < 0) {
                continue;
            }
            imgUrlAll = imgUrlAll.substring(srcPos + 5);
            int endPos = imgUrlAll.indexOf("\"");
            if (endPos < 0) {
                continue;
            }
            String imgUrl = imgUrlAll.substring(0, endPos);
            LogUitls.print("图文混排截取", imgUrl);
            listItems.add(new ContentItem(imgUrl, TYPE_PICTURE));
        }
        // With tags present, only the text after the last tag is appended, and it is appended even
        // if empty. Without tags, the whole input becomes a single text item.
        if (isImagContent) {
            content = content.substring(lastPos);
            listItems.add(new ContentItem(content, TYPE_TEXT));
        } else {
            listItems.add(new ContentItem(content, TYPE_TEXT));
        }
        return listItems;
    }

}
