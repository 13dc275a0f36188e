/*
 * Drives the three purchase buttons of the Premium tab against BillingClient's static test hook,
 * setBoughtSkuForTest, which sets the item a purchase reports as bought. An unpaid purchase ends
 * in a StatusDialog. An item already in the purchase table of DatabaseAdapter2 only raises a
 * toast. remove_ads turns on the flag that ShareSave reads. advanced_words asks for storage before
 * downloading a word list, and the download ends in the error dialog.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idle;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openTab;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.billingclient.api.BillingClient;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.dialog.LoadDataCompleted;
import com.lanteria.wordofday.dialog.LoadingDataDialog;
import com.lanteria.wordofday.fragment.FragmentPremium;
import com.lanteria.wordofday.home.HomeActivity;
import com.misavo.crop.dialog.StatusDialog;
import com.misavo.crop.until.ShareSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The three purchases of the Premium tab. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * The loops run each of these three buttons through the same checks.
     */
    private static final int[] BUTTONS = {R.id.btn_remove_ads, R.id.btn_premium, R.id.btn_buy_more_word};

    @After
    public void unpaidAgain() {
        // The bought item is static, so it has to be cleared after each test.
        BillingClient.setBoughtSkuForTest(null);
    }

    private static HomeActivity openPremium() {
        HomeActivity home = startHome();
        openTab(home, R.id.menu_advance_word, FragmentPremium.class);
        return home;
    }

    @Test
    public void unpaidPurchasesEndInTheStatusDialog() {
        HomeActivity home = openPremium();
        // With nothing bought, each button ends in a status dialog reading Item unavailable, which
        // its own button closes.
        for (int button : BUTTONS) {
            home.findViewById(button).performClick();
            idle();
            Dialog status = latestDialog();
            assertTrue(status instanceof StatusDialog && status.isShowing());
            assertEquals("Item unavailable", text(status, R.id.tv_content));
            status.findViewById(R.id.tv_btn).performClick();
            assertFalse(status.isShowing());
        }
    }

    @Test
    public void boughtRemoveAdsTurnsTheAdsOff() {
        BillingClient.setBoughtSkuForTest("remove_ads");
        HomeActivity home = openPremium();
        home.findViewById(R.id.btn_remove_ads).performClick();
        idle();

        assertEquals("Please restart application!", text(latestDialog(), R.id.tv_content));
        // The remove-ads flag is saved at once, while the dialog asks for a restart.
        assertTrue(new ShareSave(app()).getRemoveAds());
    }

    @Test
    public void whatIsBoughtAndLoadedIsNotBoughtAgain() {
        // One stored premium purchase blocks all three buttons: each only shows the
        // already-purchased toast and opens no status dialog.
        new DatabaseAdapter2(app()).insertItemPurchased(FragmentPremium.IN_APP_ITEM_PREMIUM, "PREMIUM", true, true);
        HomeActivity home = openPremium();
        for (int button : BUTTONS) {
            // Reset so that each pass reads only its own toast.
            ShadowToast.reset();
            home.findViewById(button).performClick();
            idle();
            assertEquals(app().getString(R.string.item_purchased), ShadowToast.getTextOfLatestToast());
            assertFalse(latestDialog() instanceof StatusDialog);
        }
    }

    @Test
    public void boughtAdvancedWordsAskForStorageThenDownloadTheList() {
        BillingClient.setBoughtSkuForTest("advanced_words");
        HomeActivity home = openPremium();
        home.findViewById(R.id.btn_buy_more_word).performClick();
        idle();
        // The purchase is written to share_save under advanced_words before any permission is
        // asked.
        assertTrue(app().getSharedPreferences("share_save", Context.MODE_PRIVATE).getBoolean("advanced_words", false));

        // refused: the app explains why it needs the storage
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The permission callback below must be given this same code, 101.
        assertEquals(101, request.requestCode);
        home.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Denial shows a dialog titled with the permission-denied text; it is dismissed so that
        // the next latestDialog is a new one.
        assertEquals(app().getString(R.string.permission_denied), text(latestDialog(), R.id.tv_completed_dialog_title));
        latestDialog().dismiss();

        // asked again at the next tap, and granted: the download starts
        home.findViewById(R.id.btn_buy_more_word).performClick();
        request = shadowOf(home).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(101, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog loading = latestDialog();
        // Once granted, the download starts behind a LoadingDataDialog.
        assertTrue(loading instanceof LoadingDataDialog && loading.isShowing());

        // the list's host is out of reach from here: the download ends in the error dialog
        waitUntil("the download's end", () -> latestDialog() instanceof LoadDataCompleted);
        // The loading dialog closes before the error dialog shows the update-failure text.
        assertFalse(loading.isShowing());
        assertEquals(app().getString(R.string.error_update_word_list), text(latestDialog(), R.id.tv_completed_msg));
    }
}
