// Replacement for the maker's core SDK (not served here): fetches the online config, a JSON object
// of parameters, by POST to Config.CONFIG_HOST + "/" + suffix through the shared OkHttp client,
// and answers getConfigParams from the last config it fetched (kept in the app's preferences).
package com.bridador.sdk.core.appconfig;

import android.content.Context;

import com.bridador.sdk.core.util.http.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ConfigManager {

    private static final String PREFS = "online_config";
    private static String onlineConfigSuffix = "";
    private static ConfigManager instance;

    private Context context;

    public static void setOnlineConfigSuffix(String suffix) {
        onlineConfigSuffix = suffix;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Calls back on the main thread: onSuccess with the config text when the server answers a
     * JSON object, onError otherwise.
     */
    public void updateOnlineConfig(Context context, Map<String, Object> params, ConfigCallBack callBack) {
        HttpUtil.post("config", Config.CONFIG_HOST + "/" + onlineConfigSuffix, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtil.onMain(callBack::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.close();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    new JSONObject(body);
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("config", body).apply();
                    HttpUtil.onMain(() -> callBack.onSuccess(body));
                } catch (Exception e) {
                    HttpUtil.onMain(callBack::onError);
                }
            }
        });
    }

    /** The value of key in the last fetched config, or null. */
    public String getConfigParams(String key) {
        String config = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("config", null);
        try {
            return config == null ? null : new JSONObject(config).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }

    public interface ConfigCallBack {
        void onSuccess(String info);

        void onError();
    }
}
