// Stand-in for the Adjust SDK (not served here): the start settings.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    boolean playStoreKidsAppEnabled;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * The level is ignored in this stub; the real Adjust config keeps it.
     */
    public void setLogLevel(LogLevel logLevel) {
    }

    public void setPlayStoreKidsAppEnabled(boolean enabled) {
        playStoreKidsAppEnabled = enabled;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
