// Replacement for the maker's core SDK (not served here): the parameters that describe the app
// and device in every request.
package com.bridador.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class BaseRequestUtil {

    public static HashMap<String, Object> getParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("appVer", info.versionName);
            params.put("appVerCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        params.put("channel", CommonUtil.getChannel(context));
        params.put("os", "android");
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("tz", TimeZone.getDefault().getID());
        params.put("netType", CommonUtil.getNetworkTypeInt(context));
        return params;
    }
}
