// Stand-in for the maker's base library: JSON, text and date helpers.
package com.yc.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DataUtils {

    public static boolean isNull(JSONObject object, String key) {
        return !object.has(key) || object.isNull(key);
    }

    public static String getString(JSONObject object, String key) {
        return isNull(object, key) ? "" : object.optString(key);
    }

    public static int getInt(JSONObject object, String key) {
        return object.optInt(key);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String getYuan() {
        return "¥";
    }

    /**
     * Formats a time in seconds with the given pattern.
     */
    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }
}
