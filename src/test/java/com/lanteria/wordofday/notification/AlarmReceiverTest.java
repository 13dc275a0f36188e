/*
 * Calls AlarmReceiver.onReceive directly and checks what it leaves: the quote index in TinyDB, the
 * active word of a list in the database, the text of a widget placed through
 * TestSupport.placeWidget, and a job queued under ReminderIntentService.SERVICE_JOB_ID. Both
 * indexes wrap: the quote goes 118 → 119 → 0, and after word 12 comes word 1. The empty-list test
 * shows the quote still moves on while the word stays at 0 and no job is queued.
 */
package com.lanteria.wordofday.notification;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.placeWidget;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.widgetView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily alarm moves on to the next quote and word. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final TinyDB tinyDB = new TinyDB(app());
    private final DatabaseAdapter db = new DatabaseAdapter(app());

    private static void alarm() {
        new AlarmReceiver().onReceive(app(), new Intent(app(), AlarmReceiver.class));
    }

    /**
     * The job scheduler whose shadow holds the reminder job the alarm queues.
     */
    private static JobScheduler jobs() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void movesOnToTheNextQuoteAndWordRefreshesTheWidgetAndQueuesTheNotification() {
        startHome();
        int widget = placeWidget();
        // Set to 118 so two alarms show the wrap: 119 after the first, 0 after the second.
        tinyDB.putInt("quote_id", 118);

        alarm();
        assertEquals(119, tinyDB.getInt("quote_id"));
        // the stored word 0 is no word of the list: the list starts again at its first word
        assertEquals(1, db.getListWordDayInfo(0).getActiveWordId());
        assertEquals("curriculum", text(widgetView(widget), R.id.widget_word_name));
        assertEquals(app().getResources().getStringArray(R.array.arr_quote_sentence)[119],
                text(widgetView(widget), R.id.tv_widget_quote_content));
        // The notification is only queued here as a job; ReminderIntentServiceTest runs that work.
        assertNotNull(shadowOf(jobs()).getPendingJob(ReminderIntentService.SERVICE_JOB_ID));

        alarm();
        assertEquals(0, tinyDB.getInt("quote_id"));
        assertEquals(2, db.getListWordDayInfo(0).getActiveWordId());
        assertEquals("diligent", text(widgetView(widget), R.id.widget_word_name));

        // after the last word comes the first again
        db.updateListWordOfDayInfo(0, 12);
        alarm();
        assertEquals(1, db.getListWordDayInfo(0).getActiveWordId());
    }

    @Test
    public void anEmptyListSkipsTheWordAndTheNotificationButNotTheQuote() {
        startHome();
        // List 1 is made with 0 as its second value and holds no words; making it active shows the
        // quote moving 5 → 6 while the word stays 0.
        db.createNewListWordOfDayInfo(1, 0);
        tinyDB.putInt("active_list_word_day", 1);
        tinyDB.putInt("quote_id", 5);

        alarm();
        assertEquals(6, tinyDB.getInt("quote_id"));
        assertEquals(0, db.getListWordDayInfo(1).getActiveWordId());
        assertNull(shadowOf(jobs()).getPendingJob(ReminderIntentService.SERVICE_JOB_ID));
    }
}
