/*
 * Shows the splash screen, animates the app icon and schedules a repeating daily broadcast to
 * AlarmReceiver, then opens HomeActivity either after a fixed 4-second wait or after a full-screen
 * ad is closed. onCreate schedules the alarm first, then picks one branch: the wait branch sets
 * only handler and the ad branch sets only adFull. onDestroy therefore null-checks both fields
 * before releasing the ad or dropping the pending task. initAlarmService keeps its own
 * "alarm_state" flag in TinyDB, so it schedules at most once until that flag is cleared.
 */
package com.lanteria.wordofday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.notification.AlarmReceiver;
import com.lanteria.wordofday.ultils.Constant;
import com.lanteria.wordofday.ultils.TinyDB;
import com.misavo.crop.AdFull;
import com.misavo.crop.HdSdk;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    private AdFull adFull;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs on every launch but returns at once after a successful scheduling, so repeated
        // launches do not stack alarms.
        initAlarmService();

        new HdSdk(this);

        ImageView imgAppIcon = findViewById(R.id.im_app_icon);
        YoYo.with(Techniques.FlipInX).delay(100).duration(1000).playOn(imgAppIcon);

        TinyDB tinyDB = new TinyDB(this);

        // No full-screen ad on the first open, when ads are removed or when offline
        if ((tinyDB.isFistOpen()) || new ShareSave(this).getRemoveAds() || !RateUntil.isNetworkAvailable(SplashActivity.this)) {
            // The Handler is bound to the main looper, so the delayed task runs on the UI thread,
            // and it is kept in a field so onDestroy can cancel it.
            handler = new Handler(getMainLooper());
            handler.postDelayed(() -> {
                // putFistOpen is reached only when the full delay completes, so a splash closed
                // before 4 seconds still takes the no-ad path on the next launch.
                tinyDB.putFistOpen();
                startHome();
            }, 4000);
        } else {
            // Home opens only from onAdClose; onLoad shows the ad as soon as it has loaded.
            adFull = new AdFull(this, new AdFull.AdClose() {
                @Override
                public void onAdClose() {
                    startHome();
                }

                @Override
                public void onLoad() {
                    adFull.showAd();
                }
            });
        }
    }

    private void startHome() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back on the home screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adFull != null) {
            adFull.destroy();
        }
        // A splash left before its wait ends opens no home screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void initAlarmService() {
        TinyDB tinyDB = new TinyDB(getApplicationContext());

        // The default word-list id below is written only while no alarm has been scheduled yet.
        if (tinyDB.getBoolean("alarm_state")) {
            return;
        } else {
            // Default Index of Alarm word of day.
            tinyDB.putInt("active_list_word_day", Constant.WOD_LIST_ALL_WORD_ID);
        }

        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and
        // AlarmReceiver intent before creating a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Constant.PI_REQ_NOTIFICATION,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Set the alarm to start at 6:00 a.m.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds are not reset, so at 07:15:42 the start becomes 06:00:42 today,
        // is already past, and moves to 06:00:42 tomorrow; at 05:30 it stays today.
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);

        long starttime = calendar.getTimeInMillis();
        // add 24 hour to start time, if the start time has already passed today.
        if (System.currentTimeMillis() > starttime) {
            starttime = starttime + AlarmManager.INTERVAL_DAY;
            Log.i("early", "set");
        }

        // Repeat every 24 hours.
        if (manager != null) {
            // If the alarm service is unavailable, "alarm_state" stays false and the next launch
            // tries again.
            manager.setRepeating(AlarmManager.RTC_WAKEUP, starttime, AlarmManager.INTERVAL_DAY, pendingIntent);
            tinyDB.putBoolean("alarm_state", true);
        }
    }
}
