// Replacement for the maker's core SDK (not served here): typed values in the app's shared
// preferences (the file named by the package, as SPreference uses); the default's type picks the
// getter.
package com.bridador.sdk.core.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        put(prefs(context), key, value);
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(prefs(context), key, defaultValue);
    }

    static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    static Object get(SharedPreferences prefs, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) return prefs.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return prefs.getFloat(key, (Float) defaultValue);
        return prefs.getString(key, String.valueOf(defaultValue));
    }
}
