/*
 * Checks the other-apps screen against a local HTTP server. Before each test, an app list and one
 * PNG go into a map that serve() answers from, and after each test the server is stopped. The
 * first test reads the list through MyAction and fetches the pictures. It then opens ActivityAds,
 * adds a row to its AdapterAds and taps that row, expecting a market: store intent. The second
 * test calls RateUntil.ratePkg when only the web store page can be resolved, and expects that page
 * to open.
 */
package com.misavo.crop;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.latestDialog;
import static com.lanteria.wordofday.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.misavo.crop.adapter.AdapterAds;
import com.misavo.crop.until.ItemAds;
import com.misavo.crop.until.ItemAdsShow;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.RateUntil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The other apps, read from the ads host (here served from this machine). */
@RunWith(RobolectricTestRunner.class)
public class ActivityAdsTest {
    private HttpServer server;
    private String host;
    /**
     * Request path to response body, read by the server's thread while the test thread fills it,
     * hence a concurrent map.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Before
    public void serveTheAppList() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // An 8x8 picture, so a correctly decoded fetch is recognised by its width of 8.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        server = serve(files);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // A blank line sits between the two entries and the second uses several spaces; the two
        // entries expected below show that the parser skips the empty line and the extra spaces.
        files.put("/apps.txt", ("com.example.notes " + host + "/notes.png\n\ncom.example.maps   " + host
                + "/maps.png\n").getBytes(StandardCharsets.UTF_8));
        // Only notes.png is served, so the fetch of maps.png finds nothing and must give null.
        files.put("/notes.png", picture.toByteArray());
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    @Test
    public void readsTheAppsShowsTheirPicturesAndATapOpensTheStorePage() {
        ArrayList<ItemAds> apps = MyAction.getItemAds(host + "/apps.txt");
        assertEquals(2, apps.size());
        assertEquals("com.example.maps", apps.get(1).getPkg());
        assertEquals(host + "/maps.png", apps.get(1).getImg());
        Bitmap notes = MyAction.getBitmapURL(apps.get(0).getImg());
        assertEquals(8, notes.getWidth());
        assertNull(MyAction.getBitmapURL(apps.get(1).getImg()));
        // A list path the server does not know makes getItemAds give null rather than an empty
        // list.
        assertNull(MyAction.getItemAds(host + "/missing.txt"));

        ActivityAds activity = Robolectric.buildActivity(ActivityAds.class).setup().get();
        // A dialog must already be showing right after setup().
        assertTrue(latestDialog().isShowing());
        ListView list = activity.findViewById(R.id.lv);
        ((AdapterAds) list.getAdapter()).add(new ItemAdsShow(apps.get(0), notes));
        // Each row's view is the ImageView itself, holding the bitmap passed in through
        // ItemAdsShow.
        ImageView row = (ImageView) list.getAdapter().getView(0, null, list);
        assertEquals(notes, ((BitmapDrawable) row.getDrawable()).getBitmap());

        // Tapping row 0 opens the market: details page for that row's package.
        list.performItemClick(row, 0, 0);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        // With checkActivities(true), starting an intent that nothing resolves throws. Only the
        // https page is registered below, so ratePkg must end up starting that page instead of the
        // market intent.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());

        RateUntil.ratePkg(Robolectric.buildActivity(Activity.class).setup().get(), "com.example.notes");
        assertEquals(web.getDataString(), shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
