// Stand-in for the maker's ad SDK (not served here): a filled rewarded ad is requested, loaded,
// shown, watched to the end (reward earned) and closed; without a network the load fails.
package com.bridador.sdk.a.ads.reward;

import android.app.Activity;
import android.util.Log;

import com.bridador.sdk.a.ads.BTAdsSdk;

public class RewardLoader {

    private final Activity activity;
    private final RewardAdListener listener;
    private boolean loading;

    public RewardLoader(Activity activity, RewardAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isLoadingFinish() {
        return !loading;
    }

    public void loadAdRealTime() {
        load("loadAdRealTime");
    }

    public void loadAd() {
        load("loadAd");
    }

    public void loadAdOnlyCache() {
        load("loadAdOnlyCache");
    }

    private void load(String how) {
        Log.i(BTAdsSdk.TAG, "reward " + how);
        loading = true;
        if (BTAdsSdk.canFill(activity)) {
            BTAdsSdk.play(listener::onAdRequest, listener::onAdLoaded, listener::onAdImpl,
                    listener::onUserEarnedReward, () -> {
                        loading = false;
                        listener.onAdClickClose();
                    });
        } else {
            BTAdsSdk.play(listener::onAdRequest, () -> {
                loading = false;
                listener.onAdFailed("no fill: no network");
            });
        }
    }

    public interface RewardAdListener {
        void onAdRequest();

        void onAdLoaded();

        void onAdImpl();

        void onAdClickClose();

        void onAdClick();

        void onAdFailed(String msg);

        void onUserEarnedReward();
    }
}
