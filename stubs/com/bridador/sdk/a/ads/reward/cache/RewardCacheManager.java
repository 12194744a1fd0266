// Stand-in for the maker's ad SDK (not served here): the background cache of rewarded ads;
// starting it is only logged.
package com.bridador.sdk.a.ads.reward.cache;

import android.app.Application;
import android.util.Log;

import com.bridador.sdk.a.ads.BTAdsSdk;

public class RewardCacheManager {

    private static final RewardCacheManager INSTANCE = new RewardCacheManager();

    public static RewardCacheManager getInstance() {
        return INSTANCE;
    }

    public void startAutoCacheAd(Application application) {
        Log.i(BTAdsSdk.TAG, "reward cache started");
    }
}
