/*
 * Handles a broadcast that carries an app widget id. It saves the id, advances a stored quote
 * counter, picks a word id from the active word list and fills a WordDayInfo from the store that
 * list uses. It then passes that WordDayInfo with the id to HomeActivity.updateWidget. The active
 * list code read from TinyDB drives both the id-list branch and the word-lookup branch, so the two
 * must stay matched. The chosen id is written back through db.updateListWordOfDayInfo before the
 * word itself is read.
 */
package com.lanteria.wordofday.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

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
import java.util.List;

public class WidgetCreatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // if extras is null
        if(extras == null)
            return;

        // get widget id
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);

        // Bundle.getInt gives 0 for a missing key, so an absent id stops here as well as any
        // non-positive one.
        if(appWidgetId <=0)
            return;

        // db
        DatabaseAdapter db = new DatabaseAdapter(context);
        // Only the advanced word list (WOD_LIST_ADVANCE_WORD_ID) reads from this second adapter,
        // both for its ids and for the word.
        DatabaseAdapter2 dbToefl = new DatabaseAdapter2(context);
        TinyDB tinyDB = new TinyDB(context);

        // save id
        tinyDB.putInt("widget_id", appWidgetId);

        // get active word list
        int activeWordListCode = tinyDB.getInt("active_list_word_day");
        // A null result is replaced below by a fresh WordDayInfo, whose active id is then searched
        // for in the list.
        WordDayInfo wordDayInfo = db.getListWordDayInfo(activeWordListCode);

        /*-----------------quote widget----------------*/
        int nextQuoteId = tinyDB.getInt("quote_id");
        // Wraps the counter over 0..119: a stored 5 becomes 6 and a stored 119 becomes 0. This
        // runs before the empty-list return, so it advances even when no word is shown.
        if(nextQuoteId < 119)
            tinyDB.putInt("quote_id", nextQuoteId + 1);
        else  tinyDB.putInt("quote_id", 0);
        /*---------------------------------------------*/

        if(wordDayInfo == null)
            wordDayInfo = new WordDayInfo();

        // get active word id
        int activeWordId = wordDayInfo.getActiveWordId();

        int nextWordId;

        /*----------------------------------------------*/
        //
        // get list of word ids
        //
        List<Integer> wordIdList = new ArrayList<>();
        // Codes 0 to 3 pick the source list; any other code leaves the list empty.
        if(activeWordListCode == Constant.WOD_LIST_ALL_WORD_ID)    // allWord
            wordIdList = db.getListIdAllWords();
        else if(activeWordListCode == Constant.WOD_LIST_FAVORITE_ID) // favWord
            wordIdList = db.getListIdFavWords(WordInfo.WORD_STATE_FAV);
        else if(activeWordListCode == Constant.WOD_LIST_USER_CREATED_ID) // wordAddedByUser
            wordIdList = db.getListIdWordAddedByUser();
        else if(activeWordListCode == Constant.WOD_LIST_ADVANCE_WORD_ID) // toefl
            wordIdList = dbToefl.getListIdWordToefl_B2();

        // With no words there is nothing to show, as in AlarmReceiver; the widget id stays saved.
        if(wordIdList.size() == 0)
            return;

        // get position of active word id in list
        int positionOfActiveIdInList = wordIdList.indexOf(activeWordId);

        // keep the active word unless it is missing or the last one
        if(positionOfActiveIdInList != -1     // found
                &&
                positionOfActiveIdInList != wordIdList.size()-1) // not last element
        {
            // Example: with ids [4, 7, 9], an active 7 sits at position 1 and stays 7. An active 9
            // is last and an absent 5 gives -1, so both of those fall to the first id, 4.
            activeWordId = wordIdList.get(positionOfActiveIdInList);
            nextWordId = activeWordId;
        }
        else    // else --> get first element in list as next id
            nextWordId = wordIdList.get(0);

        // update setting
        wordDayInfo.setActiveWordId(nextWordId);
        // Saves the choice under the list code, so the next broadcast for that list starts from
        // it; the line above sets the copy the widget uses.
        db.updateListWordOfDayInfo(activeWordListCode, nextWordId);
        // get word according id


        /*==============================================
                        QUERY WORD OBJECT
        ==============================================*/
        if(activeWordListCode == Constant.WOD_LIST_ALL_WORD_ID
                || activeWordListCode == Constant.WOD_LIST_FAVORITE_ID)   // all word
        {
            // Ids from both the all-words and favourites lists are resolved through
            // getBasicWordInfo.
            WordInfo wordInfo = db.getBasicWordInfo(nextWordId);
            // When the id has no row, the WordDayInfo keeps the fields it already had and the
            // widget is still updated with it.
            if(wordInfo!=null)
            {
                wordDayInfo.setWordName(wordInfo.getWordName());
                wordDayInfo.setWordDefinition(wordInfo.getWordDefinition());
                wordDayInfo.setWordType(wordInfo.getWordType());
                wordDayInfo.setWordTranscript(wordInfo.getWordPronun());
                wordDayInfo.setWordImgUri(Uri.parse(wordInfo.getWordThumbnailPath()));
                wordDayInfo.setWordAudioPath(wordInfo.getWordAudioPath());
                wordDayInfo.setWordExample(wordInfo.getWordExample());
            }
        }
        else if(activeWordListCode == Constant.WOD_LIST_USER_CREATED_ID) // word added by user
        {
            // User words supply image bytes and an orientation code instead of a thumbnail path;
            // no type, transcript, audio or example is copied.
            WordAdded userWordInfo = db.getUserWord(nextWordId);
            if(userWordInfo!=null)
            {
                wordDayInfo.setWordName(userWordInfo.getWordName());
                wordDayInfo.setWordDefinition(userWordInfo.getWordDescription());
                wordDayInfo.setImageByreArr(userWordInfo.getImageByreArr());
                wordDayInfo.setImgOrientCode(userWordInfo.getImgOrientCode());
            }
        }
        else if(activeWordListCode == Constant.WOD_LIST_ADVANCE_WORD_ID) // toefl word
        {
            // Must match getListIdWordToefl_B2 above, since both read from the same second
            // adapter.
            WordToefl wordToefl = dbToefl.getWord_B2_by_Id(nextWordId);

            if(wordToefl != null)
            {
                wordDayInfo.setWordName(wordToefl.getWordName());
                wordDayInfo.setWordDefinition(wordToefl.getMeaning());
                wordDayInfo.setWordType(wordToefl.getPartOfSpeech());
                wordDayInfo.setWordTranscript(wordToefl.getTranscription());
                wordDayInfo.setWordAudioPath(wordToefl.getAudio());
                wordDayInfo.setWordExample(wordToefl.getExample_1());
            }
        }


        // Reached only after the empty-list check has passed.
        Toast.makeText(context, "Widget added to Home screen", Toast.LENGTH_SHORT).show();
        // update view
        HomeActivity.updateWidget(appWidgetId, context, context.getPackageName(), wordDayInfo);
    }

}
