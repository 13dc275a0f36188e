/*
 * Drives the user's own word list end to end under Robolectric. Each test starts Home and opens
 * the collection page at index 2, where rc_added_word lives. It then clicks the add, save, edit
 * and delete controls on that page and in the word's detail dialog. Results are checked through a
 * separate DatabaseAdapter on the same application database, so words saved through the page
 * appear in savedWords, and words made with createNewWord appear in the list. The last test binds
 * WordAddedAdapter by hand to check what a reused row shows.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idle;
import static com.lanteria.wordofday.TestSupport.idleFor;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.openCollection;
import static com.lanteria.wordofday.TestSupport.search;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.tapRow;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.adapter.WordAddedAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.model.WordAdded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The words the user creates. */
@RunWith(RobolectricTestRunner.class)
public class CreatedWordsTest {
    /**
     * Second adapter onto the database the activity writes to; reading through it shows what the
     * screen actually stored, not what the list displays.
     */
    private final DatabaseAdapter db = new DatabaseAdapter(app());

    /**
     * The cast fails with a ClassCastException if the id ever stops pointing at an EditText.
     */
    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    private List<WordAdded> savedWords() {
        // Blocks for the stream's first emission, giving the stored words at that moment. The
        // tests rely on index 0 being the word saved or edited last: zest after the rename, plain
        // and portrait after their saves.
        return db.getListWordAddedByUser().blockingFirst();
    }

    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real PNG bytes from a blank 20x20 bitmap; PNG is lossless, so the quality of 100 has no
        // effect. Words that need a picture use these bytes.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void addsEditsSearchesAndDeletesWordsButNotOneWithoutAName() {
        HomeActivity home = startHome();
        View page = openCollection(home, 2);
        RecyclerView list = page.findViewById(R.id.rc_added_word);
        // The list starts with no user words, so the empty view must already be visible before
        // anything is added.
        waitUntil("the empty view", () -> page.findViewById(R.id.ll_no_word_added).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.btn_add_word).performClick();
        // Three spaces must count as an empty name, so the check has to trim before testing for
        // length.
        type(page, R.id.edWordName, "   ");
        page.findViewById(R.id.btnSaveWord).performClick();
        assertEquals(app().getString(R.string.notify_word_name_empty), text(page, R.id.tvMessageWordNameEmpty));
        assertEquals(0, db.countWordAdded());
        // Advancing 4000 ms of clock lets the delayed clearing of the warning run; the test only
        // pins that it happens within that span.
        idleFor(4000);
        assertEquals("", text(page, R.id.tvMessageWordNameEmpty));

