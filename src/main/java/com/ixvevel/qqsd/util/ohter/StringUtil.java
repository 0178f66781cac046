/*
 * Static string helpers for an Android app: null-safe parsing and defaulting, character filtering,
 * thousands separators and decimal trimming, stream conversion, phone-number masking, and API URL
 * building. The date helpers parse with the pattern from Global.getGlobal().getSimpleDate(). They
 * compare the parsed time against the server clock in AppSaveData, or against a second time, and
 * then either return a relative label or cut fixed character ranges out of the original string.
 * Because of those fixed cuts, each input must be long enough for the slice its branch takes.
 */
package com.ixvevel.qqsd.util.ohter;

import android.annotation.SuppressLint;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.common.suid.JSuidManager;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.util.happydns.HappyDnsRequestUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {

    /**
     * 判断字符串是否为空
     */
    public static boolean checkNull(String str) {
        // Whitespace-only strings also count as empty; a null check alone would let "   " through.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 过滤非法字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The character class removes ASCII symbols and their full-width Chinese forms. Trimming
        // happens after removal, so spaces exposed at the edges are dropped too.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        // A null str throws NullPointerException here.
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 过滤非法字符(密码过滤)
     */
    public static String stringPassword(String str) throws PatternSyntaxException {
        // Everything except ASCII letters, digits and !#$%^@&*.~ is removed, so "ab c_1!" becomes
        // "abc1!".
        String regEx = "[^a-zA-Z0-9!#$%^@&*.~]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    //四舍五入保留size位小数
    public static String getDecimal(String str, int size) {
        BigDecimal b = new BigDecimal(str);
        // 4 is BigDecimal.ROUND_HALF_UP, so "2.345" with size 2 gives "2.35". A non-numeric str
        // throws NumberFormatException from the constructor above.
        return b.setScale(size, 4).toString();
    }


    //格式:170,800.00
    public static String fromatValue(String amount) {
        // A null amount returns "".
        String result = "";
        if (amount != null) {
            StringBuffer sb = new StringBuffer();
            int m = amount.indexOf("-");
            if (m != -1) {
                // Every '-' is removed, not only a leading one; the sign is added back once at the
                // end.
                amount = amount.replace("-", "");
            }

            int v = amount.indexOf(".");
            if (v == -1) {
                sb.append(amount);
                // The integer digits are reversed so a comma can be placed every three characters
                // from the right. Example: "-1708000.5" reverses to "0008071", becomes
                // "000,807,1", then reverses back to "1,708,000" and gets ".5" and "-" restored.
                sb.reverse();
            } else {
                sb.append(amount.substring(0, v));
                sb.reverse();
            }
            for (int i = 0; i < sb.length(); i++) {
                if (i != 0 && i % 3 == 0) {
                    result += ",";
                }
                result += sb.substring(i, i + 1);
            }
            sb = new StringBuffer(result);
            result = sb.reverse().toString();
            if (v != -1) {
                result += amount.substring(amount.indexOf("."), amount.length());
            }
            if (m != -1) {
                result = "-" + result;
            }
        }
        return result;

    }

    public static String inputStreamToString(InputStream input) {
        OutputStream output = new ByteArrayOutputStream(1024);
        try {
            byte[] bytes = new byte[1024];
            int count = -1;

            // Reading stops at end of stream (-1) and also on a read that returns 0.
            while ((count = input.read(bytes)) > 0) {
                output.write(bytes, 0, count);
            }
            // Bytes are decoded with the platform default charset.
            return output.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed on every path, so the caller's stream is consumed and
            // closed. Any exception makes the method return "".
            FileUtils.QuietlyClose(input);
            FileUtils.QuietlyClose(output);
        }
        return "";
    }

    public static InputStream stringToInputStrem(String input) {
        // Encoded with the platform default charset.
        return new ByteArrayInputStream(input.getBytes());
    }

    public static OutputStream stringToOutputStream(String input) {
        // The text is written to System.out, and System.out itself is returned.
        OutputStream output = System.out;
        try {
            output.write(input.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 处理帖子时间
     */
    public static String getPostTime(String time) {
        // Returned for a parse failure and for a same-day gap under one minute.
        String timestr = "刚刚";
        Date date;
        try {
            date = Global.getGlobal().getSimpleDate().parse(time);
        } catch (Exception e) {
            return timestr;
        }
        long itime = date.getTime();
        // The server time is in seconds, so it is scaled to milliseconds before comparing.
        Date serverdate = new Date(AppSaveData.getAppConst().getServerTime() * 1000L);
        long juli = (serverdate.getTime() - itime) / 1000;
        // juli is the age in seconds. Hours are whole hours, and minutes are the remainder within
        // the hour. Example: 3725 s gives hour 1, so "1小时前"; 125 s gives hour 0 and minute 2, so
        // "2分钟前".
        long jdsj_hour = (long) (juli / (60 * 60));
        long jdsj_minu = (long) ((juli / 60) % 60);
        // Date.getYear/getMonth/getDate compare in the device's default time zone.
        if (date.getYear() != serverdate.getYear()) {
            timestr = time.substring(0, 16);
        } else if (date.getMonth() == serverdate.getMonth()
                && date.getDate() == serverdate.getDate()) {
            if (jdsj_hour >= 1)
                timestr = jdsj_hour + "小时前";
            else if (jdsj_minu >= 1)
                timestr = jdsj_minu + "分钟前";
        } else {
            // Same year but a different day: characters 5 to 15 are shown, dropping the first
            // five.
            timestr = time.substring(5, 16);
        }
        return timestr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getRecommendTime(String time) {
        String timestr = "刚刚";
        Date date;
        SimpleDateFormat sdf = Global.getGlobal().getSimpleDate();
        try {
            // Only ParseException is caught here, unlike getPostTime, which catches any exception.
            date = sdf.parse(time);
        } catch (ParseException e) {
            return timestr;
        }
        long itime = date.getTime();
        Date serverdate = new Date(AppSaveData.getAppConst().getServerTime() * 1000L);
        long juli = (serverdate.getTime() - itime) / 1000;
        long jdsj_hour = (long) (juli / (60 * 60));
        long jdsj_minu = (long) ((juli / 60) % 60);
        // There is no same-day check: any gap of 23 hours or more within the same year shows
        // characters 5 to 15, and a different year shows only the first 10 characters.
        if (date.getYear() != serverdate.getYear())
            timestr = time.substring(0, 10);
        else if (jdsj_hour >= 23)
            timestr = time.substring(5, 16);
        else if (jdsj_hour >= 1)
            timestr = jdsj_hour + "小时前";
        else if (jdsj_minu >= 1)
            timestr = jdsj_minu + "分钟前";
        return timestr;
    }

    /**
     * Returns true when the two times are far enough apart to need a separator. That holds when
     * either fails to parse, when the years differ, when the gap is at least one hour, or when the
     * leftover minutes reach minutes. Example: a 4-minute gap with minutes 5 gives false; a
     * 6-minute gap gives true.
     */
    public static boolean isHaveSpaceTime(String firstTime, String secondTime,
                                          int minutes) {
        Date firstDate, secondDate;
        boolean result = true;
        SimpleDateFormat sdf = Global.getGlobal().getSimpleDate();
        try {
            firstDate = sdf.parse(firstTime);
            secondDate = sdf.parse(secondTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        long itime = firstDate.getTime();
        // The gap is secondTime minus firstTime. If the second time is earlier, the hour and
        // minute values turn negative.
        long juli = (secondDate.getTime() - itime) / 1000;
        long jdsj_hour = juli / (60 * 60);
        long jdsj_minu = (juli / (60)) % 60;
        if (firstDate.getYear() != secondDate.getYear()) {
            result = true;
        } else if (jdsj_hour >= 23) {
            result = true;
        } else if (jdsj_hour >= 1) {
            result = true;
        } else if (jdsj_minu >= minutes) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static String getScoketChatPostTime(String time) {
        // A parse failure returns the input unchanged.
        String timestr = time;
        Date date;
        try {
            Global global = Global.getGlobal();
            date = global.getSimpleDate().parse(time);
        } catch (Exception e) {
            return timestr;
        }
        // This reads the server time already in milliseconds, so there is no *1000 scaling as in
        // the other methods.
        Date serverdate = new Date(AppSaveData.getAppConst().getServerTimeMillis());
        if (date.getYear() != serverdate.getYear()) {
            timestr = time.substring(0, 16);
        } else if (date.getMonth() == serverdate.getMonth()
                && date.getDate() == serverdate.getDate()) {
            // Same calendar day: only characters 11 to 15 are kept.
            timestr = time.substring(11, 16);
        } else {
            timestr = time.substring(5, 16);
        }
        return timestr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getmatchtime(String itmatchtime) {
        if (itmatchtime == null || itmatchtime.equals("")) {
            return "";
        }
        String timestr = "";
        Date date;
        try {
            Global global = Global.getGlobal();
            date = global.getSimpleDate().parse(itmatchtime);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns null, while empty or null input returns "". Callers must
            // handle both.
            return null;
        }
        long itime = date.getTime();
        Date serverdate = new Date(AppSaveData.getAppConst().getServerTime() * 1000L);
        long juli = (serverdate.getTime() - itime) / 1000;
        long jdsj_hour = (long) (juli / (60 * 60));
        long jdsj_minu = (juli / (60)) % 60;

        if (date.getYear() != serverdate.getYear()) {
            // For a different year, the first two characters are dropped; otherwise the first five
            // are. In both cases every '-' in the kept text becomes '/'.
            timestr = itmatchtime.substring(2, 16);
        } else {
            timestr = itmatchtime.substring(5, 16);
        }
        return timestr.replace("-", "/");
    }

    /**
     * 将字符串转成MD5值（第二个参数不参与计算）
     */
    public static String stringMD5(String str, String key) {
        return MD5.encrypt(str);
    }

    /**
     * 将字符串转成int型
     */
    public static int string2Int(String str) {
        // Null and any unparsable text both return 0, so "0" and "abc" cannot be told apart.
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 如果是null字符串，返回"-"，否则拼接后缀
     */
    public static String stringNotNull_(String value, String suffix) {
        // Only null or exactly "" give "-"; a whitespace-only value still gets the suffix
        // appended.
        if (value == null || "".equals(value)) {
            return "-";
        } else {
            value += suffix;
        }
        return value;
    }

    /**
     * 如果是null字符串，返回"-"
     */
    public static String stringNotNull_(String value) {
        if (value == null || "".equals(value)) {
            return "-";
        }
        return value;
    }

    /**
     * 如果是null字符串，返回""
     */
    public static String stringNotNull(String value) {
        if (value == null)
            return "";
        return value;
    }

    public static long string2Long(String str) {
        if (str == null) {
            return 0;
        }
        long l = 0;
        try {
            // Only NumberFormatException is caught; on failure l keeps its initial 0.
            l = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        return l;
    }

    public static float string2Float(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Any exception, including text like "abc", returns 0.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double string2Double(String str) {
        if (str == null) {
            return 0;
        }
        double d = 0;
        try {
            // A parse failure leaves d at 0.
            d = Double.parseDouble(str);
        } catch (NumberFormatException e) {
        }
        return d;
    }

    /***加千分位分隔符，小数最多保留两位******/
    public static String numberWithDelimiter2(String number) {
        // Separators are added first and then the fraction is cut, so "1234567.8912" gives
        // "1,234,567.89".
        return formatPointNumberWith2(numberWithDelimiter(number), 2);
    }

    public static String formatPointNumberWith2(String str, int scale) {
        if (str == null) {
            return "";
        }
        int pindex = str.indexOf(".");

        if (pindex != -1) {
            // plen counts the decimal point plus the fraction digits.
            int plen = str.length() - pindex;
            // The fraction is truncated, never rounded or padded. For "3.14159" with scale 2, plen
            // 6 > 3 keeps "3.14". "3.1" stays as it is, and scale 0 drops the point and fraction
            // entirely.
            if (scale == 0) {
                str = str.substring(0, pindex);
            } else if (plen > (scale + 1)) {
                str = str.substring(0, pindex + scale + 1);
            }
        }
        return str;
    }

    public static String numberWithDelimiter(String number) {
        if (number == null) {
            return null;
        }

        StringBuilder s = new StringBuilder();
        s.append(number);
        int sign = 0, len = s.length();
        if (len > 0 && number.charAt(0) == '-') {
            sign = 1;
        }
        int pindex = number.indexOf(".");
        if (pindex != -1) {
            int plen = len - pindex;
            // len becomes the integer-part length, which includes a leading '-'.
            len = len - plen;
        }
        if (len <= 3) {
            return number;
        }
        // Commas are inserted right to left every three digits and stop before the sign position.
        // Example: "-1234567.5" has len 8, gets a comma at 5 and then at 2, giving "-1,234,567.5".
        // "-123" gets none, since i=1 is not greater than sign.
        for (int i = len - 3; i > sign; i = i - 3) {
            s.insert(i, ",");
        }
        return s.substring(0);
    }


    public static String getGTestAPI1(String realmurl, String action) {
        // The URL head comes from the result for realmurl. The action is appended as is, without
        // URL encoding, followed by the suid from JSuidManager.
        String apiHead = HappyDnsRequestUtils.getInstance().getDnsIpUrlWithDomainUrl(realmurl);

        StringBuilder sb = new StringBuilder();
        sb.append(apiHead);
        sb.append("?m=");
        sb.append(action);
        sb.append("&suid=");
        sb.append(JSuidManager.getInstance().getJSuid());

        LogUitls.print("getGTestAPI1", sb.toString());

        return sb.toString();
    }


    /**
     * 通过 parsePattern 解析，再按 fmtTime 格式化
     */
    public static String getDateFormatString(String targetTime, String parsePattern, String fmtTime) {
        if (targetTime == null)
            return "";

        SimpleDateFormat sdf;
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, which is not caught. A parse failure returns "".
            sdf = new SimpleDateFormat(parsePattern);
            Date date = sdf.parse(targetTime);
            sdf = new SimpleDateFormat(fmtTime);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return "";
    }

    /************* 手机号中间四位隐藏****************/
    public static String mobileStrHide(String mobile) {
        if (mobile == null)
            return "";
        // Only 11-character strings are masked, so "13812345678" becomes "138****5678". Any other
        // length is returned unchanged.
        if (mobile.length() != 11)
            return mobile;

        return mobile.substring(0, 3) + "****"
                + mobile.substring(mobile.length() - 4);
    }

    public static boolean String2Boolean(String value) {
        // Only the exact string "1" is true; "true", null and "0" are all false.
        if ("1".equals(value)) {
            return true;
        }
        return false;
    }

    //判空操作
    public static String checkNullIfOrNot(String str){
        if(str == null){
            return "";
        }else{
            return str;
        }
    }
}
