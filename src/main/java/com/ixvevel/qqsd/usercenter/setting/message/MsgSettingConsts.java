/*
 * Integer codes for message-setting switches and push-time windows, with the display labels for
 * the push-time codes.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

public class MsgSettingConsts {

    public static final int TYPE_ON = 1;
    public static final int TYPE_OFF = 0;

    public static final int PUSH_TIME_ALL = 0;
    public static final int PUSH_TIME_DAY = 1;

    public static final String[] PUSH_TIME_STRINGS = new String[]{"全天", "08:00 - 23:00"};

    /**
     * The code is used directly as an array index, so only 0 and 1 are valid, and any other value
     * throws.
     */
    public static String pushTimeValue2String(int timeValue) {
        return PUSH_TIME_STRINGS[timeValue];
    }
}
