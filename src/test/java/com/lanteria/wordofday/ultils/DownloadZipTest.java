/*
 * Builds two zips in memory, serves them with TestSupport.serve on a free local port, and runs
 * DownloadZip.download on them, recording each callback in a field that waitUntil polls. The good
 * zip holds a toefl_words folder with the database made by writeAdvancedWords and one audio file;
 * the other has no database. The success test expects progress ending at 100, an extracting call,
 * the audio under the store folder, the zip removed, and three words plus a purchase table
 * readable through DatabaseAdapter2. The failure test expects an error, no done and no installed
 * database.
 */
package com.lanteria.wordofday.ultils;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.serve;
import static com.lanteria.wordofday.TestSupport.waitUntil;
import static com.lanteria.wordofday.TestSupport.writeAdvancedWords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.iap_puchase.InAppItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The advanced list's zip, served from this machine, is fetched and installed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadZipTest {
    /**
     * Started in serveZips and stopped in stopServing, so each test gets its own server on a newly
     * picked port.
     */
    private HttpServer server;
    /**
     * Every percent reported, in order; only the last one is asserted.
     */
    private final List<Integer> progress = new ArrayList<>();
    private boolean extracting;
    private int done;
    private int errors;

    @Before
    public void serveZips() throws Exception {
        // Built in the cache folder and read back as bytes, so those exact bytes go into the zip.
        File db = new File(app().getCacheDir(), "built/toefl_words.db");
        writeAdvancedWords(db);
        // The audio name matches the audio column of word 1 (meticulous_b2).
        byte[] list = zip(new String[]{"toefl_words/", "toefl_words/toefl_words.db", "toefl_words/audio/",
                "toefl_words/audio/meticulous_b2.mp3"}, Files.readAllBytes(db.toPath()));
        // A folder and a file but no database, so installing it must end in an error.
        byte[] noDatabase = zip(new String[]{"toefl_words/", "toefl_words/readme.txt"}, new byte[]{1});
        Map<String, byte[]> files = new HashMap<>();
        files.put("/toefl_words.zip", list);
        files.put("/no_database.zip", noDatabase);
        server = serve(files);
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    /** Each named file holds `content`; names ending in / are folders. */
    private static byte[] zip(String[] names, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Folder entries get no bytes; each file entry gets the same content, so in the
                // good zip the audio file also holds the database bytes.
                if (!name.endsWith("/")) zip.write(content);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void download(String path) {
        // A fresh set-up activity per download, handed to DownloadZip as its activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The port is read from the server, since it was bound to port 0.
        new DownloadZip().download(activity, "http://127.0.0.1:" + server.getAddress().getPort() + path,
                new DownloadZip.DownloadResult() {
                    public void progress(int percent) {
                        progress.add(percent);
                    }

                    public void onExtracting() {
                        extracting = true;
                    }

                    public void error() {
                        errors++;
                    }

                    public void done() {
                        done++;
                    }
                });
    }

    @Test
    public void installsTheListItsAudioAndTheTablesTheAppAdds() {
        download("/toefl_words.zip");
        // Waiting for either outcome lets a failure show up in the asserts below rather than as a
        // 30-second timeout.
        waitUntil("the list", () -> done + errors > 0);

        assertEquals(1, done);
        assertEquals(0, errors);
        assertTrue(extracting);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        String store = OtherUltils.getStoreSD(app());
        // The folder name appears twice: the store's toefl_words folder, then the zip's own
        // toefl_words entry.
        assertTrue(new File(store + "/toefl_words/toefl_words/audio/meticulous_b2.mp3").exists());
        assertFalse(new File(store + "/toefl_words.zip").exists());

        DatabaseAdapter2 words = new DatabaseAdapter2(app());
        assertEquals(3, words.getListWordToefl_B2().blockingFirst().size());
        // the downloaded file has only the word table: opening it adds the purchase table
        words.insertItemPurchased(3, "ADVANCE_WORD", true, false);
        // The item inserted with id 3 is updated, then read back with both its purchased and
        // data-load flags true.
        assertTrue(words.updateInAppItem(3, true));
        InAppItem item = words.getInAppItem(3);
        assertTrue(item.isPurchased() && item.isDataLoadSuccess());
    }

    @Test
    public void aMissingFileOrAZipWithoutTheListEndsInAnError() {
        download("/missing.zip");
        waitUntil("the error", () -> errors > 0);
        assertEquals(0, done);

        // Reset so the second wait sees only the second download's error; done is still 0 from the
        // first.
        errors = 0;
        download("/no_database.zip");
        waitUntil("the error", () -> errors > 0);
        assertEquals(0, done);
        // A zip without the list leaves no toefl_words.db in the app's database folder.
        assertFalse(app().getDatabasePath("toefl_words.db").exists());
    }
}
