// Stand-in for the app's own backend (not available here): reads the data folder a run supplies.
// Part of StubServer; see StubServer.java for the folder layout.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data folder and the rules that turn one of its JSON values into an answer.
 * <ul>
 * <li>A selector object {"$by":"fid","$entries":{"123":...},"$default":...} stands for the entry
 * named by the request's value of "fid" (or "$default" when there is none); selectors may nest and
 * may appear anywhere in a value.</li>
 * <li>Strings may hold "${name}", replaced by the request's value of name (left as is when the
 * request has no such value).</li>
 * <li>{"$envelope":{"code":..,"msg":..,"data":..}} as an API's (selected) value is the whole answer
 * instead of the success envelope {"code":1,"msg":"","data":value}.</li>
 * </ul>
 */
public class StubData {

    /** The value a selector gives when neither its entry nor a default exists. */
    public static final Object NO_MATCH = new Object();

    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");

    private final File dir;

    public StubData(File dir) {
        this.dir = dir;
    }

    public File getDir() {
        return dir;
    }

    /** The parsed JSON of a file below the data folder, or null when it does not exist. */
    public Object read(String relativePath) {
        File f = new File(dir, relativePath);
        if (!f.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return JSON.parse(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + f, e);
        }
    }

    /** The file holding an API's answer: "20085" -> api/20085.json, "soccer/sendmsg/" -> api/soccer_sendmsg.json. */
    public static String apiFile(String api) {
        return "api/" + trimSlashes(api).replace('/', '_') + ".json";
    }

    public static String trimSlashes(String s) {
        int b = 0, e = s.length();
        while (b < e && s.charAt(b) == '/') b++;
        while (e > b && s.charAt(e - 1) == '/') e--;
        return s.substring(b, e);
    }

    /**
     * Resolves selectors and "${name}" in a value against the given parameters. A selector with
     * no matching entry gives NO_MATCH at the top and null inside a value.
     */
    public static Object resolve(Object value, Map<String, String> params) {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            if (obj.containsKey("$by")) {
                String key = params.get(obj.getString("$by"));
                JSONObject entries = obj.getJSONObject("$entries");
                if (key != null && entries != null && entries.containsKey(key)) {
                    return resolve(entries.get(key), params);
                }
                if (obj.containsKey("$default")) {
                    return resolve(obj.get("$default"), params);
                }
                return NO_MATCH;
            }
            JSONObject out = new JSONObject(true);
            for (Map.Entry<String, Object> en : obj.entrySet()) {
                Object v = resolve(en.getValue(), params);
                out.put(en.getKey(), v == NO_MATCH ? null : v);
            }
            return out;
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object v : (JSONArray) value) {
                Object r = resolve(v, params);
                out.add(r == NO_MATCH ? null : r);
            }
            return out;
        }
        if (value instanceof String) {
            return fill((String) value, params);
        }
        return value;
    }

    /** Replaces each "${name}" with the parameter's value; unknown names stay as written. */
    public static String fill(String s, Map<String, String> params) {
        if (s.indexOf("${") < 0) {
            return s;
        }
        Matcher m = VAR.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = params.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The names of the sub-folders of a folder below the data folder (empty when it does not exist). */
    public String[] folders(String relativePath) {
        File[] files = new File(dir, relativePath).listFiles(File::isDirectory);
        if (files == null) {
            return new String[0];
        }
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        return names;
    }

    /** The base names of the .json files in a folder below the data folder. */
    public String[] jsonFiles(String relativePath) {
        File[] files = new File(dir, relativePath).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return new String[0];
        }
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName().substring(0, files[i].getName().length() - 5);
        }
        return names;
    }
}
