/*
 * Calls DeviceBootReceiver.onReceive with different actions and checks the alarm held by
 * ShadowAlarmManager, the quote index in TinyDB, list 0's active word and a placed widget's text.
 * BOOT_COMPLETED sets an alarm repeating daily at hour 6. Quote and word move on only when a
 * widget is placed; without one both stay at 0, and LOCKED_BOOT_COMPLETED sets no alarm.
 */
package com.lanteria.wordofday.notification;

import static com.lanteria.wordofday.TestSupport.alarms;
import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.placeWidget;
import static com.lanteria.wordofday.TestSupport.startHome;
import static com.lanteria.wordofday.TestSupport.text;
import static com.lanteria.wordofday.TestSupport.widgetView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlarmManager;
import android.content.Intent;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** After a reboot the alarm is set again and a placed widget moves on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBootReceiverTest {
    private final TinyDB tinyDB = new TinyDB(app());

    private static void boot(String action) {
        new DeviceBootReceiver().onReceive(app(), new Intent(action));
    }

    @Test
    public void setsTheDailyAlarmAgainAndAdvancesAPlacedWidget() {
        startHome();
        int widget = placeWidget();

        boot(Intent.ACTION_BOOT_COMPLETED);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The trigger time is read through a Calendar in the default zone, so the hour is 6 local
        // time.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        // From the fresh install's quote 0 and word 0, one step gives quote 1 and word 1
        // ("curriculum").
        assertEquals(1, tinyDB.getInt("quote_id"));
        assertEquals(1, new DatabaseAdapter(app()).getListWordDayInfo(0).getActiveWordId());
        assertEquals("curriculum", text(widgetView(widget), R.id.widget_word_name));
    }

    @Test
    public void withoutAWidgetOnlyTheAlarmIsSetAndOtherBroadcastsDoNothing() {
        startHome();
        boot(Intent.ACTION_LOCKED_BOOT_COMPLETED);
        // Only BOOT_COMPLETED sets the alarm; this action leaves none scheduled.
        assertNull(alarms().peekNextScheduledAlarm());

        boot(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().interval);
        assertEquals(0, tinyDB.getInt("quote_id"));
        assertEquals(0, new DatabaseAdapter(app()).getListWordDayInfo(0).getActiveWordId());
    }
}
