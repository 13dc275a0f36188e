/*
 * Callbacks that BillingHD uses to report each purchase attempt's outcome by product id.
 */
package com.misavo.crop.billing;

public interface BillingResultHD {
    void onDone(String input);

    void onError(String input);

    void onUserCancel(String input);

    void onConnectError();
}
