// Stand-in for the maker's ad SDK (not served here): a filled interstitial is requested, loaded,
// shown and closed; without a network the load fails.
package com.bridador.sdk.a.ads.interaction;

import android.app.Activity;
import android.util.Log;

import com.bridador.sdk.a.ads.BTAdsSdk;

public class InteractionLoader {

    private final Activity activity;
    private final InteractionAdListener listener;
    private boolean destroyed;

    public InteractionLoader(Activity activity, InteractionAdListener listener) {
        this.activity = activity;
        this.listener = listener;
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

    public void loadIgnoreInterval() {
        load("loadIgnoreInterval");
    }

    public void destroy() {
        destroyed = true;
    }

    private void load(String how) {
        Log.i(BTAdsSdk.TAG, "interaction " + how);
        if (destroyed) return;
        if (BTAdsSdk.canFill(activity)) {
            BTAdsSdk.play(listener::onAdRequest, listener::onAdLoaded, listener::onAdImpl, listener::onAdClickClose);
        } else {
            BTAdsSdk.play(listener::onAdRequest, () -> listener.onAdloadFailed("no fill: no network"));
        }
    }

    public interface InteractionAdListener {
        void onAdRequest();

        void onAdLoaded();

        void onAdImpl();

        void onAdClick();

        void onAdClickClose();

        void onAdloadFailed(String msg);

        void onAdShowFailed(String msg);
    }
}
