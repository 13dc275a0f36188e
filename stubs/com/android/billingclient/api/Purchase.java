// Stand-in for Google Play Billing (billingclient): a purchase, made only
// by a test's own call (BillingClient.setBoughtSkuForTest).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Fixed at PURCHASED in this stub; the library reads the state from the purchase data.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    /**
     * Always false here, whereas the library reports whether the purchase was acknowledged.
     */
    public boolean isAcknowledged() {
        return false;
    }

    public String getPurchaseToken() {
        return "token-" + sku;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
