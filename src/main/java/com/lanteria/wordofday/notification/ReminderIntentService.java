package com.lanteria.wordofday.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.SplashActivity;
import com.lanteria.wordofday.ultils.Constant;

/**
 * A {@link JobIntentService} subclass that builds and shows the word of the day
 * notification.
 */
public class ReminderIntentService extends JobIntentService {

    /**
     * Job id for this JobIntentService; work enqueued for this service must use the same id.
     */
    static final int SERVICE_JOB_ID = 69;

    private static final int NOTIFICATION_ID = 1003;
    private String CHANNLE_ID = "word_of_day" +".reminder";

    // Notification Manager to build and display a notification.
    private NotificationManager notificationManager;

    /**
     * Starts this service to perform a reminder task with the given Intent.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, ReminderIntentService.class,
                SERVICE_JOB_ID, intent);
    }

    /**
     * Builds and posts the notification with a fixed id, so each new word replaces the previous
     * notification.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        // Retrieve the word title and definition from the intent and set up a notification.
        String wordTitle = intent.getStringExtra("notify_word_name");
        String wordDefinition = intent.getStringExtra("notify_word_meaning");

        // Get the NotificationManager and create the notification channel
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the notification channel
        createNotificationChannel();
        // Set the pending intent so the user can open the app.
        PendingIntent pendingIntent=PendingIntent.getActivity(this, Constant.REQ_OPEN_APP_FROM_NOTIFICATION,
                new Intent(this, SplashActivity.class),0);

        // Set up the notification
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this, CHANNLE_ID)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true)  // Cancel notification on click.
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon_today);

        // Below API 26 the sound, vibration and priority are set on the notification itself; from
        // 26 on, the channel settings take their place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            notifyBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

            long[] vibrationPattern = generateVibrationPattern(6);
            notifyBuilder.setVibrate(vibrationPattern);
            notifyBuilder.setSound(sound);
        }

        // Build the notification with the inbox style.
        NotificationCompat.InboxStyle inBoxStyle  =
                new NotificationCompat.InboxStyle();

        notifyBuilder.setContentTitle(getResources().getString(R.string.word_of_day));
        inBoxStyle.setBigContentTitle(wordTitle);
        inBoxStyle.addLine(wordDefinition);
        inBoxStyle.addLine(getResources().getString(R.string.see_detail));
        // Apply the style to the notification builder
        notifyBuilder.setStyle(inBoxStyle);

        // Deliver the notification
        notificationManager.notify(NOTIFICATION_ID, notifyBuilder.build());
    }

    /**
     * Create the Notification Channel.
     */
    private void createNotificationChannel() {
        // Define notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On API 26 and above the channel gets a 1-second pattern, while older versions get a
            // 6-second one.
            long[] vibrationPattern = generateVibrationPattern(1);

            NotificationChannel notificationChannel = new NotificationChannel(CHANNLE_ID, "Word of the Day", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibrationPattern);
            // Set the notification LED color for notifications posted to this
            // channel, if the device supports this feature.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Builds a pattern with no start delay and then alternating 1000 ms vibrate and pause steps.
     * Example: 1 second gives [0, 1000, 1000], which is 1 s on and 1 s off.
     */
    private long[] generateVibrationPattern(int seconds) {
        long[] pattern = new long[seconds * 2 + 1];

        pattern[0] = 0;

        for (int index = 1; index <= (seconds * 2); index++) {
            pattern[index] = 1000;
        }
        return pattern;
    }
}
