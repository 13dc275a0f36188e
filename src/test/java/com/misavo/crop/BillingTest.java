/*
 * Checks BillingHD's purchase flow and StatusDialog against the stub BillingClient, which treats
 * every SKU as unpaid unless setBoughtSkuForTest names it. Each BillingResultHD callback appends a
 * tagged line to results. idle() runs the billing client's main-looper posts so that a flow
 * finishes before the next step. The share_save preferences are then read to see which SKUs were
 * stored as paid.
 */
package com.misavo.crop;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idle;
import static com.lanteria.wordofday.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.misavo.crop.billing.BillingHD;
import com.misavo.crop.billing.BillingResultHD;
import com.misavo.crop.dialog.StatusDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The billing helper's purchase flow and its status dialog. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final List<String> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences saved = app().getSharedPreferences("share_save", Context.MODE_PRIVATE);

    @After
    public void unpaidAgain() {
        // The bought SKU is static, so clearing it keeps it from carrying into later tests in the
        // same JVM.
        BillingClient.setBoughtSkuForTest(null);
    }

    private BillingHD billing() {
        return new BillingHD(activity, new BillingResultHD() {
            public void onDone(String input) {
                results.add("done " + input);
            }

            public void onError(String input) {
                results.add("error " + input);
            }

            public void onUserCancel(String input) {
                results.add("cancel " + input);
            }

            public void onConnectError() {
                results.add("connect error");
            }
        });
    }

    @Test
    public void aBoughtProductIsReportedAndSavedAsPaidAndAnUnpaidOneIsAnError() {
        // Only premium counts as bought; the remove_ads flow ends with ITEM_UNAVAILABLE and must
        // come back through onError.
        BillingClient.setBoughtSkuForTest("premium");
        BillingHD billing = billing();
        billing.onPayClick("premium");
        // Runs the posted billing answers for premium before remove_ads is clicked, so results
        // arrive in click order.
        idle();
        billing.onPayClick("remove_ads");
        idle();

        assertEquals(Arrays.asList("done premium", "error remove_ads"), results);
        // The bought SKU is saved as true under its own name; the failed SKU leaves no key at all.
        assertTrue(saved.getBoolean("premium", false));
        assertFalse(saved.contains("remove_ads"));
    }

    @Test
    public void theStatusDialogCallsBackOnlyWhenThePurchaseFailed() {
        List<Integer> callbacks = new ArrayList<>();
        // The callback receives an int response code; with OK it must never be called.
        StatusDialog success = new StatusDialog(activity, BillingClient.BillingResponseCode.OK, callbacks::add);
        success.show();
        assertEquals("Success!", text(success, R.id.tv_title));
        assertEquals("Please restart application!", text(success, R.id.tv_content));
        success.findViewById(R.id.tv_btn).performClick();
        // With OK, the button only dismisses the dialog.
        assertFalse(success.isShowing());

        StatusDialog failed = new StatusDialog(activity, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                callbacks::add);
        failed.show();
        assertEquals("Error!", text(failed, R.id.tv_title));
        assertEquals("Unable to connect", text(failed, R.id.tv_content));
        failed.findViewById(R.id.tv_btn).performClick();
        // Only the failed dialog's button passes its code back, so the list holds
        // SERVICE_DISCONNECTED (-1) alone.
        assertEquals(Arrays.asList(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED), callbacks);
    }
}
