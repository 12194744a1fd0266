// Stand-in for the maker's consent manager over Google's UMP (not served here): ads may be
// requested; the privacy form is a plain dialog that reports its dismissal, and fails without a
// network.
package com.bridador.sdk.a.ads.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.bridador.sdk.a.ads.BTAdsSdk;
import com.bridador.sdk.core.util.CommonUtil;
import com.google.android.ump.FormError;

public class GoogleMobileAdsConsentManager {

    private static GoogleMobileAdsConsentManager instance;

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    public void gatherConsent(Activity activity, boolean isDebug, String testDeviceHashedId, boolean isKidApp,
                              OnConsentGatheringCompleteListener listener) {
        BTAdsSdk.play(() -> listener.consentGatheringComplete(null));
    }

    public boolean canRequestAds() {
        return true;
    }

    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    public void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        if (!CommonUtil.isNetworkConnected(activity)) {
            BTAdsSdk.play(() -> listener.onConsentFormDismissed(new FormError(2, "No network")));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Your consent choices for ads.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
