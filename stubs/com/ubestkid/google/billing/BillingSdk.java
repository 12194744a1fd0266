// Stand-in for the maker's billing library over Play Billing (not served here; no store is
// reached): see BillingService.
package com.ubestkid.google.billing;

import android.app.Application;

import com.ubestkid.google.billing.service.BillingService;

public class BillingSdk {

    private static BillingService billingService;

    public static void init(Application application, boolean isDebug, String verifySignKey,
                            BillingService.OnPurchasedUpdateListener listener) {
        billingService = new BillingService(listener);
    }

    public static BillingService getBillingService() {
        return billingService;
    }
}
