/*
 * Restores the daily alarm after the device finishes booting, because AlarmManager alarms do not
 * survive a reboot, and refreshes the home-screen widget if one is placed. The alarm fires
 * AlarmReceiver every 24 hours, starting from the next 6:00 local time. The widget refresh repeats
 * AlarmReceiver's steps: it reads the active list id and quote index from TinyDB, advances the
 * quote index, picks the next word id in the active list, saves it with updateListWordOfDayInfo
 * and loads that word's details. Unlike AlarmReceiver, it sets no quote text on the WordDayInfo
 * and posts no notification.
 */
package com.lanteria.wordofday.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.model.WordAdded;
import com.lanteria.wordofday.model.WordDayInfo;
import com.lanteria.wordofday.model.WordInfo;
import com.lanteria.wordofday.model.WordToefl;
import com.lanteria.wordofday.ultils.Constant;
import com.lanteria.wordofday.ultils.TinyDB;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Broadcast Receiver que será executado após o aparelho ser reiniciado
 */

public class DeviceBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored, and this guard also keeps the equals call
        // below from running on null.
        if (intent.getAction() == null) {
            return;
        }
        if ((intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))) {
            PendingIntent pendingIntent;
            AlarmManager alarmManager;
            // FLAG_CANCEL_CURRENT below discards any existing matching PendingIntent with this
            // request code, so the alarm is registered with a new one.
            Intent notificationIntent = new Intent(context, AlarmReceiver.class);

            // Create a PendingIntent to be triggered when the alarm goes off
            pendingIntent = PendingIntent.getBroadcast(context, Constant.PI_REQ_NOTIFICATION,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Setup periodic alarm every 24 hours
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long firstMillis = System.currentTimeMillis();

            // Buat panggilan alarm aktif setiap hari.
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(firstMillis);
            // Only the hour and minute are reset, so seconds and milliseconds carry over from the
            // boot time. Booting at 14:25:31 gives 06:00:31 today, which has passed, so the start
            // moves to 06:00:31 tomorrow. Booting at 05:10:00 keeps 06:00:00 today.
            cal.set(Calendar.HOUR_OF_DAY, 6);
            cal.set(Calendar.MINUTE, 0);
            long timeToStart = cal.getTimeInMillis();
            if (System.currentTimeMillis() > timeToStart) {
                timeToStart += AlarmManager.INTERVAL_DAY;
            }

            // If the alarm service is unavailable, no alarm is set, but the widget refresh below
            // still runs.
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeToStart,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            // update the widget if one is placed
            TinyDB mDb = new TinyDB(context);
            // All the work below, including advancing the quote index and the stored word, happens
            // only when a widget id greater than 0 is saved.
            int widgetId = mDb.getInt("widget_id");
            if (widgetId > 0) {
                DatabaseAdapter mDatabaseAdapter = new DatabaseAdapter(context);
                DatabaseAdapter2 mDatabaseAdapter2 = new DatabaseAdapter2(context);
                int activeList = mDb.getInt("active_list_word_day");
                WordDayInfo wordDayInfo = mDatabaseAdapter.getListWordDayInfo(activeList);
                //update new quote
                int quoteId = mDb.getInt("quote_id");
                // The quote index wraps as in AlarmReceiver, with 119 or more going to 0, though
                // the new quote is never applied to the widget data here.
                if (quoteId < 119) {
                    mDb.putInt("quote_id", quoteId + 1);
                } else {
                    mDb.putInt("quote_id", 0);
                }
                // if don't have initialized word day => create new word day info;
                if (wordDayInfo == null) {
                    wordDayInfo = new WordDayInfo();
                }
                //get current information
                int currentWordId = wordDayInfo.getActiveWordId();
                List<Integer> listWordsId = new ArrayList<>();
                // An unrecognised list id leaves the list empty, so the method returns before
                // touching the widget. The alarm has already been scheduled by then.
                if (activeList == Constant.WOD_LIST_ALL_WORD_ID) {
                    listWordsId = mDatabaseAdapter.getListIdAllWords();
                } else if (activeList == Constant.WOD_LIST_FAVORITE_ID) {
                    listWordsId = mDatabaseAdapter.getListIdFavWords(WordInfo.WORD_STATE_FAV);
                } else if (activeList == Constant.WOD_LIST_USER_CREATED_ID) {
                    listWordsId = mDatabaseAdapter.getListIdWordAddedByUser();
                } else if (activeList == Constant.WOD_LIST_ADVANCE_WORD_ID) {
                    listWordsId = mDatabaseAdapter2.getListIdWordToefl_B2();
                }
                if (listWordsId.size() == 0) {
                    return;
                }
                // This uses the same wrap rule as AlarmReceiver: with ids [4, 7, 9], 9 yields 4
                // and an id that is not found also yields 4.
                int currentIndex = listWordsId.indexOf(currentWordId);
                int nextWordId;
                if (currentIndex == -1 || currentIndex == listWordsId.size() - 1) {
                    nextWordId = listWordsId.get(0);
                } else {
                    nextWordId = listWordsId.get(currentIndex + 1);
                }
                wordDayInfo.setActiveWordId(nextWordId);
                // The id is stored through the same call AlarmReceiver uses, so a boot with a
                // widget counts as one step of the rotation.
                mDatabaseAdapter.updateListWordOfDayInfo(activeList, nextWordId);

                if (activeList == Constant.WOD_LIST_ALL_WORD_ID
                        || activeList == Constant.WOD_LIST_FAVORITE_ID) {
                    WordInfo wordInfo = mDatabaseAdapter.getBasicWordInfo(nextWordId);
                    if (wordInfo != null) {
                        wordDayInfo.setWordName(wordInfo.getWordName());
                        wordDayInfo.setWordDefinition(wordInfo.getWordDefinition());
                        wordDayInfo.setWordType(wordInfo.getWordType());
                        wordDayInfo.setWordTranscript(wordInfo.getWordPronun());
                        wordDayInfo.setWordImgUri(Uri.parse(wordInfo.getWordThumbnailPath()));
                        wordDayInfo.setWordAudioPath(wordInfo.getWordAudioPath());
                        wordDayInfo.setWordExample(wordInfo.getWordExample());
                    }
                } else if (activeList == Constant.WOD_LIST_USER_CREATED_ID) {
                    // User-added words supply image bytes and an orientation code rather than an
                    // image URI.
                    WordAdded wordInfo = mDatabaseAdapter.getUserWord(nextWordId);
                    if (wordInfo != null) {
                        wordDayInfo.setWordName(wordInfo.getWordName());
                        wordDayInfo.setWordDefinition(wordInfo.getWordDescription());
                        wordDayInfo.setImageByreArr(wordInfo.getImageByreArr());
                        wordDayInfo.setImgOrientCode(wordInfo.getImgOrientCode());
                    }
                } else if (activeList == Constant.WOD_LIST_ADVANCE_WORD_ID) {
                    WordToefl wordInfo = mDatabaseAdapter2.getWord_B2_by_Id(nextWordId);
                    if (wordInfo != null) {
                        wordDayInfo.setWordName(wordInfo.getWordName());
                        wordDayInfo.setWordDefinition(wordInfo.getMeaning());
                        wordDayInfo.setWordType(wordInfo.getPartOfSpeech());
                        wordDayInfo.setWordTranscript(wordInfo.getTranscription());
                        wordDayInfo.setWordAudioPath(wordInfo.getAudio());
                        wordDayInfo.setWordExample(wordInfo.getExample_1());
                    }
                }
                //update widget
                HomeActivity.updateWidget(widgetId,context,context.getPackageName(),wordDayInfo);
            }
        }
    }
}
