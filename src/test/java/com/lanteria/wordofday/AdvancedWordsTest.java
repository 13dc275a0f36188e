/*
 * Robolectric tests of collection page 3, the advanced word list. One checks that the empty view
 * shows when no database exists. The other writes a three-word toefl_words.db before Home starts,
 * then searches, opens a word's detail dialog and taps its sound. A ShadowMediaPlayer create
 * listener captures the player the app builds, so its state and data source can be checked.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openCollection;
import static com.lanteria.wordofday.TestSupport.search;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.tapRow;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static com.lanteria.wordofday.TestSupport.writeAdvancedWords;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.ultils.OtherUltils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The downloaded advanced (B2) word list. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedWordsTest {
    /**
     * Filled in by the create listener; if the app never builds a MediaPlayer it stays null and
     * the sound asserts throw.
     */
    private ShadowMediaPlayer player;

    @After
    public void forgetPlayer() {
        // The create listener is static, so it is cleared after each test; otherwise a later
        // test's players would still be routed to this instance.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void showsTheEmptyViewBeforeTheListIsDownloaded() {
        View page = openCollection(startHome(), 3);
        waitUntil("the empty view", () -> page.findViewById(R.id.ll_no_advanced_word).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listsSearchesAndShowsTheWordWithItsExamplesAndSound() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // Gives every data source a 500 ms duration and no preparation delay, so the shadow player
        // can start instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The database is written before Home starts; this is the state this test needs, the
        // reverse of the empty-view test.
        writeAdvancedWords(app().getDatabasePath("toefl_words.db"));
        HomeActivity home = startHome();
        View page = openCollection(home, 3);
        RecyclerView list = page.findViewById(R.id.rc_advanced_word);
        waitUntil("the advanced words", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_advanced_word).getVisibility());

        // "fea" is expected to leave exactly one of the three words, which row 0 then opens.
        search(home, list, "fea", 1);
        tapRow(list, 0);
        Dialog detail = latestDialog();
        assertEquals("feasible", text(detail, R.id.tv_word_advance_name));
        assertEquals("Possible to do.", text(detail, R.id.tv_word_advance_mean));
        assertEquals("Is it feasible by June?", text(detail, R.id.tv_word_advance_example_2));
        // The test expects the view for a missing third example to be gone, not shown empty.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_word_advance_example_3).getVisibility());

        detail.findViewById(R.id.img_btn_word_advance_sound).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // The sound is read from the downloaded folder under getStoreSD, with the word and its b2
        // level in the file name.
        assertEquals(DataSource.toDataSource(OtherUltils.getStoreSD(app())
                + "/toefl_words/toefl_words/audio/feasible_b2.mp3"), player.getDataSource());
    }
}
