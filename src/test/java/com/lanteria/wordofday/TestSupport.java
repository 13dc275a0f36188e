package com.lanteria.wordofday;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanteria.wordofday.fragment.FragmentCollectionWord;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.ultils.TinyDB;
import com.lanteria.wordofday.widget.WordWidgetProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's clock and the app's first start. */
public final class TestSupport {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Shadow of the app's AlarmManager, for reading back what the code scheduled.
     */
    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Runs what is due on the main thread, frames included. */
    public static void idle() {
        // Moves the paused main looper's clock 20 ms forward, so posts delayed by up to 20 ms also
        // run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads (database, download, search) and the main thread run until done. */
    public static void waitUntil(String what, BooleanSupplier done) {
        // A 30-second wall-clock limit. Each round runs due main-thread work, then sleeps in real
        // time so database, download and search threads can make progress.
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed, which would shorten the
                // wait.
                throw new AssertionError(e);
            }
        }
        // Re-checked after the loop, so a condition that became true right at the deadline still
        // passes; `what` names the wait in the failure.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
        // Runs main-thread work posted just as the condition became true, such as a result being
        // handed to the UI.
        idle();
    }

    /** Home after the first use has copied the word data in. */
    public static HomeActivity startHome() {
        // setup() drives the activity through create, start, resume and visible.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TinyDB tinyDB = new TinyDB(app());
        // The app sets this flag only once its first-start copy of the word data has finished.
        // Anything that reads words before it is set sees an empty or partial store.
        waitUntil("the word data", () -> tinyDB.getBoolean("WORD_DATA_CREATED"));
        return home;
    }

    /** Taps a bottom tab and gives the fragment it shows. */
    public static <T extends Fragment> T openTab(HomeActivity home, int tabId, Class<T> type) {
        // The click only queues the fragment change; idling commits it before the lookup below.
        home.findViewById(tabId).performClick();
        idle();
        // Throws ClassCastException if the container shows a fragment other than `type`.
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
    }

    /** Opens the Collections tab at one of its pages and gives that page's view. */
    public static View openCollection(HomeActivity home, int page) {
        FragmentCollectionWord collection = openTab(home, R.id.menu_collections, FragmentCollectionWord.class);
        return showPage(collection, page);
    }

    /**
     * Jumps to `page` without smooth scrolling, so there is no scroll animation to wait for. The
     * "f" + page tag is how ViewPager2's FragmentStateAdapter names a page fragment, which holds
     * while item ids equal positions. The wait covers both the fragment and its view, because the
     * fragment is added before its view exists.
     */
    public static View showPage(FragmentCollectionWord collection, int page) {
        ((ViewPager2) collection.getView().findViewById(R.id.pager_collection)).setCurrentItem(page, false);
        waitUntil("page " + page, () -> collection.getChildFragmentManager().findFragmentByTag("f" + page) != null
                && collection.getChildFragmentManager().findFragmentByTag("f" + page).getView() != null);
        return collection.getChildFragmentManager().findFragmentByTag("f" + page).getView();
    }

    /** Types into the shared search box and waits for the list to show `rows` rows. */
    public static void search(HomeActivity home, RecyclerView list, String query, int rows) {
        ((SearchView) home.findViewById(R.id.search_view)).setQuery(query, false);
        // The count must match exactly. A query that settles on a different count times out after
        // 30 s.
        waitUntil(rows + " rows for '" + query + "'", () -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * The advanced (B2) word list as it is downloaded: table_words_b2, user_version 0; into the
     * app's own table where DatabaseAdapter2 made it already. The second word has two examples.
     */
    public static void writeAdvancedWords(File dbFile) {
        // SQLite cannot create the file in a folder that does not exist.
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // IF NOT EXISTS lets this run where the table is already there. example_5 to example_9 are
        // never filled and stay null.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_words_b2 (_id integer PRIMARY KEY, word text, language_level text,"
                + " part_of_speech text, audio text, meaning text, example_1 text, example_2 text,"
                + " example_3 text, example_4 text, example_5 text, example_6 text, example_7 text,"
                + " example_8 text, example_9 text, transcription text)");
        // language_level is fixed in the SQL, so each row passes 10 values for the 11 columns.
        String insert = "INSERT INTO table_words_b2 (_id, word, language_level, part_of_speech, audio, meaning,"
                + " example_1, example_2, example_3, example_4, transcription) VALUES (?,?,'B2',?,?,?,?,?,?,?,?)";
        // The audio name matches the meticulous_b2.mp3 entry that DownloadZipTest packs next to
        // this database.
        db.execSQL(insert, new Object[]{1, "meticulous", "adjective", "meticulous_b2", "Very careful about details.",
                "She keeps meticulous notes.", "The plan was meticulous.", "He is meticulous at work.",
                "Meticulous care paid off.", "/məˈtɪkjələs/"});
        // The nulls leave example_3 and example_4 empty; the other two rows fill four examples
        // each.
        db.execSQL(insert, new Object[]{2, "feasible", "adjective", "feasible_b2", "Possible to do.",
                "The plan is feasible.", "Is it feasible by June?", null, null, "/ˈfiːzəbl/"});
        db.execSQL(insert, new Object[]{3, "mitigate", "verb", "mitigate_b2", "To make less harmful.",
                "Trees mitigate the heat.", "They acted to mitigate the risk.", "It mitigates losses.",
                "Nothing could mitigate it.", "/ˈmɪtɪɡeɪt/"});
        db.close();
    }

    /** A widget the host has placed for the app; its id is stored as the app stores it. */
    public static int placeWidget() {
        // Registers a widget for the provider on the shadow AppWidgetManager and returns its new
        // id.
        int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(WordWidgetProvider.class,
                R.layout.widget_word_of_day);
        // Without this key the app has no widget id to update, and widgetView would show no new
        // text.
        new TinyDB(app()).putInt("widget_id", id);
        return id;
    }

    public static View widgetView(int id) {
        // The view as last rendered for this id; read it only after the code under test has
        // updated the widget.
        return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id);
    }

    /** Serves the given files from this machine (127.0.0.1, a free port); anything else is 404. */
    public static HttpServer serve(Map<String, byte[]> files) throws IOException {
        // Port 0 makes the system pick a free port; read it back from getAddress(). Backlog 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 means no body. A non-null empty file would pass 0, which this API
            // takes as a chunked body of unknown length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream ends the exchange, and this also happens for a 404.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        // Serves on its own thread until the caller stops it.
        server.start();
        return server;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps row `position` of a list once it has been laid out. */
    public static void tapRow(RecyclerView list, int position) {
        // A row is only found once it has been laid out. A row outside the visible area never is,
        // and the wait times out.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
