// Stand-in for Google Play Billing (billingclient): a past purchase; the
// stand-in has none.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    /**
     * Never set, so null, unlike Play Billing.
     */
    private String sku;

    public String getSku() {
        return sku;
    }
}
