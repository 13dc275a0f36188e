/*
 * Advances the active word-of-the-day list to its next word each time the alarm broadcast arrives,
 * then sends the result to the home-screen widget and to a notification. TinyDB preferences hold
 * the active list id, the rotating quote index and the widget id. DatabaseAdapter or
 * DatabaseAdapter2 supply the word ids and details for the chosen list. The new word id is written
 * back with updateListWordOfDayInfo, and the received intent is then redirected to
 * ReminderIntentService carrying the word name and definition as extras.
 */
package com.lanteria.wordofday.notification;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lanteria.wordofday.R;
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
import java.util.Arrays;
import java.util.List;

/**
 * Broadcast receiver triggered by the alarm manager every 24 hrs.
 * <p>
 * It is in charge of creating a new IntentService and passing the word of the day
 * to be displayed in a Notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("ALARM", "Trigger");
        TinyDB mDb = new TinyDB(context);
        DatabaseAdapter mDatabaseAdapter = new DatabaseAdapter(context);
        DatabaseAdapter2 mDatabaseAdapter2 = new DatabaseAdapter2(context);
        // Get active list word of day from DB
        int activeList = mDb.getInt("active_list_word_day");
        WordDayInfo wordDayInfo = mDatabaseAdapter.getListWordDayInfo(activeList);
        //update new quote
        int quoteId = mDb.getInt("quote_id");
        // The quote index cycles through 0..119: a stored 118 becomes 119, and 119 or anything
        // larger wraps to 0. It is saved before the word lookup, so it advances even when the
        // method returns early below.
        if (quoteId < 119) {
            quoteId = quoteId + 1;
        } else {
            quoteId = 0;
        }
        mDb.putInt("quote_id", quoteId);
        // if don't have initialized word day => create new word day info;
        if (wordDayInfo == null) {
            wordDayInfo = new WordDayInfo();
        }
        //get current information
        int currentWordId = wordDayInfo.getActiveWordId();
        List<Integer> listWordsId = new ArrayList<>();
        // Each recognised list id picks its own source of word ids. Any other value leaves the
        // list empty, which ends the method below with no widget update and no notification.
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
        // Rotation wraps around the list. With ids [4, 7, 9], a current id of 7 yields 9, 9 yields
        // 4, and an id that is not in the list, such as 5, restarts at 4.
        int currentIndex = listWordsId.indexOf(currentWordId);
        int nextWordId;
        if (currentIndex == -1 || currentIndex == listWordsId.size() - 1) {
            nextWordId = listWordsId.get(0);
        } else {
            nextWordId = listWordsId.get(currentIndex + 1);
        }
        wordDayInfo.setActiveWordId(nextWordId);
        mDatabaseAdapter.updateListWordOfDayInfo(activeList, nextWordId);

        // Detail fields come from the table that matches the list. If the lookup returns null, the
        // fields keep whatever the stored WordDayInfo already held.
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
            // User-added words supply an image byte array and orientation code instead of an image
            // URI. They set no type, transcript, audio or example.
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


        List<String> quote = Arrays.asList(context.getResources().getStringArray(R.array.arr_quote_sentence));
        List<String> author = Arrays.asList(context.getResources().getStringArray(R.array.quote_author));
        // If either quote array is shorter than quoteId + 1, the exception is swallowed and the
        // quote fields are left unchanged.
        try {
            String quoteSentence = quote.get(quoteId);
            String quoteAuthor = author.get(quoteId);
            wordDayInfo.setQuote(quoteSentence);
            wordDayInfo.setQuoteAuthor(quoteAuthor);
        }catch (IndexOutOfBoundsException e){}


        //update widget
        int widgetId = mDb.getInt("widget_id");
        // A widget id of 0 or less means no widget is placed, so only the notification is
        // produced.
        if (widgetId > 0) {
            Log.i("UPDATE","Widget");
            HomeActivity.updateWidget(widgetId,context,context.getPackageName(),wordDayInfo);
        }
        // Start IntentService to create the notification
        Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(),
                ReminderIntentService.class.getName()));

        // Pass data to be displayed in the notification
        serviceIntent.putExtra("notify_word_name", wordDayInfo.getWordName());
        serviceIntent.putExtra("notify_word_meaning", wordDayInfo.getWordDefinition());

        // setComponent returns the same received intent, so the extras above travel on it. It is
        // enqueued as work for ReminderIntentService under that service's fixed job id.
        ReminderIntentService.enqueueWork(context, serviceIntent);
    }
}
