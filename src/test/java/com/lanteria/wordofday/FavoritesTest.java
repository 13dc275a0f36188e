/*
 * Checks the favourites page (collection index 1) against the favourite button in the word detail
 * dialogs. Marking a word on the all-words page adds a row there, and unmarking it from the
 * favourites page removes the row at once and writes status 1 for that word. The other tests
 * create favourites before the screen opens by writing status 2 directly. The last test checks
 * that the favourites page still loads and searches after paging has released the all-words page's
 * fragment.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openCollection;
import static com.lanteria.wordofday.TestSupport.search;
import static com.lanteria.wordofday.TestSupport.showPage;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.tapRow;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.fragment.FragmentCollectionWord;
import com.lanteria.wordofday.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites, kept in step with the detail dialogs. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void followsTheFavouritesMadeAndUnmadeInTheDetailDialogs() {
        HomeActivity home = startHome();
        View favouritesPage = openCollection(home, 1);
        RecyclerView favourites = favouritesPage.findViewById(R.id.rc_fav_word);
        // With no favourites stored, the empty notice shows and the list holds nothing.
        assertEquals(View.VISIBLE, favouritesPage.findViewById(R.id.tv_no_favorite).getVisibility());
        assertEquals(0, favourites.getAdapter().getItemCount());

        FragmentCollectionWord collection = (FragmentCollectionWord) home.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        RecyclerView allWords = showPage(collection, 0).findViewById(R.id.rc_all_word);
        // The bundled data holds 12 words, which load asynchronously, so the test waits for all of
        // them before tapping.
        waitUntil("every word", () -> allWords.getAdapter().getItemCount() == 12);
        // Row 2 is comprehend, the word with id 3, as the status read at the end shows.
        tapRow(allWords, 2);
        latestDialog().findViewById(R.id.btn_set_fav_word).performClick();
        // Dismissing the dialog keeps the favourite just set.
        latestDialog().dismiss();

        showPage(collection, 1);
        // Coming back to page 1 shows the new favourite with no reload by the test.
        assertEquals(1, favourites.getAdapter().getItemCount());
        tapRow(favourites, 0);
        Dialog detail = latestDialog();
        assertEquals("comprehend", text(detail, R.id.tv_word_detail_name));
        detail.findViewById(R.id.btn_set_fav_word).performClick();

        // The row goes at once, and word 3's status becomes 1.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(1, new DatabaseAdapter(app()).getBasicWordInfo(3).getWordStatus());
    }

    /** Home, with diligent (2) and colleague (9) saved as favourites. */
    private static HomeActivity startHomeWithTwoFavourites() {
        HomeActivity home = startHome();
        DatabaseAdapter db = new DatabaseAdapter(app());
        // Status 2 marks a favourite, for ids 2 and 9.
        db.updateWordStatus(2, 2);
        db.updateWordStatus(9, 2);
        return home;
    }

    @Test
    public void listsTheSavedFavouritesAndSearchesThem() {
        HomeActivity home = startHomeWithTwoFavourites();
        RecyclerView favourites = openCollection(home, 1).findViewById(R.id.rc_fav_word);
        waitUntil("two favourites", () -> favourites.getAdapter().getItemCount() == 2);

        // coll matches only colleague, so row 0 of the filtered list opens it.
        search(home, favourites, "coll", 1);
        tapRow(favourites, 0);
        assertEquals("colleague", text(latestDialog(), R.id.tv_word_detail_name));
    }

    @Test
    public void opensAndSearchesAfterTheAllWordsPageWasDropped() {
        HomeActivity home = startHomeWithTwoFavourites();
        openCollection(home, 0);
        FragmentCollectionWord collection = (FragmentCollectionWord) home.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // Paging through these pages lets the pager release page 0; the assert confirms that no
        // fragment is found under tag f0 before the favourites page is used.
        for (int page : new int[]{3, 0, 2, 1, 3}) {
            showPage(collection, page);
        }
        assertNull(collection.getChildFragmentManager().findFragmentByTag("f0"));

        RecyclerView favourites = showPage(collection, 1).findViewById(R.id.rc_fav_word);
        waitUntil("two favourites", () -> favourites.getAdapter().getItemCount() == 2);
        search(home, favourites, "coll", 1);
    }
}
