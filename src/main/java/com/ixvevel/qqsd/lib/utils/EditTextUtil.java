/*
 * Attaches TextWatchers to an EditText that rewrite what the user typed, each right after the
 * edit. Phone input is regrouped as 3-4-4 with spaces and the cursor is kept behind the same
 * digit. Price input is held to two decimals and a sensible leading zero. Numeric input is
 * replaced by a given text when it leaves a bound. Rewriting the Editable or calling setText
 * triggers the watcher again, so each watcher must reach a state it leaves alone.
 */
package com.ixvevel.qqsd.lib.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;

/**
 * 输入框的输入限制
 */
public class EditTextUtil {

    /**
     * 手机号按 3-4-4 自动加空格，如 "138 1234 5678"（最多 11 位数字，13 个字符）
     */
    public static void setTypePhoneNumAddSpace(final EditText editText) {
        // 13 characters is 11 digits plus the two separator spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        editText.addTextChangedListener(new TextWatcherImpl() {
            // Set while this watcher replaces the text itself. The replace call re-enters
            // afterTextChanged, and the flag makes that nested call return at once.
            boolean isFormatting;

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }
                String text = s.toString();
                // Only spaces are removed, so the result is rebuilt from whatever other characters
                // remain.
                String digits = text.replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the 4th and 8th digits, e.g. "13812345678" becomes "138
                    // 1234 5678".
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Already formatted text is left untouched. This ends the re-entry and keeps the
                // user's cursor where it is.
                if (formatted.equals(text)) {
                    return;
                }
                // 光标前的数字个数不变，换算成新文字里的位置
                int cursor = Math.max(0, Math.min(editText.getSelectionEnd(), text.length()));
                int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
                // Counts the spaces that land before the cursor. 3 digits before it stay at 3, 4
                // move to 5, and 8 move to 10.
                int position = digitsBefore + (digitsBefore > 3 ? 1 : 0) + (digitsBefore > 7 ? 1 : 0);
                isFormatting = true;
                s.replace(0, s.length(), formatted);
                isFormatting = false;
                // Clamped because the computed position can pass the end of the new text.
                editText.setSelection(Math.min(position, editText.length()));
            }
        });
    }

    /**
     * 金额输入：最多两位小数，"." 开头补成 "0."，去掉多余的前导 0
     */
    public static void setEditPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                // More than two digits after the point are cut, e.g. "1.234" becomes "1.23".
                if (point >= 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                } else if (point == 0) {
                    s.insert(0, "0");
                } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }

    /**
     * 输入的数大于 max 时改成 maxText
     */
    public static void setEditMaxVar(final EditText editText, final String maxText, final float max) {
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as "" or "-", is ignored, so typing in progress
                // is not disturbed.
                Double value = parse(s.toString());
                if (value != null && value > max) {
                    // setText re-enters this watcher, so maxText itself is checked against max
                    // again.
                    setTextEnd(editText, maxText);
                }
            }
        });
    }

    /**
     * 输入的数超出 [min, max] 时改成 minText / maxText
     */
    public static void setEditVarRange(final EditText editText, final String minText, final double min,
                                       final String maxText, final double max) {
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                Double value = parse(s.toString());
                if (value == null) {
                    return;
                }
                // max is tested before min, so when both could apply maxText wins.
                if (value > max) {
                    setTextEnd(editText, maxText);
                } else if (value < min) {
                    setTextEnd(editText, minText);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing for non-numeric text such as "1.2.3".
     */
    private static Double parse(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Replaces the whole text and puts the cursor after the last character. Without the second
     * call the cursor would move to the start.
     */
    private static void setTextEnd(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }
}
