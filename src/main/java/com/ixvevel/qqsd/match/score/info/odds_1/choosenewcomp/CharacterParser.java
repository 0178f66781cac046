/*
 * Maps each character to a lowercase letter by encoding it in GB2312 and finding the LETTER_START
 * range that holds its two-byte code. ASCII characters, and any character outside the table's
 * span, are passed through unchanged.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于按字母排序。
 * GB2312 一级汉字按拼音排列，只要用各字母第一个字的编码划分区间即可得到首字母；
 * 二级汉字(按部首排列)和其它字符原样返回。
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");

    //各字母第一个一级汉字的 GB2312 编码，最后一个是一级汉字区的结束
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * One letter per range, so this array has one entry fewer than LETTER_START, whose last entry
     * is only the upper bound.
     */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 每个汉字换成拼音首字母(小写)，其它字符不变，例如 "英超" → "yc"，"K联赛" → "Klls"
     */
    public String getSelling(String chs) {
        StringBuilder builder = new StringBuilder();
        if (chs == null) return builder.toString();
        for (int i = 0; i < chs.length(); i++) {
            builder.append(getFirstLetter(chs.charAt(i)));
        }
        return builder.toString();
    }

    private char getFirstLetter(char ch) {
        // ASCII is kept as it is, e.g. "ab" stays "ab".
        if (ch < 0x80) return ch;
        byte[] bytes = String.valueOf(ch).getBytes(GB2312);
        // A character that does not encode to exactly two bytes is kept as it is.
        if (bytes.length != 2) return ch;
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < LETTER_START[0] || code >= LETTER_START[LETTER_START.length - 1]) return ch;
        // Scans from the highest start downwards; the first start not above the code marks the
        // range, which works because the table is ascending.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= LETTER_START[i]) return LETTERS[i];
        }
        return ch;
    }
}
