// Stand-in for the maker's analytics SDK (not served here; nothing is sent): logs each event with
// its values under the tag "AnalyticsUtil".
package com.bridador.sdk.a.ads.analytics;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";
    private static final AnalyticsUtil INSTANCE = new AnalyticsUtil();

    public static void init(Application application, String channel) {
        Log.i(TAG, "init channel=" + channel);
    }

    public static AnalyticsUtil getInstance() {
        return INSTANCE;
    }

    public void googleEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Log.i(TAG, name + " " + values);
    }
}
