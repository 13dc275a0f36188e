/*
 * Runs the alarm, then does the host's part by building ReminderIntentService and calling
 * onHandleWork with the same intent. The notification posted under id 1003 is read from the
 * NotificationManager shadow. The test checks its channel, its title, big title and lines for the
 * first installed word, and that tapping it opens SplashActivity.
 */
package com.lanteria.wordofday.notification;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.startHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The word-of-the-day notification the alarm queues. */
@RunWith(RobolectricTestRunner.class)
public class ReminderIntentServiceTest {

    @Test
    public void showsTheWordAndItsDefinitionAndOpensTheApp() {
        startHome();
        Intent work = new Intent(app(), AlarmReceiver.class);
        // The alarm first moves list 0 from word 0 to word 1, which is the word the notification
        // shows.
        new AlarmReceiver().onReceive(app(), work);

        // the host runs the queued work
        ReminderIntentService service = Robolectric.buildService(ReminderIntentService.class).create().get();
        // Called directly, so the work runs on this thread and the notification is posted before
        // the asserts.
        service.onHandleWork(work);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1003);
        assertEquals("word_of_day.reminder", notification.getChannelId());
        assertEquals("word_of_day.reminder", manager.getNotificationChannel("word_of_day.reminder").getId());
        assertEquals(app().getString(R.string.word_of_day), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("curriculum", notification.extras.getString(Notification.EXTRA_TITLE_BIG));
        // The lines are compared in order: the definition first, then the see-detail string.
        assertArrayEquals(new CharSequence[]{"The subjects that make up a course of study in a school or college.",
                app().getString(R.string.see_detail)}, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
