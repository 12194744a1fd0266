// Stand-in for the maker's ad SDK (not served here; no ad network is reached): its loaders fill a
// request when the device reports a network and fail it otherwise, calling their listeners on the
// main thread in the order an ad network does.
package com.bridador.sdk.a.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bridador.sdk.a.ads.banner.BannerLoader;
import com.bridador.sdk.a.ads.interaction.InteractionLoader;
import com.bridador.sdk.a.ads.reward.RewardLoader;
import com.bridador.sdk.core.util.CommonUtil;
import com.bridador.sdk.core.util.http.HttpUtil;

public class BTAdsSdk {

    public static final String TAG = "BTAdsSdk";

    public static void init(Context context, boolean isKidApp, String appId, boolean isDebug, String... testDeviceIds) {
        Log.i(TAG, "init " + appId);
    }

    public static BannerLoader createBanner2Loader(Activity activity, ViewGroup container, BannerLoader.BannerAdListener listener) {
        return new BannerLoader(activity, container, listener);
    }

    public static InteractionLoader createInteraction2Loader(Activity activity, InteractionLoader.InteractionAdListener listener) {
        return new InteractionLoader(activity, listener);
    }

    public static InteractionLoader createInteractionLoader(Activity activity, InteractionLoader.InteractionAdListener listener) {
        return new InteractionLoader(activity, listener);
    }

    public static RewardLoader createRewardLoader(Activity activity, RewardLoader.RewardAdListener listener) {
        return new RewardLoader(activity, listener);
    }

    /** Whether an ad request would be filled now. */
    public static boolean canFill(Context context) {
        return CommonUtil.isNetworkConnected(context);
    }

    /** Runs the steps on the main thread, one after the other. */
    public static void play(Runnable... steps) {
        for (Runnable step : steps) {
            HttpUtil.onMain(step);
        }
    }
}
