/*
 * Exercises Home's Settings tab. Choosing the daily word list is accepted only when that list can
 * be used: favourites or user words must exist, and list 3 must be bought and have its word file.
 * Wallpaper and picture-switch changes are stored as JSON under user_setting_info only when the
 * tab is left. The tab also holds the widget pin request and the rate and policy rows. Each test
 * starts Home, opens the tab, and reads the outcome through TinyDB, the databases, toasts or
 * started intents.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idle;
import static com.lanteria.wordofday.TestSupport.idleFor;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openTab;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.tapRow;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.writeAdvancedWords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.dialog.WallpaperDialog;
import com.lanteria.wordofday.fragment.FragmentPremium;
import com.lanteria.wordofday.fragment.FragmentSetting;
import com.lanteria.wordofday.fragment.FragmentTodayWord;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.model.UserSettingInfo;
import com.lanteria.wordofday.ultils.TinyDB;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Holds active_list_word_day and user_setting_info, as the app writes them.
     */
    private final TinyDB tinyDB = new TinyDB(app());

    private static HomeActivity openSettings() {
        HomeActivity home = startHome();
        openTab(home, R.id.menu_setting, FragmentSetting.class);
        return home;
    }

    /** Picks a list in the word-list dialog; gives the message shown instead, or null. */
    private static String chooseList(HomeActivity home, int list) {
        home.findViewById(R.id.ll_choose_list_word).performClick();
        idle();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, list, list);
        idle();
        // If the latest dialog has closed, the choice was taken. Otherwise it holds the refusal
        // message, which is read and then dismissed so the next call starts clean.
        if (!latestDialog().isShowing()) return null;
        String message = text(latestDialog(), R.id.tv_completed_msg);
        latestDialog().dismiss();
        return message;
    }

    @Test
    public void theWordListIsChangedOnlyToAListThatCanBeUsed() {
        HomeActivity home = openSettings();
        DatabaseAdapter db = new DatabaseAdapter(app());
        // List 0, All words, is chosen at first.
        assertEquals("All words", text(home, R.id.tv_chosen_list));

        // Lists 1 to 3 are refused in turn: no favourites, no user words, advanced words not
        // bought. Once bought, list 3 still fails because its file is absent. None of these
        // refusals change the stored list or its label.
        assertEquals(app().getString(R.string.favorite_empty), chooseList(home, 1));
        assertEquals(app().getString(R.string.list_user_word_empty), chooseList(home, 2));
        assertEquals(app().getString(R.string.list_advanced_not_upgrade), chooseList(home, 3));
        new DatabaseAdapter2(app()).insertItemPurchased(FragmentPremium.IN_APP_ITEM_ADVANCE_WORD, "ADVANCE_WORD", true, true);
        assertEquals(app().getString(R.string.list_advanced_failed_to_load), chooseList(home, 3));
        assertEquals(0, tinyDB.getInt("active_list_word_day"));
        assertEquals("All words", text(home, R.id.tv_chosen_list));

        // A single favourite (status 2 for word 5) makes list 1 usable, and choosing it sets up
        // that list's day info.
        db.updateWordStatus(5, 2);
        assertNull(chooseList(home, 1));
        assertEquals(1, tinyDB.getInt("active_list_word_day"));
        assertEquals("Favorites", text(home, R.id.tv_chosen_list));
        assertNotNull(db.getListWordDayInfo(1));

        // One user word is enough to accept list 2.
        db.createNewWord("zeal", "great energy", null, 0);
        assertNull(chooseList(home, 2));
        assertEquals(2, tinyDB.getInt("active_list_word_day"));
        // With the purchase stored above, writing the advanced words file lets list 3 be accepted
        // and its day info be set up.
        writeAdvancedWords(app().getDatabasePath("toefl_words.db"));
        assertNull(chooseList(home, 3));
        assertEquals(3, tinyDB.getInt("active_list_word_day"));
        assertNotNull(db.getListWordDayInfo(3));
        // Choosing list 0 again stores 0.
        assertNull(chooseList(home, 0));
        assertEquals(0, tinyDB.getInt("active_list_word_day"));
    }

    @Test
    public void theWallpaperAndThePictureSwitchAreSavedOnLeaving() {
        HomeActivity home = openSettings();
        home.findViewById(R.id.ll_set_wallpaper).performClick();
        idle();
        WallpaperDialog wallpapers = (WallpaperDialog) latestDialog();
        RecyclerView grid = wallpapers.findViewById(R.id.rc_wallpaper);
        // Six wallpapers are offered; tapping index 4 closes the dialog.
        assertEquals(6, grid.getAdapter().getItemCount());
        tapRow(grid, 4);
        assertFalse(wallpapers.isShowing());
        ((SwitchButton) home.findViewById(R.id.sw_show_photo)).toggle();
        idleFor(1000);
        // After a second of idling the tab is still open, so nothing has been saved and the stored
        // string is still empty.
        assertEquals("", tinyDB.getString("user_setting_info"));

        // Leaving the tab writes wallpaper 4 and the switched-off picture, and the today screen
        // then hides the word's picture.
        openTab(home, R.id.menu_today_word, FragmentTodayWord.class);
        UserSettingInfo saved = new Gson().fromJson(tinyDB.getString("user_setting_info"), UserSettingInfo.class);
        assertEquals(4, saved.getWallPaperId());
        assertFalse(saved.isShouldShowWordImage());
        assertEquals(View.GONE, home.findViewById(R.id.img_word_day).getVisibility());
    }

    @Test
    public void theWidgetIsPinnedOnlyWhereTheLauncherCan() {
        HomeActivity home = openSettings();
        home.findViewById(R.id.rl_add_widget).performClick();
        // The shadow launcher can't pin widgets by default, so the tap only shows the
        // not-supported toast.
        assertEquals(app().getString(R.string.feature_not_support), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        shadowOf(AppWidgetManager.getInstance(app())).setRequestPinAppWidgetSupported(true);
        home.findViewById(R.id.rl_add_widget).performClick();
        // With pinning supported, the same tap raises no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void rateAndPrivacyPolicyOpenTheirPages() {
        HomeActivity home = openSettings();
        home.findViewById(R.id.ll_rate).performClick();
        Intent rate = shadowOf(app()).getNextStartedActivity();
        // Rate opens a view intent on this package's store page, and the policy row opens a view
        // intent on its policy page.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanteria.wordofday", rate.getDataString());

        home.findViewById(R.id.ll_policy).performClick();
        Intent policy = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());
    }
}
