/*
 * Static helpers used across the app for lists, arrays, strings, views, the clipboard, package
 * info, media scanning and file URIs. Most of them return a fallback for null, empty or
 * out-of-range input, such as an empty string, null, -1 or false. Package, version and URI helpers
 * read the application context held by HdApp, so that context must be available when they run. The
 * group-title check and the reflective emptiness test carry most of the logic; the rest wrap
 * Android calls directly.
 */
package com.ixvevel.qqsd.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.common.HdApp;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Pairs are filled only up to the shorter array, so extra views keep their current text and
     * extra data is ignored.
     */
    public static void setTextViewsArrayDatas(TextView[] tvs, CharSequence[] datas) {
        int count = Math.min(tvs.length, datas.length);
        for (int index = 0; index < count; index++) {
            tvs[index].setText(datas[index]);
        }
    }

    /**
     * 判断是否应该显示分组的title,如果其中一个是显示是另外一个就不要显示
     *
     * @param list
     * @param currentPosition
     * @return
     */
    public static boolean isShowGroupTitle(List<? extends IGroupTitle> list, int currentPosition) {
        // Position 0 always starts a group, so its title always shows.
        if (currentPosition == 0) {
            return true;
        }
        int last = currentPosition - 1;
        //safe
        try {
            IGroupTitle itemLast = list.get(last);
            IGroupTitle itemCurrent = list.get(currentPosition);
            // The title shows only when the previous row's title differs from this row's title.
            // Two null titles count as equal.
            return !TextUtils.equals(itemLast.getGroupTitle(), itemCurrent.getGroupTitle());
        } catch (Exception e) {
            // A null list, an out-of-range position or a null item throws inside the try, and the
            // method falls back to showing the title.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Compares the current thread's id with the main looper's thread id, so this is true only on
     * the UI thread.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        return mainThread.getId() == Thread.currentThread().getId();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getTextEmptyReplace(String text, String defaultText) {
        if (TextUtils.isEmpty(text)) {
            return defaultText;
        }
        return text;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The array is sized to the list so toArray fills it in place. A null list throws.
     */
    public static String[] listString2Array(List<String> list) {
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    public interface IGroupTitle {
        String getGroupTitle();
    }

    /**
     * Returns null for a null or empty list, or for an index outside 0..size-1; for example, index
     * 3 on a 3-item list gives null. A stored null element also comes back as null.
     */
    public static <T> T getListItemSafely(List<T> list, int index) {
        if (isListEmpty(list)) {
            return null;
        }
        if (index >= list.size() || index <= -1) {
            return null;
        }
        return list.get(index);
    }

    public static String listString2String(Iterable list) {
        return listString2String(list, ",");
    }

    /**
     * TextUtils.join calls toString on each element. A null list yields an empty string instead of
     * throwing.
     */
    public static String listString2String(Iterable list, CharSequence separator) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(separator, list);
    }

    /**
     * Relaunches the same activity with its own intent. overridePendingTransition(0, 0) before and
     * after finish, together with FLAG_ACTIVITY_NO_ANIMATION, suppresses both the closing and the
     * opening animation.
     */
    public static void restartActivitySelf(Activity activity) {
        Intent intent = activity.getIntent();
        activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }

    public static void setViewVisibility(View view, boolean isVisibility) {
        view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Calls equals on each array element with o as the argument and returns at the first match.
     */
    public static boolean isArrayContains(Object[] array, @NonNull Object o) {
        for (Object ob : array) {
            if (ob.equals(o)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to an empty string when the app's own package cannot be found; getVersionCode
     * returns null in the same case.
     */
    public static String getVersionName() {
        try {
            PackageInfo info = HdApp.getContext().getPackageManager().getPackageInfo(HdApp.getContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static String getVersionCode() {
        try {
            PackageInfo info = HdApp.getContext().getPackageManager()
                    .getPackageInfo(HdApp.getContext().getPackageName(), 0);
            int versionCode = info.versionCode;
            // The int code is returned as text; for example, 42 becomes "42".
            return versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSystemAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    /**
     * Reads a string from the application's manifest meta-data. An empty key, absent meta-data or
     * a failed lookup all give null.
     */
    public static String getAppMetaData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = HdApp.getContext().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(HdApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 把普通的字符串拷贝到剪切板
     *
     * @param context
     * @param str
     */
    public static void copyToClipBoard(@NonNull Context context, CharSequence str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; the copied content is str.
        ClipData clipData = ClipData.newPlainText("from lib", str);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Only the first clip item is read. An empty string comes back when there is no clip, no item,
     * or the item has no text.
     */
    public static CharSequence getClipBoradText(@NonNull Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        if (data == null) {
            return "";
        }
        if (data.getItemCount() == 0) {
            return "";
        }
        CharSequence str = data.getItemAt(0).getText();
        if (str == null) {
            return "";
        }
        return str;
    }

    public static void sendMediaUpdateBroadcast(Context context, String mediaFileName) {
        File file = new File(mediaFileName);
        if (!file.exists()) {
            return;
        }
        // From KitKat on, only the given file is scanned. Older versions broadcast a media-mounted
        // event for the external storage root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + mediaFileName);
            scanIntent.setData(uri);
            context.sendBroadcast(scanIntent);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * 判断是否支持Android 7+ 特性
     *
     * @return
     */
    public static boolean isSupportAndroidNFeature() {
        // Both the device SDK and the app's targetSdkVersion must be at least N. A newer device
        // running an app that targets an older SDK gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && HdApp.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N;
    }

    /**
     * 判断是否支持Android 8+ 特性
     *
     * @return
     */
    public static boolean isSupportAndroidOFeature() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && HdApp.getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O;
    }

    /**
     * When the N check passes, a FileProvider content URI with authority packageName + ".provider"
     * is returned, and that authority must match a provider declared by the app. Otherwise a plain
     * file URI is returned.
     */
    public static Uri file2Uri(File file) {
        if (isSupportAndroidNFeature()) {
            return FileProvider.getUriForFile(HdApp.getContext(), HdApp.getContext().getPackageName()
                    + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Each view must already carry LinearLayout.LayoutParams, or the cast throws. Only pairs up to
     * the shorter array are set.
     */
    public static void setViewWeight(View[] views, int[] weights) {
        int count = Math.min(views.length, weights.length);
        View currentView;
        LinearLayout.LayoutParams layoutParams;
        for (int index = 0; index < count; index++) {
            currentView = views[index];
            layoutParams = (LinearLayout.LayoutParams) currentView.getLayoutParams();
            layoutParams.weight = weights[index];
        }
    }

    /**
     * Treats null, "", "[]" and "{}" as empty. A variant with spaces such as "[ ]" counts as
     * non-empty.
     */
    public static boolean isJSONStringEmpty(String json) {
        return (TextUtils.isEmpty(json) || "[]".equals(json)) || "{}".equals(json);
    }


    public static boolean isObjectEmpty(Object object) {
        return isObjectEmpty(object, null);

    }

    /**
     * 判断封装对象类是不是空(采用反射去遍历对象的所有非静态公共字段，字符串字段除非在排除列表中，否则视为非空；若是数字类型，判断是否大于0；若
     * 都不是，判断引用是否为空，不为空则return false
     *
     * @param object
     * @param excludeString
     * @return
     */
    public static boolean isObjectEmpty(Object object, List<String> excludeString) {
        if (object == null) {
            return true;
        }
        // Strings, lists and arrays are judged directly, before any reflection. A String goes
        // through isJSONStringEmpty, so "{}" counts as empty.
        if (object instanceof String) {
            return isJSONStringEmpty(object.toString());
        }
        if (object instanceof List) {
            return isListEmpty((List<?>) object);
        }
        if (object.getClass().isArray()) {
            return Array.getLength(object) == 0;
        }
        // getFields returns public fields only, inherited ones included; non-public fields are
        // never examined.
        Field[] fields = object.getClass().getFields();
        for (Field field : fields) {
            try {
                //跳过静态字段
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object objectField = field.get(object);
                if (objectField instanceof String) {
                    // The exclude list is matched against the field's value, not its name. With
                    // excludeString ["0"], a field holding "0" is skipped, while any other
                    // non-null String makes the object non-empty.
                    if (excludeString != null && excludeString.contains(objectField)) {
                        continue;
                    }
                    return false;
                } else if (objectField instanceof Number) {
                    // Only positive values count as content; 0 and negatives count as empty.
                    // longValue truncates, so 0.5 becomes 0 and also counts as empty.
                    if (((Number) objectField).longValue() > 0) {
                        return false;
                    }
                } else if (objectField != null) {
                    return false;
                }
            } catch (Exception e) {
                // A field whose read throws is logged and skipped, so it never makes the object
                // non-empty.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Linear scan returning the first matching index. Null inputs or no match give -1, and null
     * array entries never match.
     */
    public static int search(String[] array, String target) {
        if (target == null || array == null) {
            return -1;
        }
        int index = 0;
        for (String str : array) {
            if (target.equals(str)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static int search(int[] array, int target) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (target == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 静默关闭
     *
     * @param closeables
     */
    public static void close(@Nullable Closeable... closeables) {
        // A null varargs array and null entries are skipped. An IOException from one closeable is
        // logged and the remaining ones are still closed.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 让某个控件临时不可用
     *
     * @param view
     */
    public static void setDisableForAWhile(final View view) {
        // The view is re-enabled 100 ms later through its message queue, so a second tap within
        // that window is not handled.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 100);
    }

    /**
     * Empty or null content hides the view with GONE and leaves its old text in place; otherwise
     * the text is set and the view is shown.
     */
    public static void setTextIfNullGone(TextView textView, CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE instead of GONE, so the hidden view keeps its layout space.
     */
    public static void setTextIfNullInvisiable(TextView textView, CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用中国Local转成字符串
     *
     * @param str
     * @param args
     * @return
     */
    public static String format(String str, Object... args) {
        // Locale.CHINA fixes locale-sensitive output, such as number separators, whatever the
        // device locale is.
        return new Formatter(Locale.CHINA).format(str, args).toString();
    }

    /**
     * The regex is compiled on every call. Returns the first full match, or null when nothing
     * matches.
     */
    public static String getRegexStr(String source, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * 从列表中删除一条记录
     *
     * @param list
     * @param indexRemove
     * @return 是否删除成功
     */
    public static boolean removeListDataSafely(List<?> list, int indexRemove) {
        if (isListEmpty(list)) {
            return false;
        }
        // Indexes outside 0..size-1 return false instead of letting remove throw.
        if (list.size() <= indexRemove || indexRemove < 0) {
            return false;
        }
        list.remove(indexRemove);
        return true;
    }

    /**
     * tag and tagClose are put into the pattern as raw regex, so characters such as ( or . keep
     * their regex meaning. The lazy group captures the shortest text on one line between them; tag
     * "<b>" and tagClose "</b>" on "<b>x</b><b>y</b>" give "x". No match gives an empty string.
     */
    public static String getOnePiece(String string, String tag, String tagClose) {
        StringBuffer pattern = new StringBuffer().append(tag + "(.*?)" + tagClose);
        Pattern p = Pattern.compile(pattern.toString());
        Matcher matcher = p.matcher(string);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    public static String stringNotNull(String content) {
        return content == null ? "" : content;
    }
}
