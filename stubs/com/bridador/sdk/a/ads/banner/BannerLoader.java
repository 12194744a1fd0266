// Stand-in for the maker's ad SDK (not served here): a filled banner is a plain "Ad" placeholder
// put into the container.
package com.bridador.sdk.a.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridador.sdk.a.ads.BTAdsSdk;

public class BannerLoader {

    private final Activity activity;
    private final ViewGroup container;
    private final BannerAdListener listener;
    private BannerSizeType sizeType = BannerSizeType.SizeType1x2W;
    private boolean destroyed;

    public BannerLoader(Activity activity, ViewGroup container, BannerAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public void loadAd(BannerSizeType sizeType) {
        this.sizeType = sizeType;
        Log.i(BTAdsSdk.TAG, "banner loadAd " + sizeType);
        if (!BTAdsSdk.canFill(activity)) {
            BTAdsSdk.play(listener::onAdRequest, () -> listener.onAdFailed("no fill: no network"));
            return;
        }
        BTAdsSdk.play(listener::onAdRequest, () -> {
            if (destroyed) return;
            TextView ad = new TextView(activity);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
            ad.setTextColor(Color.WHITE);
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setVisibility(View.VISIBLE);
            listener.onAdLoaded();
        }, listener::onAdImpl);
    }

    /** Shows the banner again with a fresh load. */
    public void restart() {
        loadAd(sizeType);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void destroy() {
        destroyed = true;
        container.removeAllViews();
    }

    public interface BannerAdListener {
        void onAdRequest();

        void onAdLoaded();

        void onAdImpl();

        void onAdClick();

        void onAdClickClose();

        void onAdFailed(String msg);
    }
}
