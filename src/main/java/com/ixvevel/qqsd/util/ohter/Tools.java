/*
 * A set of static helpers built on Utils. They cover pixel sizing against a 750-px-wide design,
 * view and keyboard helpers, emoji spans, date formatting against the server clock from
 * AppSaveData, JSON cleanup, device info and foreground services. The JSON helpers form one path:
 * parseJSON reads the text into fastjson trees, fixEmptyArrays walks them by field names or by a
 * target class and swaps empty arrays for empty objects, and the result is written back out for
 * fastjson to parse into the class. parseDate is shared by all the server-time helpers and tries
 * DATE_PATTERNS in order. LinkMovementClickMethod is the movement method set on the spanned texts
 * built here.
 */
package com.ixvevel.qqsd.util.ohter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiManager;
import com.ixvevel.qqsd.model.face.EmojiFaceMan;
import com.ixvevel.qqsd.model.face.EmojiconSpan;
import com.ixvevel.qqsd.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用通用工具(在 Utils 基础上加了界面、设备、时间和数据解析相关的方法)
 */
public class Tools extends Utils {
    /** 设计稿宽度 */
    private static final int DESIGN_WIDTH = 750;
    /** 服务器时间格式 */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    /** 文字表情 [xx] */
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    /** 自定义 gif 表情 [[xx]] */
    private static final Pattern GIF_PATTERN = Pattern.compile("\\[\\[([^\\[\\]]+)\\]\\]");
    /** 图片地址里的尺寸，如 xxx_380x750_thumb.jpg */
    private static final Pattern SIZE_PATTERN = Pattern.compile("(\\d+)[xX](\\d+)");
    /**
     * An optional minus sign, digits, and an optional fraction with at least one digit. It is used
     * with matches, so the whole string must fit: "-3.5" and "12" pass, while "3.", "+3" and "1e5"
     * fail.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * The cached device id from getPhoneIMEI; null until the first call.
     */
    private static String sPhoneIMEI;

    // ---------------------------------------------------------------- 尺寸

    /**
     * 750 宽设计稿上的 px 换算成当前屏幕的 px
     */
    public static int getDimen750Px(int px) {
        return getDimen750Px(App.getContext(), px);
    }

