// Stand-in for the maker's billing library over Play Billing (not served here; no store is
// reached). It answers unpaid: a purchase query finds none, a product query finds only what
// storeProducts holds (nothing unless a test adds it), and a launched purchase is cancelled. Only
// a test's own call to completePurchase completes one. Answers come on the main thread.
package com.ubestkid.google.billing.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bridador.sdk.core.CoreSdk;
import com.ubestkid.google.billing.i.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

public class BillingService {

    private static final String TAG = "BillingService";
    private static final String PURCHASED_PIDS = "user_purchased_pids";

    /** What the store offers; empty here. */
    public final List<ProductDetails> storeProducts = new ArrayList<>();

    private final OnPurchasedUpdateListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Products bought in this run; a stored record alone never counts. */
    private final List<String> purchasedPids = new ArrayList<>();
    private Runnable autoQuery;

    public BillingService(OnPurchasedUpdateListener listener) {
        this.listener = listener;
    }

    public void launchBilling(Activity activity, ProductDetails productDetails, String offerToken) {
        Log.i(TAG, "launchBilling " + productDetails.getProductId() + ": cancelled, no store here");
        main.post(listener::onCancel);
    }

    /** Queries purchases now and then every intervalSeconds until cancelled. */
    public void startAutoQueryPurchases(int intervalSeconds, String productType) {
        cancelAutoQueryPurchases();
        autoQuery = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "no " + productType + " purchases found");
                listener.queryPurchasesAsync(productType);
                if (autoQuery == this) main.postDelayed(this, intervalSeconds * 1000L);
            }
        };
        main.post(autoQuery);
    }

    public void cancelAutoQueryPurchases() {
        if (autoQuery != null) main.removeCallbacks(autoQuery);
        autoQuery = null;
    }

    public void queryProductDetailsAsync(Activity activity, String productId, String productType) {
        Log.i(TAG, "queryProductDetails " + productId);
        List<ProductDetails> found = new ArrayList<>();
        for (ProductDetails details : storeProducts) {
            if (productId.equals(details.getProductId())) found.add(details);
        }
        main.post(() -> listener.onProductDetails(found));
    }

    public List<String> inAppPidIsSuccessByLocal() {
        return new ArrayList<>(purchasedPids);
    }

    public void updatePidSuccessByLocal(List<String> pids) {
        purchasedPids.clear();
        purchasedPids.addAll(pids);
        CacheUtil.putCache(CoreSdk.getApplication(), PURCHASED_PIDS, TextUtils.join(",", purchasedPids));
    }

    /** For tests: the store completes and acknowledges purchase. */
    public void completePurchase(Purchase purchase) {
        List<String> pids = inAppPidIsSuccessByLocal();
        pids.addAll(purchase.getProducts());
        updatePidSuccessByLocal(pids);
        main.post(() -> listener.onAcknowledgePurchaseSuccess(purchase));
    }

    public interface OnPurchasedUpdateListener {
        void onAcknowledgePurchaseSuccess(Purchase purchase);

        void onProductDetails(List<ProductDetails> productDetails);

        void queryPurchasesAsync(String productType);

        void onCancel();
    }
}
