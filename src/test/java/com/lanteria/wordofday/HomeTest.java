/*
 * Covers HomeActivity's first use, when the bundled word data is copied into the app database. A
 * waiting dialog is up during the copy, and the stored flag WORD_DATA_CREATED is set only when the
 * copy finishes. It also covers the bottom navigation that swaps Home's screen. Tests that need a
 * finished copy use startHome. The first three build the activity directly so they can watch the
 * copy, break it, or switch tabs while it runs.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idleFor;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openTab;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.fragment.FragmentCollectionWord;
import com.lanteria.wordofday.fragment.FragmentPremium;
import com.lanteria.wordofday.fragment.FragmentSetting;
import com.lanteria.wordofday.fragment.FragmentTodayWord;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The first use copies the word data in; the bottom tabs show their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Reads the same stored preferences the app writes, so the copy's flag can be polled.
     */
    private final TinyDB tinyDB = new TinyDB(app());

    @Test
    public void firstUseCopiesTheWordDataInAndShowsTheFirstWord() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Before the copy finishes, the word name is still empty.
        assertEquals("", text(home, R.id.tv_word_day_name));

        waitUntil("the word data", () -> tinyDB.getBoolean("WORD_DATA_CREATED"));

        // the waiting dialog was up while the data was copied, and only the copy closed it
        Dialog waiting = latestDialog();
        assertEquals(app().getString(R.string.preparing_words), text(waiting, R.id.waiting_text));
        // The waiting dialog can't be cancelled, so it closes only when the copy ends.
        assertFalse(shadowOf(waiting).isCancelable());
        assertFalse(waiting.isShowing());
        // curriculum is the first word shown from the copied data, and its picture loads
        // asynchronously.
        assertEquals("curriculum", text(home, R.id.tv_word_day_name));
        ImageView picture = home.findViewById(R.id.img_word_day);
        assertEquals(View.VISIBLE, picture.getVisibility());
        waitUntil("the word's picture", () -> picture.getDrawable() != null);
        // the copy is a version-1 database: opening it upgraded it to version 2
        DatabaseAdapter db = new DatabaseAdapter(app());
        // Twelve bundled words, no user words, and list 0 with its active word id at 0.
        assertEquals(12, db.getListIdAllWords().size());
        assertEquals(0, db.countWordAdded());
        assertEquals(0, db.getListWordDayInfo(0).getActiveWordId());
    }

    @Test
    public void aFailedCopyShowsAMessageAndIsTriedAgainAtTheNextLaunch() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // the database file can't be written: a folder stands in its place
        File dbFile = app().getDatabasePath("WordOfDay.db");
        // A directory in place of the database file makes the copy fail. The && skips mkdir if the
        // delete fails, and assertTrue reports either failure.
        assertTrue(dbFile.delete() && dbFile.mkdir());

        // Advancing 600 ms and then waiting lets the copy run into the directory and fail.
        idleFor(600);
        waitUntil("the error message", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(app().getString(R.string.message_init_data_error), ShadowToast.getTextOfLatestToast());
        // The flag stays false after a failure, which makes the next launch copy again.
        assertFalse(tinyDB.getBoolean("WORD_DATA_CREATED"));

        // With the directory gone, startHome's launch copies the data and shows the first word.
        assertTrue(dbFile.delete());
        HomeActivity home = startHome();
        assertEquals("curriculum", text(home, R.id.tv_word_day_name));
    }

    @Test
    public void aTabOpenedBeforeTheWaitingDialogLeavesTheFirstUseToFinish() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switching to Settings before the copy ends must not stop the copy from finishing and
        // setting the flag.
        openTab(home, R.id.menu_setting, FragmentSetting.class);
        waitUntil("the word data", () -> tinyDB.getBoolean("WORD_DATA_CREATED"));
        openTab(home, R.id.menu_today_word, FragmentTodayWord.class);
        assertEquals("curriculum", text(home, R.id.tv_word_day_name));
    }

    @Test
    public void eachTabShowsItsScreen() {
        HomeActivity home = startHome();
        // Today's word is the selected tab on start.
        assertTrue(home.findViewById(R.id.menu_today_word).isSelected());

        assertShows(home, R.id.menu_collections, FragmentCollectionWord.class);
        assertShows(home, R.id.menu_advance_word, FragmentPremium.class);
        assertShows(home, R.id.menu_setting, FragmentSetting.class);
        Fragment today = assertShows(home, R.id.menu_today_word, FragmentTodayWord.class);

        // tapping the open tab keeps its screen as it is
        assertSame(today, openTab(home, R.id.menu_today_word, Fragment.class));
    }

    private static Fragment assertShows(HomeActivity home, int tab, Class<? extends Fragment> screen) {
        // Checks both the kind of fragment shown and that the tab's item is marked selected; the
        // fragment is returned so callers can compare instances.
        Fragment shown = openTab(home, tab, Fragment.class);
        assertTrue(screen.isInstance(shown));
        assertTrue(home.findViewById(tab).isSelected());
        return shown;
    }
}
