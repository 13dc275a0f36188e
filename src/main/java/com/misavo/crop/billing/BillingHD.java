/*
 * Wraps the Play Billing client for one-time in-app products listed in the arr_key array resource,
 * recording ownership per product through ShareSave and reporting purchase outcomes to a
 * BillingResultHD. Construction sets up the client and its purchase listener, then syncs ownership
 * from purchase history and the purchase cache. onPayClick stores the requested product id in
 * arrKey, connects, fetches that product's details and launches the purchase flow. The result
 * returns through the purchases listener, which acknowledges, reports and persists it. onDestroy
 * ends the connection and drops the client.
 */
package com.misavo.crop.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.misavo.crop.R;
import com.misavo.crop.until.ShareSave;

import java.util.ArrayList;
import java.util.List;

public class BillingHD {

    private final Activity activity;
    /**
     * Holds only the product id from the latest onPayClick; the error and cancel callbacks report
     * its first entry.
     */
    private final List<String> arrKey;
    /**
     * Consecutive disconnect count for the current connection attempt; see onStart.
     */
    private int count = 0;
    private BillingClient billingClient;
    private final BillingResultHD billingRS;
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    public BillingHD(Activity activity, BillingResultHD billingRS) {
        this.activity = activity;
        this.billingRS = billingRS;
        arrKey = new ArrayList<>();

        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                        // Success path: each returned purchase is acknowledged if needed and
                        // reported under its own product id, so one update can produce several
                        // onDone calls.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && purchases != null) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                                billingRS.onDone(purchase.getSku());
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            billingRS.onUserCancel(arrKey.get(0));
                        } else {
                            billingRS.onError(arrKey.get(0));
                        }


                        // Only the first purchase in the list is persisted, and only when it is
                        // PURCHASED under an OK or ITEM_ALREADY_OWNED response; pending purchases
                        // are not stored as paid.
                        if (purchases != null && purchases.size() > 0) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                if (purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    new ShareSave(activity).putPayWithKey(purchases.get(0).getSku(), true);
                                }
                            }
                        }
                    }
                }).enablePendingPurchases().build();

        // The acknowledgement outcome is ignored, so a failed acknowledgement is not retried here.
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {

            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };

        // Both ownership syncs run on construction; the history query answers asynchronously,
        // while onResume writes synchronously.
        onCheckHistory();
        onResume();
    }

    /**
     * Refreshes stored ownership for each configured id from the client's purchase cache. For
     * every returned purchase whose product matches the id, the flag becomes true only if the
     * query succeeded (OK or ITEM_ALREADY_OWNED) and the purchase is PURCHASED; otherwise it
     * becomes false. Ids with no returned purchases keep their stored value.
     */
    public void onResume() {

        String[] arrIAP = activity.getResources().getStringArray(R.array.arr_key);
        if (arrIAP == null || arrIAP.length == 0) {
            return;
        }

        for (String iap : arrIAP) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(iap);
            List<Purchase> purchaseList = result.getPurchasesList();
            if (purchaseList != null && purchaseList.size() > 0) {
                for (Purchase purchase : purchaseList) {
                    if (purchase.getSku().equals(iap)) {
                        new ShareSave(activity).putPayWithKey(iap, (result.getResponseCode() == BillingClient.BillingResponseCode.OK || result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
                    }
                }
            }
        }
    }

    /**
     * Acknowledges purchases that are PURCHASED but not yet acknowledged; pending ones are left
     * alone, and already acknowledged ones need no call.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Starting a new purchase replaces any earlier id, so arrKey holds exactly one entry, which
     * querySkuDetails and the error callbacks read.
     */
    public void onPayClick(String input) {
        arrKey.clear();
        arrKey.add(input);
        onStart();

    }

    /**
     * Starts one asynchronous history query per configured id; each reply scans the whole in-app
     * history and marks that id paid if any record matches. It never clears a flag, so a product
     * found in history stays marked as owned.
     */
    public void onCheckHistory() {
        String[] arrIAP = activity.getResources().getStringArray(R.array.arr_key);
        if (arrIAP == null || arrIAP.length == 0) {
            return;
        }

        for (String input : arrIAP) {

            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                @Override
                public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                            if (purchaseHistoryRecord.getSku().equals(input)) {
                                new ShareSave(activity).putPayWithKey(input, true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Connection retry rule: each disconnect increments count and reconnects with the same
     * listener, and the fourth in a row gives up with onConnectError. Trace: disconnects 1, 2 and
     * 3 retry; the 4th makes count 4 and stops. A successful setup resets count and continues,
     * while a setup that finishes with any other code ends silently.
     */
    private void onStart() {
        count = 0;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    count = 0;
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                count++;
                if (count >= 4) {
                    billingRS.onConnectError();
                    return;
                }
                if (billingClient != null) {
                    billingClient.startConnection(this);
                }
            }
        });
    }

    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder()
                .setSkusList(arrKey)
                .setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        // Launches the flow for the first detail matching the requested id; if the
                        // response fails or nothing matches, no callback reaches billingRS.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                if (skuDetails.getSku().equals(arrKey.get(0))) {
                                    makePurchase(skuDetails);
                                    break;
                                }
                            }

                        }

                    }
                });
    }

    private void makePurchase(SkuDetails skuDetails) {

        // Stops a purchase whose details arrive after onDestroy cleared the client.
        if (billingClient == null) return;

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The outcome of the flow comes back through the PurchasesUpdatedListener set up in the
        // constructor.
        billingClient.launchBillingFlow(activity, flowParams);

    }

    /**
     * Ends the connection and clears the client even if endConnection throws, so the null checks
     * in makePurchase and in the disconnect retry then stop further work.
     */
    public void onDestroy() {
        try {
            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        billingClient = null;
    }
}
