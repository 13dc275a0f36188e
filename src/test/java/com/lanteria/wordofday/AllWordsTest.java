/*
 * Robolectric tests of collection page 0, which lists all twelve seeded words. The first test
 * checks that the search box filters the list, ignoring case, and widens again when emptied. The
 * second checks that the detail dialog shows the tapped word, toggles its favourite status in the
 * database, plays its sound and closes. The third checks that, under a French locale, the
 * translate button swaps the word name for its French form and back.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openCollection;
import static com.lanteria.wordofday.TestSupport.search;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.tapRow;
import static com.lanteria.wordofday.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Every word, the search box, and the word detail dialog. */
@RunWith(RobolectricTestRunner.class)
public class AllWordsTest {
    /**
     * Filled in by the create listener; if no MediaPlayer is built it stays null and the sound
     * assert throws.
     */
    private ShadowMediaPlayer player;

    @After
    public void forgetPlayer() {
        // The listener is static, so it is cleared after each test to keep later tests from
        // writing into this instance.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /**
     * Every test starts from this wait. If the seeded list no longer holds exactly 12 words, each
     * test stops here.
     */
    private static RecyclerView allWords(HomeActivity home) {
        RecyclerView list = openCollection(home, 0).findViewById(R.id.rc_all_word);
        TestSupport.waitUntil("every word", () -> list.getAdapter().getItemCount() == 12);
        return list;
    }

    @Test
    public void listsEveryWordAndTheSearchBoxFiltersThem() {
        HomeActivity home = startHome();
        RecyclerView list = allWords(home);

        // "ENT" is expected to leave two of the twelve; "efficient", found by "EFF" below, holds
        // it in lower case, so matching ignores case.
        search(home, list, "ENT", 2);
        // a submitted search goes on filtering as the user types on
        ((SearchView) home.findViewById(R.id.search_view)).setQuery("ENT", true);
        search(home, list, "EFF", 1);
        tapRow(list, 0);
        assertEquals("efficient", text(latestDialog(), R.id.tv_word_detail_name));
        // An empty query brings back all twelve words.
        search(home, list, "", 12);
    }

    @Test
    public void theDetailDialogTogglesTheFavouritePlaysTheSoundAndCloses() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = startHome();
        // Row 1 is "diligent", the word with id 2 read back below.
        tapRow(allWords(home), 1);
        Dialog detail = latestDialog();
        assertEquals("diligent", text(detail, R.id.tv_word_detail_name));
        assertEquals("adjective", text(detail, R.id.tv_word_detail_type));
        assertEquals("Showing care and steady effort in your work.", text(detail, R.id.tv_word_detail_mean));

        ImageView favourite = detail.findViewById(R.id.btn_set_fav_word);
        favourite.performClick();
        // Status 2 marks a favourite and 1 the plain state. It is read back from the database
        // after each tap, so each click must already have written it.
        assertEquals(2, new DatabaseAdapter(app()).getBasicWordInfo(2).getWordStatus());
        assertEquals(R.drawable.heart_big, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals(1, new DatabaseAdapter(app()).getBasicWordInfo(2).getWordStatus());

        detail.findViewById(R.id.img_btn_word_sound).performClick();
        // Without the media info provider above, the shadow player would not reach STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        detail.findViewById(R.id.tv_close_word_detail_dialog).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    @Config(qualifiers = "fr")
    public void translateShowsTheWordInTheDeviceLanguageAndBack() {
        HomeActivity home = startHome();
        tapRow(allWords(home), 0);
        Dialog detail = latestDialog();
        ImageView translate = detail.findViewById(R.id.img_word_translate);

        translate.performClick();
        assertEquals("programme scolaire", text(detail, R.id.tv_word_detail_name));
        // While the French form is shown the icon is ic_view_no; the second tap brings back the
        // English name.
        assertEquals(R.drawable.ic_view_no, shadowOf(translate.getDrawable()).getCreatedFromResId());
        translate.performClick();
        assertEquals("curriculum", text(detail, R.id.tv_word_detail_name));
    }
}
