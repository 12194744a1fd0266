// Stand-in for the maker's ad SDK (not served here): the ad settings, read from the online config
// (ConfigManager) with defaults when it has none.
package com.bridador.sdk.a.ads.common;

import com.bridador.sdk.core.CoreSdk;
import com.bridador.sdk.core.appconfig.ConfigManager;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private int intParam(String key, int defaultValue) {
        String value = ConfigManager.getInstance(CoreSdk.getApplication()).getConfigParams(key);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 1 shows the return-to-app ad and the recommendations. */
    public int getHomeInteractionSwitch() {
        return intParam("HomeInteractionSwitch", 1);
    }

    /** Seconds away from the app after which its return shows an ad. */
    public int getAdLaunchTime() {
        return intParam("AdLaunchTime", 30);
    }

    /** Percent chance that closing an ad opens the promoted link instead. */
    public int getAdCloseProb() {
        return intParam("AdCloseProb", 0);
    }

    public boolean showBanner() {
        return intParam("ShowBanner", 1) == 1;
    }
}
