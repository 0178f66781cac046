/*
 * Maps a fixed list of face names to drawable resource ids and to bracketed text. A static block
 * fills faceMap once, when the class loads, by looking up each name's drawable through reflection
 * on a numbered field of R.drawable. getFaceText and getFaceResourceId work by list position,
 * while getResourceId works from the bracketed text.
 */
package com.ixvevel.qqsd.model.face;

import com.ixvevel.qqsd.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiFaceMan {

    private final static String[] emojiFace = new String[]{
            "呲牙", "憨笑", "喜欢", "头晕", "流泪", "好吃", "崩溃",
            "生气", "害羞", "愤怒", "流汗", "呵呵", "打盹", "贪财",
            "捂嘴", "大哥", "好衰", "惊讶", "惊恐", "鄙视", "抠鼻",
            "好色", "鼓掌", "难堪", "思考", "想吐", "可爱", "兴奋",
            "猜想", "左哼", "右哼", "嘘嘘", "委屈", "哈欠", "揍你",
            "奇怪", "眨眼", "羞涩", "哭了", "拜拜", "尴尬", "好强",
            "好弱", "给力", "白云", "人群", "威武", "拍照", "汽车",
            "飞机", "爱情", "哔哔", "兔子", "熊猫", "no", "ok", "好棒",
            "挑逗", "胜利", "爱你", "拳头", "差劲", "握手", "鲜花", "爱心",
            "心碎", "猪头", "咖啡", "话筒", "月亮", "太阳", "干杯", "卖萌",
            "礼物", "互粉", "时间", "单车", "蛋糕", "围巾", "手套", "雪花",
            "雪人", "帽子", "树叶", "足球"
    };

    /**
     * Zero-padded three-digit pattern: 1 becomes s001 and 12 becomes s012.
     */
    private final static String resourceIdName = "s%03d";

    private final static List<String> listface = Arrays.asList(emojiFace);
    /**
     * Sized to the array length as its initial capacity.
     */
    private final static Map<String, Integer> faceMap = new HashMap<String, Integer>(emojiFace.length);

    static {
        // Runs once at class load; a name whose drawable field cannot be found is stored with id
        // 0.
        for (int i = 0; i < getCount(); ++i) {
            faceMap.put(listface.get(i), getFaceResourceId(i));
        }
    }

    public static int getCount() {
        return listface.size();
    }

    public static String getFaceText(int index) {
        // An index at or past the end gives an empty string; otherwise the name is wrapped in
        // brackets, e.g. index 1 gives [憨笑].
        if (index >= getCount())
            return "";
        else
            return "[" + listface.get(index) + "]";
    }

    public static int getFaceResourceId(int index) {
        if (index >= getCount() + 1)
            return 0;
        // Resource names are one-based, so index i looks up the field for i + 1.
        String strId = String.format(resourceIdName, index + 1);
        int rId = 0;
        try {
            // Reads the static int field of R.drawable by reflection, which is why get takes null;
            // any failure, such as a missing field, is printed and 0 is returned.
            rId = Integer.parseInt(String.valueOf(R.drawable.class.getField(strId).get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rId;
    }

    public static int getResourceId(String emojiText) {
        // Drops the first and last character, expecting the bracketed form that getFaceText
        // builds; a string shorter than two characters throws here.
        emojiText = emojiText.substring(1, emojiText.length() - 1);
        Integer rId = faceMap.get(emojiText);
        // An unknown name gives 0, the same value a failed reflective lookup produces.
        if (rId == null) {
            return 0;
        }
        return rId;
    }
}
