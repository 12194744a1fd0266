// Stand-in for the maker's billing library (not served here): its cache of small values.
package com.ubestkid.google.billing.i.util;

import android.content.Context;

public class CacheUtil {

    private static final String FILE = "billing_cache";

    public static String getCache(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putCache(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
