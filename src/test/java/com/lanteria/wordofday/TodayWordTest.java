/*
 * Drives the Today tab of a HomeActivity built by TestSupport.startHome, which waits until the
 * first-run word data is in, then reads its text views, clicks its buttons and checks what those
 * clicks change in the database, the drawables and the media player. TinyDB keys decide what the
 * tab shows, so each is written before the tab reads it: "quote_id" before startHome,
 * "active_list_word_day" before the tab is shown again. The media player shadow is caught through
 * a static create listener, which forgetPlayer clears after every test.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.openTab;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.fragment.FragmentCollectionWord;
import com.lanteria.wordofday.fragment.FragmentTodayWord;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.ultils.TinyDB;
import com.misavo.crop.na.TemplateView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;

/** The Today tab. */
@RunWith(RobolectricTestRunner.class)
public class TodayWordTest {
    /**
     * Writes through this instance set the keys the app reads back in these tests.
     */
    private final TinyDB tinyDB = new TinyDB(app());
    /**
     * Filled by the create listener once the app builds its player; it stays null if no player is
     * made, and the audio asserts would then fail on it.
     */
    private ShadowMediaPlayer player;

    @After
    public void forgetPlayer() {
        // The create listener is static, so leaving it set would let a later test's players write
        // into this test instance's field.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void showsTheActiveWordAndQuoteAndPlaysTheWordSound() {
        // Written before startHome so the quote shown is index 7 of both quote arrays checked
        // below.
        tinyDB.putInt("quote_id", 7);
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // Every data source gets a 500 ms duration and no preparation delay, so the player can
        // reach STARTED as soon as the audio button is clicked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = startHome();

        assertEquals("curriculum", text(home, R.id.tv_word_day_name));
        assertEquals("noun", text(home, R.id.tv_word_day_type));
        assertEquals("/kəˈrɪkjələm/", text(home, R.id.tv_word_day_pronun));
        assertEquals("The subjects that make up a course of study in a school or college.",
                text(home, R.id.tv_word_day_definition));
        assertEquals("E.g. Music is part of the school curriculum.", text(home, R.id.tv_word_day_example));
        assertEquals(app().getResources().getStringArray(R.array.arr_quote_sentence)[7], text(home, R.id.tv_quote_content));
        assertEquals(app().getResources().getStringArray(R.array.quote_author)[7], text(home, R.id.tv_quote_author));
        // the native ad of the stand-in has come in
        View nativeAd = ((android.view.ViewGroup) home.findViewById(R.id.nv)).getChildAt(0);
        assertTrue(nativeAd instanceof TemplateView && nativeAd.getVisibility() == View.VISIBLE);

        home.findViewById(R.id.btn_word_day_audio).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertNotNull(player.getDataSource());
    }

    @Test
    public void theFavouriteButtonTogglesAndSavesTheWordStatus() {
        HomeActivity home = startHome();
        ImageView favourite = home.findViewById(R.id.img_word_day_favorite);
        DatabaseAdapter db = new DatabaseAdapter(app());

        // Word 1 ("curriculum") is the word shown; its status flips from 1 to 2 and back, checked
        // in the database and by the resource id the drawable was made from.
        favourite.performClick();
        assertEquals(2, db.getBasicWordInfo(1).getWordStatus());
        assertEquals(R.drawable.ic__favorite_chosen_24, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        favourite.performClick();
        assertEquals(1, db.getBasicWordInfo(1).getWordStatus());
        assertEquals(R.drawable.ic_favorite_border_24, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCreatedWordShowsItsPictureTurnedByItsOrientationAndNoFavouriteButton() {
        HomeActivity home = startHome();
        // The bitmap is 40 wide by 20 high; after the 90-degree orientation the shown drawable
        // must be taller than wide, which is what the last assert checks.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        DatabaseAdapter db = new DatabaseAdapter(app());
        db.createNewWord("serendipity", "A happy accident", png.toByteArray(), ExifInterface.ORIENTATION_ROTATE_90);
        // List 2 is made with 0 as its second value and set active through the TinyDB key below.
        db.createNewListWordOfDayInfo(2, 0);
        tinyDB.putInt("active_list_word_day", 2);

        // Going to Collections and back shows the Today fragment again after the active list was
        // changed.
        openTab(home, R.id.menu_collections, FragmentCollectionWord.class);
        openTab(home, R.id.menu_today_word, FragmentTodayWord.class);

        assertEquals("serendipity", text(home, R.id.tv_word_day_name));
        assertEquals("A happy accident", text(home, R.id.tv_word_day_definition));
        assertEquals(View.GONE, home.findViewById(R.id.img_word_day_favorite).getVisibility());
        ImageView picture = home.findViewById(R.id.img_word_day);
        // The picture comes in later than the text, so the test polls until the image view has a
        // drawable.
        waitUntil("the picture", () -> picture.getDrawable() != null);
        Drawable shown = picture.getDrawable();
        assertTrue("turned upright", shown.getIntrinsicHeight() > shown.getIntrinsicWidth());
    }
}