    public static int getDimen750Px(Context context, int px) {
        // The shorter screen side stands in for the width, so the result does not change on
        // rotation. Example: a 1080x1920 screen and px 100 give 100*1080/750 = 144.
        int screenWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        return Math.round(px * screenWidth / (float) DESIGN_WIDTH);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive input. Example:
        // density 3 and 10.5 dp give 31.5 + 0.5 = 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        // The same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, cut to
        // 33.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the system dimen resource status_bar_height; it is 0 when that
        // resource id is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 从图片地址中取出尺寸(如 xxx_380x750_thumb.jpg 得到 380,750)，没有时为 (0,0)
     */
    public static Point getUrlImageSize(String url) {
        Point point = new Point(0, 0);
        if (TextUtils.isEmpty(url)) return point;
        // Only the last path segment is searched, so digits in host or folder names are ignored;
        // with no '/' the whole string is searched. The last NxM match wins. Example:
        // a_1x2_380x750_thumb.jpg gives (380, 750).
        Matcher matcher = SIZE_PATTERN.matcher(url.substring(url.lastIndexOf('/') + 1));
        Point last = null;
        while (matcher.find()) {
            last = new Point(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
        }
        return last == null ? point : last;
    }

    /**
     * 图片按容器宽度等比显示的宽高；尺寸未知时宽为容器宽，高自适应
     */
    public static Point getNetworkImageViewWidth(int width, int height, int containerWidth) {
        if (width <= 0 || height <= 0) {
            // WRAP_CONTENT as the height lets the view size itself when the image size is unknown
            // or zero.
            return new Point(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The product is computed in long, so height times container width cannot overflow int
        // before the division. Example: a 380x750 image in a 1080-px container gives 750*1080/380
        // = 2131 after truncation.
        return new Point(containerWidth, (int) ((long) height * containerWidth / width));
    }

    // ---------------------------------------------------------------- 界面

    public static void setTextSize(TextView textView, int dimenRes) {
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; the default sp unit
        // would scale them a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(dimenRes));
    }

    /**
     * 所有 TextView 设置同一文字
     */
    public static void setTextViewsArrayDatas(TextView[] tvs, CharSequence data) {
        for (TextView tv : tvs) {
            tv.setText(data);
        }
    }

    public static void setTextViewsArrayColor(TextView[] tvs, int color) {
        for (TextView tv : tvs) {
            tv.setTextColor(color);
        }
    }

    public static TextView[] getTextViewsByIds(View parent, int... ids) {
        // The array keeps the order of ids; an id not found under parent leaves null at that
        // index.
        TextView[] tvs = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            tvs[i] = (TextView) parent.findViewById(ids[i]);
        }
        return tvs;
    }

    /**
     * 下标 &gt;= nums 的隐藏，其余显示
     */
    public static void hideViewsIfThanNums(TextView[] views, int nums) {
        for (int i = 0; i < views.length; i++) {
            // Example: five views with nums 3 show indices 0 to 2 and set 3 and 4 to GONE, which
            // also frees their space.
            views[i].setVisibility(i < nums ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * VIP 用户名显示为 VIP 颜色，否则恢复原来的颜色
     */
    public static void setVipName(TextView textView, boolean isVip) {
        Object origin = textView.getTag(R.id.util_tag_name_color);
        // The first call stores the view's current color list in the tag. A later non-VIP call
        // therefore restores the color from before any VIP color was applied.
        if (origin == null) {
            origin = textView.getTextColors();
            textView.setTag(R.id.util_tag_name_color, origin);
        }
        if (isVip) {
            textView.setTextColor(textView.getResources().getColor(R.color.util_vip_name));
        } else {
            textView.setTextColor((ColorStateList) origin);
        }
    }

    /**
     * 等级("lv12"、"12")对应的等级图标 R.drawable.lv12，没有对应图标时用通用等级图标
     */
    public static int imgLevel(String level) {
        int lv = 0;
        if (level != null) {
            // Case and a leading "lv" are removed before conversion, so "lv12" and "12" both give
            // 12. A null level stays 0, and the lookup is then for lv0.
            lv = StringUtil.string2Int(level.toUpperCase().replace("LV", "").trim());
        }
        try {
            // The drawable is found by reflection on R.drawable, as the field named "lv" plus the
            // number. Any failure, such as there being no such field, falls back to util_level.
            return R.drawable.class.getField("lv" + lv).getInt(null);
        } catch (Exception e) {
            return R.drawable.util_level;
        }
    }

    /**
     * 两行文字的空数据视图；second 可以带点击文字
     */
    public static View getEmptyViewOfDoubleLine(Context context, CharSequence first, CharSequence second) {
        // The view is inflated with a null root, so the layout params of the XML root are not
        // applied until the caller adds the view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_empty_double_line, null);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_tip1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_tip2);
        tv1.setText(first);
        if (TextUtils.isEmpty(second)) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setText(second);
            // Link handling is set only when the second line carries spans, so plain text keeps
            // normal touch behaviour.
            if (second instanceof Spanned) {
                tv2.setMovementMethod(LinkMovementClickMethod.getInstance());
            }
        }
        return view;
    }

    /**
     * 资源文字用“|”分成两行
     */
    public static View getEmptyViewOfDoubleLine(Context context, int stringRes) {
        // The limit of 2 splits on the first "|" only: "A|B|C" gives "A" and "B|C". Without a "|"
        // the second line is null and is hidden.
        String[] lines = context.getString(stringRes).split("\\|", 2);
        return getEmptyViewOfDoubleLine(context, lines[0], lines.length > 1 ? lines[1] : null);
    }

    /**
     * 列表没有数据时在原位置显示提示文字
     */
    public static void setAdapterViewNoDataShow(AdapterView<?> adapterView, int stringRes) {
        TextView tvEmpty = new TextView(adapterView.getContext());
        tvEmpty.setText(stringRes);
        tvEmpty.setGravity(android.view.Gravity.CENTER);
        tvEmpty.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) adapterView.getParent();
        if (parent != null) {
            // The text view goes into the same parent, right after the list, and fills the parent.
            // setEmptyView then switches between the two as the adapter empties and fills.
            parent.addView(tvEmpty, parent.indexOfChild(adapterView) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adapterView.setEmptyView(tvEmpty);
    }

    public static void addFragment2Container(Context context, Fragment fragment, View container) {
        // A transaction needs a container id, so a view without one gets a generated id first. The
        // context must be a FragmentActivity. commitAllowingStateLoss lets the replace go through
        // even after the activity state has been saved.
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), fragment)
                .commitAllowingStateLoss();
    }

    public static void showSoftKeyboard(Context context, EditText editText) {
        // The view is made focusable and asked for focus first, because showSoftInput acts on the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftKeyboard(Context context) {
        // Only an Activity has a current focus and a window; for other contexts the call does
        // nothing.
        if (!(context instanceof Activity)) return;
        View focus = ((Activity) context).getCurrentFocus();
        // When nothing has focus, the decor view's window token is used, which closes the keyboard
        // for the whole window.
        if (focus == null) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        hideSoftKeyboard(context, focus);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- 表情

    /**
     * 把 TextView 文字中的 [表情] 换成表情图片
     */
    public static void changeTextToFace(TextView textView) {
        CharSequence text = textView.getText();
        // An empty text is left as it is, and the text is reset only when at least one emoji span
        // was added.
        if (TextUtils.isEmpty(text)) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (setFaceSpans(textView, builder)) {
            textView.setText(builder);
        }
    }

    /**
     * 回复行 "name：content"：name 可点击进入用户主页，content 中 @别人 的名字也可点击，表情换成图片
     */
    public static void changeTextToFace(TextView textView, String name, String content, String userid,
                                        HashMap<String, String> userNameIds) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The name part comes from UserNameClickSpan.getString(). contentStart marks where the
        // content begins, after the full-width colon.
        builder.append(new UserNameClickSpan(name, userid).getString());
        builder.append("：");
        int contentStart = builder.length();
        builder.append(content == null ? "" : content);
        if (userNameIds != null && content != null) {
            for (Map.Entry<String, String> entry : userNameIds.entrySet()) {
                String userName = entry.getKey();
                if (TextUtils.isEmpty(userName)) continue;
                String at = "@" + userName;
                int from = 0;
                int index;
                // Every occurrence of "@name" is handled, not only the first, because from moves
                // past each match. The spans of the name link are copied onto the name just after
                // the "@". Example: if the text before the content is 4 characters long and the
                // content "hi @Amy" holds "@Amy" at index 3, the spans cover builder positions 8
                // to 11.
                while ((index = content.indexOf(at, from)) != -1) {
                    CharSequence link = new UserNameClickSpan(userName, entry.getValue()).getString();
                    if (link instanceof Spanned) {
                        TextUtils.copySpansFrom((Spanned) link, 0, Math.min(link.length(), userName.length()),
                                Object.class, builder, contentStart + index + 1);
                    }
                    from = index + at.length();
                }
            }
        }
        // Faces are applied after the name links. The movement method is then set so that the
        // ClickableSpans respond to taps.
        setFaceSpans(textView, builder);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    private static boolean setFaceSpans(TextView textView, Spannable spannable) {
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        // Emoji are drawn 5 dp larger than the text size.
        int size = (int) textView.getTextSize() + dip2px(textView.getContext(), 5);
        boolean changed = false;
        while (matcher.find()) {
            int resId = EmojiFaceMan.getResourceId(matcher.group());
            // Bracketed text with no known emoji (resource id 0) stays plain text.
            if (resId == 0) continue;
            spannable.setSpan(new EmojiconSpan(textView.getContext(), resId, size),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            changed = true;
        }
        return changed;
    }

    /**
     * 拆出自定义 gif 表情 [[xx]]：返回 {去掉 gif 表情后的文字, gif 本地文件路径(没有时为 "")}
     */
    public static String[] changeTextGif(String content) {
        if (content == null) return new String[]{"", ""};
        String gifPath = "";
        EmojiManager manager = EmojiManager.get();
        // When custom emoji are turned off, the text is only trimmed.
        if (manager.isEmojiEnable()) {
            Matcher matcher = GIF_PATTERN.matcher(content);
            // Only the first [[name]] that has a local file is removed. Names without a path stay
            // in the text, and later matches are not checked. Example: "hi [[smile]]" with a known
            // smile file gives {"hi", that path}.
            while (matcher.find()) {
                String path = manager.getPath(matcher.group(1));
                if (!TextUtils.isEmpty(path)) {
                    gifPath = path;
                    content = content.substring(0, matcher.start()) + content.substring(matcher.end());
                    break;
                }
            }
        }
        return new String[]{content.trim(), gifPath};
    }

    // ---------------------------------------------------------------- 时间

    /**
     * 服务器时间字符串按 fmt 格式化，解析失败返回 ""
     */
    public static String getDateFormatString(String time, String fmt) {
        Date date = parseDate(time);
        // A new formatter is built from fmt on each call; a time that cannot be parsed gives "".
        return date == null ? "" : new SimpleDateFormat(fmt).format(date);
    }

    public static String getDateFormatString(String time, String parsePattern, String fmt) {
        return StringUtil.getDateFormatString(time, parsePattern, fmt);
    }

    /**
     * 比赛时间 "MM-dd HH:mm"
     */
    public static String formatTime(String vsdate) {
        String text = getDateFormatString(vsdate, "MM-dd HH:mm");
        // When the time cannot be parsed, the raw value is shown instead, after passing through
        // stringNotNull.
        return TextUtils.isEmpty(text) ? stringNotNull(vsdate) : text;
    }

    /**
     * 对阵时间 "yyyy-MM-dd HH:mm"
     */
    public static String formatTimeVs(String vsdate) {
        String text = getDateFormatString(vsdate, "yyyy-MM-dd HH:mm");
        return TextUtils.isEmpty(text) ? stringNotNull(vsdate) : text;
    }

    /**
     * 日期对应的星期，如 "周三"
     */
    public static String getFidDate(String vsdate) {
        Date date = parseDate(vsdate);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurDateString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 服务器当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNowTimeString() {
        // This uses the server clock from AppSaveData rather than the device clock.
        return new SimpleDateFormat(DATE_PATTERNS[0]).format(new Date(AppSaveData.getAppConst().getServerTimeMillis()));
    }

    /**
     * 服务器当前时间到 time 的秒数(已过去为负)；解析失败为 -1
     */
    public static int getDateTimeDistance2Now(String time) {
        Date date = parseDate(time);
        if (date == null) return -1;
        // The result is positive while time is still ahead of server now: a time 90 s ahead gives
        // 90.
        return (int) ((date.getTime() - AppSaveData.getAppConst().getServerTimeMillis()) / 1000);
    }

    @SuppressLint("SimpleDateFormat")
    private static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) return null;
        // Patterns go from longest to shortest. A full date-time string is caught by the first
        // pattern, while a date alone fails the first two and matches the last.
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 数据

    public static boolean isLogin() {
        return AppSaveData.getUserVInfo().isOnLine();
    }

    /**
     * 服务器的 1 表示真
     */
    public static boolean isDataTrue(int value) {
        // Any value other than 1, including 2 or -1, counts as false.
        return value == 1;
    }

    /**
     * 是否是数字(整数或小数)
     */
    public static boolean isDigit(String text) {
        return text != null && NUMBER_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * JSON 数据为空：null、""、"null"、"[]"、"{}"
     */
    public static boolean isJSONStringNULL(String json) {
        if (json == null) return true;
        // Only spaces are removed before comparing, so "[ ]" and "{ }" count as empty, but tabs
        // and line breaks are not removed.
        String text = json.replace(" ", "");
        return text.length() == 0 || "null".equals(text) || "[]".equals(text) || "{}".equals(text);
    }

    /**
     * 坐标轴等处的数字：整数不带小数，其它最多两位小数
     */
    public static String tranString(float value) {
        // Float.toString gives the short decimal form, which keeps the float's binary expansion
        // out of BigDecimal. Example: 1.005f becomes 1.01 and 2.50f becomes 2.5.
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // stripTrailingZeros can give a negative scale, as for 100, which becomes 1E+2. Any scale
        // of 0 or below is therefore printed through BigInteger, as "100".
        return decimal.scale() <= 0 ? decimal.toBigInteger().toString() : decimal.toPlainString();
    }

    /**
     * 对象是否为空：字符串空、集合空，或公开字段全是空串/0/false/空对象
     */
    public static boolean isObjectEmptyFinal(Object object) {
        if (object == null) return true;
        // Strings are judged by isJSONStringEmpty, numbers by being 0 and booleans by being false.
        if (object instanceof String) return isJSONStringEmpty((String) object);
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        if (object instanceof Map) return ((Map<?, ?>) object).isEmpty();
        if (object.getClass().isArray()) return java.lang.reflect.Array.getLength(object) == 0;
        if (object instanceof Number) return ((Number) object).doubleValue() == 0;
        if (object instanceof Boolean) return !((Boolean) object);
        // Any other object is empty only when every public instance field, inherited public ones
        // included, is empty by these same rules. The first non-empty field ends the check,
        // unreadable fields are skipped, and an object with no public fields counts as empty.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                if (!isObjectEmptyFinal(field.get(object))) return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 服务器(PHP)把空对象输出成 []：按 c 的字段类型，把应是对象却为 [] 的值换成 {}，返回整理后的 JSON。
     * json 可以是 c 的对象，也可以是 c 的数组。
     */
    public static String stringArray2Object(String json, Class<?> c) {
        Object root = parseJSON(json);
        // Text that is not a JSON object or array is returned unchanged.
        if (root == null) return json;
        fixEmptyArrays(root, c);
        // WriteMapNullValue keeps keys whose value is null, so the output has the same keys as the
        // input.
        return JSON.toJSONString(root, SerializerFeature.WriteMapNullValue);
    }

    /**
     * 同上，但只处理名为 fields 的字段(任意层级)
     */
    public static String stringArray2Object(String[] fields, String json) {
        Object root = parseJSON(json);
        if (root == null) return json;
        fixEmptyArrays(root, fields);
        return JSON.toJSONString(root, SerializerFeature.WriteMapNullValue);
    }

    public static <T> T parseObjectCorrectly(String[] fields, String json, Class<T> c) {
        // The cleaned text goes straight to fastjson, so an empty array under a listed field is
        // parsed as an empty object.
        return JSON.parseObject(stringArray2Object(fields, json), c);
    }

    public static <T> T parseObjectCorrectly(String json, Class<T> c) {
        return JSON.parseObject(stringArray2Object(json, c), c);
    }

    private static Object parseJSON(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            // OrderedField keeps keys in their input order in the rewritten text. Plain values and
            // parse errors both give null.
            Object root = JSON.parse(json, Feature.OrderedField);
            return (root instanceof JSONObject || root instanceof JSONArray) ? root : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void fixEmptyArrays(Object node, String[] fields) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                fixEmptyArrays(item, fields);
            }
        } else if (node instanceof JSONObject) {
            JSONObject obj = (JSONObject) node;
            for (Map.Entry<String, Object> entry : obj.entrySet()) {
                Object value = entry.getValue();
                // Any key listed in fields is fixed at any depth, and a replaced value is not
                // walked any further. Example: fields {"info"} turns {"a":{"info":[]}} into
                // {"a":{"info":{}}}.
                if (isEmptyArray(value) && isArrayContains(fields, entry.getKey())) {
                    entry.setValue(new JSONObject());
                } else {
                    fixEmptyArrays(value, fields);
                }
            }
        }
    }

    private static void fixEmptyArrays(Object node, Type type) {
        if (node instanceof JSONArray) {
            // For an array node, the element type comes from the single type argument of a generic
            // type such as List<Foo>, or from the component type of a Java array. Other generic
            // types fall back to Object, which is not a bean class, so their items are left alone.
            Type itemType = type;
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                itemType = args.length == 1 ? args[0] : Object.class;
            } else if (type instanceof Class && ((Class<?>) type).isArray()) {
                itemType = ((Class<?>) type).getComponentType();
            }
            for (Object item : (JSONArray) node) {
                fixEmptyArrays(item, itemType);
            }
        } else if (node instanceof JSONObject && type instanceof Class && isBeanClass((Class<?>) type)) {
            JSONObject obj = (JSONObject) node;
            // The walk covers the class and its superclasses up to Object and reads declared
            // fields of any visibility. A @JSONField name overrides the field name as the JSON
            // key.
            for (Class<?> cls = (Class<?>) type; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    String key = field.getName();
                    JSONField jsonField = field.getAnnotation(JSONField.class);
                    if (jsonField != null && !TextUtils.isEmpty(jsonField.name())) {
                        key = jsonField.name();
                    }
                    Object value = obj.get(key);
                    if (value == null) continue;
                    // An empty array is replaced only when the field's type is a bean class, so an
                    // empty array on a List field stays an array. Example: a field B b with JSON
                    // {"b":[]} becomes {"b":{}}.
                    if (isEmptyArray(value) && isBeanClass(field.getType())) {
                        obj.put(key, new JSONObject());
                    } else {
                        fixEmptyArrays(value, field.getGenericType());
                    }
                }
            }
        }
    }

    private static boolean isEmptyArray(Object value) {
        return value instanceof JSONArray && ((JSONArray) value).isEmpty();
    }

    /**
     * 应用自己的数据类(字段要按对象解析)
     */
    private static boolean isBeanClass(Class<?> c) {
        // Primitives, arrays, enums, collections, maps, and classes in the java., android. and
        // fastjson packages are not beans. String, Integer and Date fields therefore never receive
        // an object.
        return !c.isPrimitive() && !c.isArray() && !c.isEnum()
                && !Collection.class.isAssignableFrom(c) && !Map.class.isAssignableFrom(c)
                && !c.getName().startsWith("java.") && !c.getName().startsWith("android.")
                && !c.getName().startsWith("com.alibaba.fastjson.");
    }

    // ---------------------------------------------------------------- 设备

    /**
     * 设备号；没有权限或取不到时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI() {
        // Once a non-null value is stored, later calls return it without querying again.
        if (sPhoneIMEI != null) return sPhoneIMEI;
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) imei = tm.getDeviceId();
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限或系统不再提供
        }
        // An empty or missing device id falls back to Settings.Secure.ANDROID_ID.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The value passes through stringNotNull before it is cached.
        sPhoneIMEI = stringNotNull(imei);
        return sPhoneIMEI;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneMAC() {
        try {
            // WifiManager is taken from the application context. Any failure, or a null address,
            // gives "".
            WifiManager wifi = (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) return info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // The label is loaded from the application info through the package manager; a null label
        // gives "".
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 最近 timeMillis 毫秒内新加入相册的图片路径，没有返回 null
     */
    public static String getLastImage(Context context, int timeMillis) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // DATE_ADDED is stored in seconds, so the cutoff is converted from milliseconds. Example:
        // timeMillis 10000 finds images added in the last 10 s.
        long since = (System.currentTimeMillis() - timeMillis) / 1000;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.DATE_ADDED + ">=?", new String[]{String.valueOf(since)},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // Rows are sorted newest first, so the first row is the latest image, and its DATA
            // column holds the file path.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in every case, including the early return.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * 启动服务；Android 8 起以前台服务启动(服务里需调用 startForeground)
     */
    public static void startService(Context context, Intent intent) {
        // From Android 8 on, startForegroundService is used, and the started service must call
        // startForeground soon afterwards, as startForgroundForService does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 让服务成为前台服务(显示常驻通知)
     */
    public static void startForgroundForService(Service service, int notificationId) {
        Notification.Builder builder = new Notification.Builder(service)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getAppName(service))
                .setWhen(System.currentTimeMillis());
        // Android 8 and later require a notification channel. The channel id is the package name
        // plus ".background", with low importance; it is created on every call, and creating an
        // existing channel does not make a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = service.getPackageName() + ".background";
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, "后台任务", NotificationManager.IMPORTANCE_LOW));
            }
            builder.setChannelId(channelId);
        }
        service.startForeground(notificationId, builder.build());
    }

    // ---------------------------------------------------------------- 链接点击

    /**
     * 只响应文字中 ClickableSpan 的点击；点到普通文字时不处理，交给 TextView 自己的点击/长按
     */
    public static class LinkMovementClickMethod extends LinkMovementMethod {
        private static LinkMovementClickMethod sInstance;

        /**
         * One shared instance serves all text views.
         */
        public static LinkMovementClickMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LinkMovementClickMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are moved into layout space by removing the padding and adding
                // the scroll offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                if (layout == null) return false;
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                // The x check ignores taps in blank space past the end of a line, where the offset
                // would still land on the last character's span.
                if (links.length != 0 && x <= layout.getLineRight(line)) {
                    // A down event selects the span's range as feedback, and an up event runs its
                    // onClick; returning true consumes the event.
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    return true;
                }
                // A touch off any link clears the selection and returns false, so the TextView's
                // own click and long-press still work.
                Selection.removeSelection(buffer);
            }
            return false;
        }
    }
}
