/*
 * Checks the home-screen word widget under Robolectric. A shadow AppWidgetManager creates a widget
 * id, and WidgetCreatedReceiver is handed that id the way the launcher would hand it over. Each
 * test then reads TinyDB keys, the latest toast and the widget's inflated view. The first test
 * follows one widget from placement through a click to its deletion through WordWidgetProvider.
 * The other two cover placement with list 1 chosen and a broadcast that carries no id. Every test
 * calls startHome() before anything else.
 */
package com.lanteria.wordofday.widget;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.widgetView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.SplashActivity;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Opened on the test application, so values put here reach the receiver and provider, and what
     * they write is read back here.
     */
    private final TinyDB tinyDB = new TinyDB(app());

    @Test
    public void aPlacedWidgetShowsTheWordOpensTheAppAndIsForgottenWhenRemoved() {
        startHome();
        int widget = shadowOf(AppWidgetManager.getInstance(app())).createWidget(WordWidgetProvider.class,
                R.layout.widget_word_of_day);
        // Stored before the receiver runs so the widget is drawn with it; the later check on
        // wallpaper_5 shows that wallPaperId 5 was used for the background.
        tinyDB.putString("user_setting_info", "{\"wallPaperId\":5}");

        // the launcher confirms the pin request
        new WidgetCreatedReceiver().onReceive(app(), new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        // The receiver records the placed widget's id under widget_id, and confirms with a toast.
        assertEquals(widget, tinyDB.getInt("widget_id"));
        assertEquals("Widget added to Home screen", ShadowToast.getTextOfLatestToast());
        View view = widgetView(widget);
        assertEquals("curriculum", text(view, R.id.widget_word_name));
        assertEquals("noun", text(view, R.id.widget_word_type));
        assertEquals("/kəˈrɪkjələm/", text(view, R.id.widget_word_pronun));
        assertEquals("The subjects that make up a course of study in a school or college.",
                text(view, R.id.widget_word_definition));
        ImageView wallpaper = view.findViewById(R.id.widget_img_background);
        assertEquals(R.drawable.wallpaper_5, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.word_widget_root_layout).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        new WordWidgetProvider().onReceive(app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        // After the deleted broadcast, widget_id reads 0, the same value the third test gets from
        // a key that was never set.
        assertEquals(0, tinyDB.getInt("widget_id"));
    }

    @Test
    public void placedWhileTheChosenListHasNoWordTheWidgetIsStillKept() {
        startHome();
        // List 1 is chosen before placement; the widget id must still be stored even though, per
        // the test's name, that list has no word.
        tinyDB.putInt("active_list_word_day", 1);
        int widget = shadowOf(AppWidgetManager.getInstance(app())).createWidget(WordWidgetProvider.class,
                R.layout.widget_word_of_day);
        new WidgetCreatedReceiver().onReceive(app(), new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        assertEquals(widget, tinyDB.getInt("widget_id"));
    }

    @Test
    public void aBroadcastWithoutAWidgetIdChangesNothing() {
        startHome();
        // With no EXTRA_APPWIDGET_ID in the intent, neither widget_id nor quote_id may move from
        // 0.
        new WidgetCreatedReceiver().onReceive(app(), new Intent().putExtra("other", 1));
        assertEquals(0, tinyDB.getInt("widget_id"));
        assertEquals(0, tinyDB.getInt("quote_id"));
    }
}
