/*
 * Checks SplashActivity's two jobs. The first is scheduling a daily repeating alarm for
 * AlarmReceiver at the next 06:00 and storing alarm_state. The second is moving on to
 * HomeActivity: after four seconds on the first launch or when offline, and almost at once through
 * the full-screen ad on a later online launch. A later launch with alarm_state already true
 * schedules no alarm and leaves active_list_word_day as it was.
 */
package com.lanteria.wordofday;

import static com.lanteria.wordofday.TestSupport.alarms;
import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.notification.AlarmReceiver;
import com.lanteria.wordofday.ultils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The splash schedules the daily alarm once, then opens Home after a wait or an ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final TinyDB tinyDB = new TinyDB(app());

    /** The splash's icon animation moves the host's clock on while it starts: counts from onCreate. */
    private static void assertHomeOpensFourSecondsAfter(long created) {
        // Idles to 3900 ms after onCreate, whatever the animation has already used: created at
        // 1000 and now at 1500, it idles 3400. Nothing may have started yet at that point, and the
        // last 100 ms must start Home.
        idleFor(created + 3900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(app()).getNextStartedActivity());
        idleFor(100);
    }

    @Test
    public void firstLaunchSchedulesTheDailyAlarmAndOpensHomeAfterFourSeconds() {
        // create is run alone so that the clock is read right after onCreate, before start and
        // resume let the animation advance it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        splash.start().postCreate(null).resume().visible();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm repeats once a day and its PendingIntent targets AlarmReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // In the default time zone the trigger falls at 06:00 and lies no more than one day ahead,
        // so it is the next 06:00.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long wait = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue("next 06:00 within a day", wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        assertTrue(tinyDB.getBoolean("alarm_state"));

        assertHomeOpensFourSecondsAfter(created);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // isFistOpen reads false once the first launch has run.
        assertTrue(!tinyDB.isFistOpen());
    }

    @Test
    public void laterLaunchOnlineOpensHomeWhenTheFullScreenAdCloses() {
        // Stores what an earlier launch would leave: first open done, the alarm set, and list 2
        // chosen.
        tinyDB.putFistOpen();
        tinyDB.putBoolean("alarm_state", true);
        tinyDB.putInt("active_list_word_day", 2);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Ten ms is far short of four seconds, so Home opening here comes from the ad path and not
        // from the timer.
        idleFor(10);

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // the alarm is set once per install: the chosen list stays as it is
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(2, tinyDB.getInt("active_list_word_day"));
    }

    @Test
    public void offlineLaunchWaitsInsteadOfShowingAnAd() {
        tinyDB.putFistOpen();
        // With no active network, the splash waits the four seconds instead of showing an ad.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        long created = SystemClock.uptimeMillis();
        splash.start().postCreate(null).resume().visible();
        assertHomeOpensFourSecondsAfter(created);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
