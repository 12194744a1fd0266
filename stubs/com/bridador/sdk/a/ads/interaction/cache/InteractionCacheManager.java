// Stand-in for the maker's ad SDK (not served here): the background cache of interstitials, one
// per placement name; starting it is only logged.
package com.bridador.sdk.a.ads.interaction.cache;

import android.app.Application;
import android.util.Log;

import com.bridador.sdk.a.ads.BTAdsSdk;

import java.util.HashMap;
import java.util.Map;

public class InteractionCacheManager {

    private static final Map<String, InteractionCacheManager> MANAGERS = new HashMap<>();
    private final String placement;

    private InteractionCacheManager(String placement) {
        this.placement = placement;
    }

    public static synchronized InteractionCacheManager getInstance(String placement) {
        InteractionCacheManager manager = MANAGERS.get(placement);
        if (manager == null) {
            manager = new InteractionCacheManager(placement);
            MANAGERS.put(placement, manager);
        }
        return manager;
    }

    public void startAutoCacheAd(Application application) {
        Log.i(BTAdsSdk.TAG, "interaction cache started: " + placement);
    }
}