        // Each pass opens the form, fills name and description, and saves. After the second save,
        // the form is hidden and the empty view is gone.
        for (String name : new String[]{"serendipity", "zeal"}) {
            page.findViewById(R.id.btn_add_word).performClick();
            type(page, R.id.edWordName, name);
            type(page, R.id.edWordDescription, "about " + name);
            page.findViewById(R.id.btnSaveWord).performClick();
        }
        assertEquals(View.GONE, page.findViewById(R.id.layout_add_new_word).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_word_added).getVisibility());
        assertEquals(2, db.countWordAdded());
        // SER matches serendipity only, which shows that matching ignores case; an empty query
        // brings both rows back.
        search(home, list, "SER", 1);
        search(home, list, "", 2);

        // Row 0 is zeal, the word added second, so the list shows the newest first.
        tapRow(list, 0);
        assertEquals("zeal", text(latestDialog(), R.id.tv_word_added_name));
        assertEquals("about zeal", text(latestDialog(), R.id.tv_word_added_info));
        // Edit copies the opened word into the page's form; saving then renames that stored word
        // instead of adding a third.
        latestDialog().findViewById(R.id.btn_edit_word).performClick();
        assertEquals("zeal", text(page, R.id.edWordName));
        type(page, R.id.edWordName, "zest");
        page.findViewById(R.id.btnSaveWord).performClick();
        assertEquals("zest", savedWords().get(0).getWordName());

        tapRow(list, 0);
        latestDialog().findViewById(R.id.btn_edit_word).performClick();
        // Delete from the form removes the word being edited (zest), leaving serendipity as the
        // only word.
        page.findViewById(R.id.btnDeleteWord).performClick();
        assertEquals(app().getString(R.string.remove_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedWords().size());
        assertEquals("serendipity", savedWords().get(0).getWordName());
    }

    @Test
    public void aPictureFromTheGalleryIsSavedWithItsOrientationOnceThePermissionIsGranted() throws Exception {
        File photo = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x20 JPEG is written into the cache dir and tagged with a 90 degree EXIF
            // orientation, so the test can check that the orientation survives the save.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        HomeActivity home = startHome();
        View page = openCollection(home, 2);
        page.findViewById(R.id.btn_add_word).performClick();
        // Tapping the empty picture first requests camera and storage together; the source chooser
        // appears only once both are granted.
        page.findViewById(R.id.imgEmpty).performClick();

        // the host asks the user and grants camera and storage
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Both steps are needed: granting in the shadow app makes later permission checks pass,
        // and the direct call drives the activity's own callback.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        ListView choices = ((AlertDialog) latestDialog()).getListView();
        // The chooser offers three entries; position 1 starts the gallery pick as an
        // ACTION_CHOOSER for a result.
        assertEquals(3, choices.getCount());
        choices.performItemClick(null, 1, 1);
        // the gallery hands back the photo as a Downloads document
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // The result is a downloads document whose id is raw: followed by the file's path. Showing
        // imgChosen and saving the EXIF orientation below both need that id turned back into the
        // file.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(DocumentsContract
                .buildDocumentUri("com.android.providers.downloads.documents", "raw:" + photo.getAbsolutePath())));
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgChosen).getVisibility());

        type(page, R.id.edWordName, "landscape");
        page.findViewById(R.id.btnSaveWord).performClick();
        WordAdded saved = savedWords().get(0);
        assertNotNull(saved.getImageByreArr());
        // The newest word carries the picture bytes and the orientation code read from the tag,
        // ORIENTATION_ROTATE_90 here.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, saved.getImgOrientCode());

        // another gallery hands back a plain content Uri, no document
        page.findViewById(R.id.btn_add_word).performClick();
        page.findViewById(R.id.imgEmpty).performClick();
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        // A content Uri with no document id; the shadow resolver serves the same JPEG for it, so
        // the picture can only come through an input stream.
        Uri plain = Uri.parse("content://com.example.gallery/photos/7");
        shadowOf(app().getContentResolver()).registerInputStream(plain, new FileInputStream(photo));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(plain));
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgChosen).getVisibility());
        type(page, R.id.edWordName, "portrait");
        page.findViewById(R.id.btnSaveWord).performClick();
        assertEquals("portrait", savedWords().get(0).getWordName());
        assertNotNull(savedWords().get(0).getImageByreArr());
    }

    @Test
    public void theOpenedWordIsTheOneEditedOrDeletedAndLendsNoPictureToANewWord() {
        HomeActivity home = startHome();
        // zeal is stored with a picture and serendipity without one, both with orientation code 0,
        // before the page loads them asynchronously.
        db.createNewWord("zeal", "eagerness", png(), 0);
        db.createNewWord("serendipity", "luck", null, 0);
        View page = openCollection(home, 2);
        RecyclerView list = page.findViewById(R.id.rc_added_word);
        waitUntil("two words", () -> list.getAdapter().getItemCount() == 2);

        // viewing a word with a picture, then adding one without
        tapRow(list, 1);
        // Row 1 was zeal, with its picture. Closing its detail must leave nothing in the add form,
        // so plain is saved with a null image.
        latestDialog().findViewById(R.id.tv_close_word_add_dialog).performClick();
        page.findViewById(R.id.btn_add_word).performClick();
        type(page, R.id.edWordName, "plain");
        page.findViewById(R.id.btnSaveWord).performClick();
        assertEquals("plain", savedWords().get(0).getWordName());
        assertNull(savedWords().get(0).getImageByreArr());

        // the search moves or hides the word open for editing
        search(home, list, "z", 1);
        // With z only zeal is shown, so row 0 opens zeal. Clearing the search then reorders three
        // rows, but saving must still rename zeal and not whatever row 0 now holds.
        tapRow(list, 0);
        latestDialog().findViewById(R.id.btn_edit_word).performClick();
        search(home, list, "", 3);
        type(page, R.id.edWordName, "zest");
        page.findViewById(R.id.btnSaveWord).performClick();
        // names() sorts, so this checks which words exist, not their order.
        assertEquals(Arrays.asList("plain", "serendipity", "zest"), names());

        // Unfiltered, row 1 is serendipity, with plain newest at row 0. The pl search hides it,
        // yet delete must still remove serendipity, the word opened for editing.
        tapRow(list, 1);
        latestDialog().findViewById(R.id.btn_edit_word).performClick();
        search(home, list, "pl", 1);
        page.findViewById(R.id.btnDeleteWord).performClick();
        assertEquals(Arrays.asList("plain", "zest"), names());
        search(home, list, "", 2);
    }

    private List<String> names() {
        // Collects every stored name and sorts them alphabetically, so comparisons don't depend on
        // the order the database returns.
        List<String> names = new ArrayList<>();
        for (WordAdded word : savedWords()) names.add(word.getWordName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void aRowBoundAgainToAWordWithoutAPictureShowsNone() {
        // Two words, one with picture bytes and one with null, bound in turn to the same holder as
        // RecyclerView does when it recycles a row.
        List<WordAdded> words = Arrays.asList(new WordAdded(1, "zeal", "", png(), 0),
                new WordAdded(2, "plain", "", null, 0));
        // Minimal callback: the adapter reads its count and items through it, and selection does
        // nothing.
        WordAddedAdapter adapter = new WordAddedAdapter(new WordAddedAdapter.IWordAdded() {
            @Override
            public void onUserWordSelected(int position) {
            }

            @Override
            public int getUserWordCount() {
                return words.size();
            }

            @Override
            public WordAdded getUserWordAdded(int position) {
                return words.get(position);
            }
        });
        // Gives onCreateViewHolder a parent with an activity context to inflate the row against.
        FrameLayout list = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        ImageView photo = row.itemView.findViewById(R.id.img_word_added);
        adapter.onBindViewHolder(row, 0);
        // The picture loads asynchronously, so the test waits for it before rebinding.
        waitUntil("the picture", () -> photo.getDrawable() != null);
        adapter.onBindViewHolder(row, 1);
        idle();
        // After rebinding to the word with null bytes and running pending work, the image must be
        // empty; no late load of zeal's picture may show.
        assertNull(photo.getDrawable());
    }
}
