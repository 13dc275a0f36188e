package com.lanteria.wordofday.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanteria.wordofday.model.Topic;
import com.lanteria.wordofday.model.WordAdded;
import com.lanteria.wordofday.model.WordDayInfo;
import com.lanteria.wordofday.model.WordInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every table of the app database. Each public method opens the database, does one statement
 * and closes it again before returning, so no method here keeps a connection open for its caller.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run from the stored version up to this number, so each new
     * value needs a matching case in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "WordOfDay.db";

    /*
    * table name
    * */
    private static final String WORD_INFO = "WORD_INFO";
    private static final String TOPIC = "TOPIC";
    private static final String WORD_ADDED = "WORD_ADDED";
    private static final String WORD_OF_DAY = "WORD_OF_DAY";

    /**
     * The database file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call, not in the constructor.
     */
    public DatabaseAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //for version 1
        String createWordTable = "CREATE TABLE " + WORD_INFO + " (\n" +
                "  id integer PRIMARY KEY,\n" +
                "  TopicId integer,\n" +
                "  WordName text,\n" +
                "  WordType text,\n" +
                "  WordPronun text,\n" +
                "  WordDefinition text,\n" +
                "  WordExample text,\n" +
                "  WordThumbnailPath text,\n" +
                "  WordAudioPath text,\n" +
                "  WordStatus integer,\n" +
                "  af_Afrikaans text,\n" +
                "  ar_Arabic text,\n" +
                "  bn_Bengali text,\n" +
                "  bs_Bosnian text,\n" +
                "  bg_Bulgarian text,\n" +
                "  ca_Catalan text,\n" +
                "  CN_Chinese_Simplified text,\n" +
                "  TW_Chinese_Traditional text,\n" +
                "  hr_Croatian text,\n" +
                "  cs_Czech text,\n" +
                "  da_Danish text,\n" +
                "  nl_Dutch text,\n" +
                "  et_Estonian text,\n" +
                "  fi_Finnish text,\n" +
                "  fr_French text,\n" +
                "  de_German text,\n" +
                "  el_Greek text,\n" +
                "  ht_Haitian_Creole text,\n" +
                "  iw_Hebrew text,\n" +
                "  hi_Hindi text,\n" +
                "  hu_Hungarian text,\n" +
                "  is_Icelandic text,\n" +
                "  id_Indonesian text,\n" +
                "  it_Italian text,\n" +
                "  ja_Japanese text,\n" +
                "  ko_Korean text,\n" +
                "  lv_Latvian text,\n" +
                "  lt_Lithuanian text,\n" +
                "  mg_Malagasy text,\n" +
                "  ms_Malay text,\n" +
                "  mt_Maltese text,\n" +
                "  no_Norwegian text,\n" +
                "  fa_Persian text,\n" +
                "  pl_Polish text,\n" +
                "  pt_Portuguese text,\n" +
                "  ro_Romanian text,\n" +
                "  ru_Russian text,\n" +
                "  sm_Samoan text,\n" +
                "  sr_Serbian text,\n" +
                "  sk_Slovak text,\n" +
                "  sl_Slovenian text,\n" +
                "  es_Spanish text,\n" +
                "  sw_Swahili text,\n" +
                "  sv_Swedish text,\n" +
                "  ta_Tamil text,\n" +
                "  th_Thai text,\n" +
                "  tr_Turkish text,\n" +
                "  uk_Ukrainian text,\n" +
                "  ur_Urdu text,\n" +
                "  vi_Vietnamese text,\n" +
                "  cy_Welsh text\n" +
                ")";

        String createTopicTable = "CREATE TABLE " + TOPIC + " (\n" +
                "  id integer PRIMARY KEY,\n" +
                "  TopicId integer,\n" +
                "  TopicName text,\n" +
                "  TopicNameLocale text,\n" +
                "  NumWord integer,\n" +
                "  NumWordComplete integer,\n" +
                "  NumWordSkip integer,\n" +
                "  TopicStatus integer,\n" +
                "  TopicWordIdLearning integer,\n" +
                "  BronzeMedal integer,\n" +
                "  SilverMedal integer,\n" +
                "  GoldMedal integer\n" +
                ")";

        db.execSQL(createWordTable);
        db.execSQL(createTopicTable);

        //version 2 tables for a fresh install
        updateSchemaToVersion2(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step from oldVersion+1 up to newVersion runs once, so a version-1 database gains
        // the version-2 tables; a future version needs its own case here, and any version without
        // a case is passed over silently.
        int upgradeTo = oldVersion + 1;
        while (upgradeTo <= newVersion){
            switch (upgradeTo){
                case 2:
                    updateSchemaToVersion2(db);
                    Log.i("DB", "upgraded!");
                    break;
            }
            upgradeTo++;
        }
    }

    /**
     * Overriding this keeps the default downgrade behaviour from throwing when an older build
     * opens a newer database; the tables stay as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // keep existing data, nothing to do
    }

    /*
    * update to version 2
    * */
    private void updateSchemaToVersion2(SQLiteDatabase db){
        //for user add their word
        /*
        * WordDescription: content of their word
        * */
        String createWordAdded = "CREATE TABLE " + WORD_ADDED + " (\n" +
                "  id integer PRIMARY KEY,\n" +
                "  WordName text,\n" +
                "  WordDescription text,\n" +
                "  ImageByteArr BLOB,\n" +
                "  ImageOrientCode integer\n" +
                ")";

        //default update list word
        /*
        * ActiveListWordId: Id of ListWord which is using now
        * ActiveWordId: Id of ActivatedWord in used ListWord
        * */
        String createWordOfDay = "CREATE TABLE " + WORD_OF_DAY + " (\n" +
                "  id integer PRIMARY KEY,\n" +
                "  ActiveListWordId integer,\n" +
                "  ActiveWordId integer\n" +
                ")";

        db.execSQL(createWordAdded);
        db.execSQL(createWordOfDay);
    }

    /*
    * table WORD_OF_DAY
    * used for default update list word
    * */

    /*
    * @method: createNewListWordOfDayInfo
    * @short: create a new list word to use default list update
    * @param: listWordId is id of ListWord which user have been choosed
    * 		  firstWordId is id of first word in this ListWord
    * @return: id of new item if successfully and -1 vice versa
    * */
    public long createNewListWordOfDayInfo(int listWordId, int firstWordId){
        SQLiteDatabase db = this.getWritableDatabase();
        long state = -1;
        ContentValues values = new ContentValues();

        try {

            values.put("ActiveListWordId", listWordId);
            values.put("ActiveWordId", firstWordId);

            // insertOrThrow makes a constraint failure reach the catch below, so failures come
            // back as -1 instead of as an exception.
            state = db.insertOrThrow(WORD_OF_DAY, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
    * @method: updateListWordOfDayInfo
    * @short: update to word which is activated
    * @param: listWordId is id of ListWord need update
    * 		  pressedWordId is id of word need update to
    * @return: true if successfully and false vice versa
    * */
    public boolean updateListWordOfDayInfo(int listWordId, int pressedWordId){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean state = false;
        ContentValues values = new ContentValues();

        try {

            values.put("ActiveWordId", pressedWordId);

            // The row is matched by ActiveListWordId, not by the table id, so all rows for this
            // list change together.
            int nEffectRow = db.update(WORD_OF_DAY, values,
                    "ActiveListWordId" + "=?", new String[]{String.valueOf(listWordId)});

            if (nEffectRow > 0)
                state = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
    * @mothod: getListWordDayInfo
    * @short: get Word_Day info of non-default list word
    * @param: listWordId is id of ListWord need to get to update
    * @return: WordDayInfo object
    * */
    public WordDayInfo getListWordDayInfo(int listWordId){
        SQLiteDatabase db = this.getWritableDatabase();
        WordDayInfo obj = null;

        // listWordId is an int, so joining it straight into the query cannot change the shape of
        // the SQL.
        String selectQuery = "SELECT * FROM "
                + WORD_OF_DAY + " WHERE ActiveListWordId=" + listWordId;

        // The cursor is made before the try, so an error in rawQuery is not caught here and goes
        // back to the caller with the database still open.
        Cursor c = db.rawQuery(selectQuery, null);

        try {
            // Only the first matching row is read; any further rows for the same list are ignored.
            if (c.moveToFirst()){
                obj = new WordDayInfo();
                obj.setListWordId(listWordId);
                obj.setActiveWordId(c.getInt(c.getColumnIndex("ActiveWordId")));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return obj;
    }

    /*
    * table WORD_ADDED
    * used for user-added word function
    * */

    /*
    * @method: createNewWord
    * @short: create new word added by user
    * @param: wordName is name of new word need add
    * 		  wordDescription is content of new word added
    * 		  arrImage is image byte array
    * 		  imgOrientCode is code for know image orientation while display it
    * @return: id of word if successfully and -1 vice versa
    * */
    public long createNewWord(String wordName, String wordDescription, byte[] arrImage, int imgOrientCode){
        SQLiteDatabase db = this.getWritableDatabase();
        long state = -1;
        ContentValues values = new ContentValues();

        try {
            values.put("WordName", wordName);
            values.put("WordDescription", wordDescription);
            values.put("ImageByteArr", arrImage);
            values.put("ImageOrientCode", imgOrientCode);

            state = db.insertOrThrow(WORD_ADDED, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
    * @method: getUserWord
    * @short: get a word added by user to display it
    * @param: wordId is id of word which need get info to display
    * @return: an WordAdded object has data of the word or null
    * */
    public WordAdded getUserWord(long wordId){
        SQLiteDatabase db = this.getWritableDatabase();
        WordAdded obj = null;
        String selectQuery = "SELECT * FROM "
                + WORD_ADDED + " WHERE id=" + wordId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if(c.moveToFirst()){
                obj = new WordAdded();
                obj.setWordId(wordId);
                obj.setWordName(c.getString(c.getColumnIndex("WordName")));
                obj.setWordDescription(c.getString(c.getColumnIndex("WordDescription")));
                obj.setImageByreArr(c.getBlob(c.getColumnIndex("ImageByteArr")));
                obj.setImgOrientCode(c.getInt(c.getColumnIndex("ImageOrientCode")));
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return obj;
    }

    /*
    * @method: getListWordAddedByUser
    * @short: get details of every word which added by user
    * @return: a list of WordAdded objects
    * */
    public Observable<List<WordAdded>> getListWordAddedByUser(){
        List<WordAdded> listAdded = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + WORD_ADDED;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    WordAdded obj = new WordAdded();

                    obj.setWordId(c.getLong(c.getColumnIndex("id")));
                    obj.setWordName(c.getString(c.getColumnIndex("WordName")));
                    obj.setWordDescription(c.getString(c.getColumnIndex("WordDescription")));
                    obj.setImageByreArr(c.getBlob(c.getColumnIndex("ImageByteArr")));
                    obj.setImgOrientCode(c.getInt(c.getColumnIndex("ImageOrientCode")));

                    // Each row goes to the front of the list, so the list comes back in the
                    // reverse of cursor order; for rows read as ids 1, 2, 3 the list is 3, 2, 1.
                    listAdded.add(0, obj);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return Observable.just(listAdded);
    }

    /*
    * @method: getListIdWordAddedByUser
    * @short: get every id of words which added by user
    * @return: a list of ids
    * */
    public List<Integer> getListIdWordAddedByUser(){
        List<Integer> listIds = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT id FROM " + WORD_ADDED;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    listIds.add((int)c.getLong(c.getColumnIndex("id")));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return listIds;
    }

    /*
    * @method: updateUserWordAdded
    * @short: update word edited by user
    * @param: wordId is id of word need update
    * 		  wordName is new name of this word
    * 		  wordDescription is new content of this word
    * 		  arrImage is image byte array
    *		  imgOrientCode is code for know image orientation while display it
    * @return: boolean status
    * */
    public boolean updateUserWordAdded(long wordId, String wordName, String wordDescription,
                                       byte[] arrImage, int imgOrientCode){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean status = false;
        ContentValues values = new ContentValues();

        try {
            values.put("WordName", wordName);
            values.put("WordDescription", wordDescription);
            values.put("ImageByteArr", arrImage);
            values.put("ImageOrientCode", imgOrientCode);

            // Returns true only when a row with this id existed; updating a missing id changes
            // nothing and gives false rather than an exception.
            int nEffectRow = db.update(WORD_ADDED, values,
                    "id" + "=?", new String[]{String.valueOf(wordId)});

            if (nEffectRow > 0)
                status = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return status;
    }

    /*
    * @method: removeUserWordAdded
    * @short: remove word added by user
    * @param: wordId is id of word which need remove
    * @return: true if successfully and vice versa
    * */
    public boolean removeUserWordAdded(long wordId){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean state = false;

        try {

            int nEffectRow = db.delete(
                    WORD_ADDED, "id" + "=?",
                    new String[]{String.valueOf(wordId)});

            if (nEffectRow > 0)
                state = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
	* table TOPIC
	* main function for update status of topic
	* */

    /*
    * @method: createTopic
    * @short: insert a new topic into topic table
    * @param: topicId to check and select to update
    * 		  topicName for display
    * 		  topicNameLocale for display
    * 		  numWord total of word inside topic
    * 		  status of topic
    * 		  iWordLearning is current position of word which is learning
    * @return: id of new row or -1
    * */
    public long createTopic(int topicId, String topicName, String topicNameLocale, int numWord,
                            int status, int iWordLearning){
        SQLiteDatabase db = this.getWritableDatabase();
        long state = -1;
        ContentValues values = new ContentValues();

        try {
            values.put("TopicId", topicId);
            values.put("TopicName", topicName);
            values.put("TopicNameLocale", topicNameLocale);
            values.put("NumWord", numWord);
            values.put("NumWordComplete", 0);
            values.put("NumWordSkip", 0);
            values.put("TopicStatus", status);
            values.put("TopicWordIdLearning", iWordLearning);
            values.put("BronzeMedal", 0);
            values.put("SilverMedal", 0);
            values.put("GoldMedal", 0);

            state = db.insertOrThrow(TOPIC, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
    * @method: getTopicStatus
    * @short: get current status of topic
    * @param: topicId to check and select to update
    * @return: status integer or -1
    * */
    public int getTopicStatus(int topicId){
        SQLiteDatabase db = this.getWritableDatabase();
        int status = -1;

        String selectQuery = "SELECT TopicStatus FROM "
                + TOPIC + " WHERE TopicId=" + topicId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if(c.moveToFirst())
                status = c.getInt(c.getColumnIndex("TopicStatus"));

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return status;
    }

    /*
    * @method: updateTopicStatus
    * @short: update status of topic table
    * @param: topicId to check and select to update
    * 		  status new status of topic
    * */
    public void updateTopicStatus(int topicId, int status){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("TopicStatus", status);

            db.update(TOPIC, values,
                    "TopicId" + "=?", new String[]{String.valueOf(topicId)});

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    /*
    * @method: getTopicInfo
    * @short: get topic info to update table
    * @param: topicId to check and select to update
    * @return: Topic object or null
    * */
    public Topic getTopicInfo(int topicId){
        SQLiteDatabase db = this.getWritableDatabase();
        Topic obj = null;

        String selectQuery = "SELECT * FROM "
                + TOPIC + " WHERE TopicId=" + topicId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if(c.moveToFirst()){

                obj = new Topic();
                obj.setTopicId(topicId);
                obj.setNumWord(c.getInt(c.getColumnIndex("NumWord")));
                obj.setNumWordSkip(c.getInt(c.getColumnIndex("NumWordSkip")));
                obj.setNumWordCompleted(c.getInt(c.getColumnIndex("NumWordComplete")));
                obj.setTopicName(c.getString(c.getColumnIndex("TopicName")));
                obj.setNumBronzeMedal(c.getInt(c.getColumnIndex("BronzeMedal")));
                obj.setNumSilverMedal(c.getInt(c.getColumnIndex("SilverMedal")));
                obj.setNumGoldMedal(c.getInt(c.getColumnIndex("GoldMedal")));
                obj.setTopicStatus(c.getInt(c.getColumnIndex("TopicStatus")));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return obj;
    }

    /*
    * @method: getNumWordSkippedInTopic
    * @short: get number of skipped words in topic
    * @param: topicId to check and select to update
    * @return: number
    * */
    public int getNumWordSkippedInTopic(int topicId){
        SQLiteDatabase db = this.getWritableDatabase();
        int nWordSkipped = 0;

        String selectQuery = "SELECT NumWordSkip FROM "
                + TOPIC + " WHERE TopicId=" + topicId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                nWordSkipped = c.getInt(c.getColumnIndex("NumWordSkip"));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return nWordSkipped;
    }

    /*
    * @method: updateNumWordSkipInTopic
    * @short: update number of skipped words in topic
    * @param: topicId to check and select to update
    * 		  nWordSkip number of skipped words inside topic table
    * */
    public void updateNumWordSkipInTopic(int topicId, int nWordSkip){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("NumWordSkip", nWordSkip);

            db.update(TOPIC, values,
                    "TopicId" + "=?", new String[]{String.valueOf(topicId)});

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    /*
    * @method: updateTopicInfo
    * @short: update data of topic table
    * @param: topicId to check and select to update
    * 		  nGoldMedal earned
    * 		  nSilverMedal earned
    * 		  nBronzeMedal earned
    * 		  nWordCompleted number completed
    * */
    public void updateTopicInfo(int topicId, int nGoldMedal, int nSilverMedal,
                                int nBronzeMedal, int nWordCompleted){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            values.put("GoldMedal", nGoldMedal);
            values.put("SilverMedal", nSilverMedal);
            values.put("BronzeMedal", nBronzeMedal);
            values.put("NumWordComplete", nWordCompleted);

            db.update(TOPIC, values,
                    "TopicId" + "=?", new String[]{String.valueOf(topicId)});

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    /*
    * @method: getAllTopic
    * @short: get info of every topic to display
    * @return: a list of Topic object
    * */
    public List<Topic> getAllTopic(){
        List<Topic> listTpAll = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TOPIC;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    Topic obj = new Topic();

                    obj.setTopicId(c.getInt(c.getColumnIndex("TopicId")));
                    obj.setTopicName(c.getString(c.getColumnIndex("TopicName")));
                    obj.setTopicNameLocale(c.getString(c.getColumnIndex("TopicNameLocale")));
                    obj.setNumWord(c.getInt(c.getColumnIndex("NumWord")));
                    obj.setNumWordCompleted(c.getInt(c.getColumnIndex("NumWordComplete")));
                    obj.setNumWordSkip(c.getInt(c.getColumnIndex("NumWordSkip")));
                    obj.setTopicStatus(c.getInt(c.getColumnIndex("TopicStatus")));

                    listTpAll.add(obj);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            listTpAll.clear();
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return listTpAll;
    }

    /*
	* table WORD_INFO
	* */

    /*
	* @method: createWordInfo
	* @short: create word and translating data to local database
	* @param: topicId belonging topic
	* 		  wordName is name of the word
	* 		  wordType type of the word
	* 		  wordPronun pronunciation of wordName
	* 		  wordDefinition definition about wordName
	* 		  wordExample example use of wordName
	* 		  wordThumbnailPath is path to thumbnail image of wordName
	* 		  wordAudioPath is path to audio file of wordName
	* 		  status of the word
	* 		  translate words to others languages (using english as keyname)
	* @return: id of new data row or -1
	* */
    public long createWordInfo(int topicId, String wordName, String wordType, String wordPronun,
                               String wordDefinition, String wordExample,
                               String wordThumbnailPath, String wordAudioPath, int status,

                               String af_Afrikaans, String ar_Arabic, String bn_Bengali,
                               String bs_Bosnian, String bg_Bulgarian, String ca_Catalan,
                               String CN_Chinese_Simplified, String TW_Chinese_Traditional, String hr_Croatian,
                               String cs_Czech, String da_Danish, String nl_Dutch,
                               String et_Estonian, String fi_Finnish, String fr_French,
                               String de_German, String el_Greek, String ht_Haitian_Creole,
                               String iw_Hebrew, String hi_Hindi, String hu_Hungarian,
                               String is_Icelandic, String id_Indonesian, String it_Italian,
                               String ja_Japanese, String ko_Korean, String lv_Latvian,
                               String lt_Lithuanian, String mg_Malagasy, String ms_Malay,
                               String mt_Maltese, String no_Norwegian, String fa_Persian,
                               String pl_Polish, String pt_Portuguese, String ro_Romanian,
                               String ru_Russian, String sm_Samoan, String sr_Serbian,
                               String sk_Slovak, String sl_Slovenian, String es_Spanish,
                               String sw_Swahili, String sv_Swedish, String ta_Tamil,
                               String th_Thai, String tr_Turkish, String uk_Ukrainian,
                               String ur_Urdu, String vi_Vietnamese, String cy_Welsh){

        SQLiteDatabase db = this.getWritableDatabase();
        long nId = -1;
        ContentValues values = new ContentValues();

        try {

            values.put("TopicId", topicId);
            values.put("WordName", wordName);
            values.put("WordType", wordType);
            values.put("WordPronun", wordPronun);
            values.put("WordDefinition", wordDefinition);
            values.put("WordExample", wordExample);
            values.put("WordThumbnailPath", wordThumbnailPath);
            values.put("WordAudioPath", wordAudioPath);
            values.put("WordStatus", status);

            values.put("af_Afrikaans", af_Afrikaans);
            values.put("ar_Arabic", ar_Arabic);
            values.put("bn_Bengali", bn_Bengali);
            values.put("bs_Bosnian", bs_Bosnian);
            values.put("bg_Bulgarian", bg_Bulgarian);
            values.put("ca_Catalan", ca_Catalan);
            values.put("CN_Chinese_Simplified", CN_Chinese_Simplified);
            values.put("TW_Chinese_Traditional", TW_Chinese_Traditional);
            values.put("hr_Croatian", hr_Croatian);
            values.put("cs_Czech", cs_Czech);
            values.put("da_Danish", da_Danish);
            values.put("nl_Dutch", nl_Dutch);
            values.put("et_Estonian", et_Estonian);
            values.put("fi_Finnish", fi_Finnish);
            values.put("fr_French", fr_French);
            values.put("de_German", de_German);
            values.put("el_Greek", el_Greek);
            values.put("ht_Haitian_Creole", ht_Haitian_Creole);
            values.put("iw_Hebrew", iw_Hebrew);
            values.put("hi_Hindi", hi_Hindi);
            values.put("hu_Hungarian", hu_Hungarian);
            values.put("is_Icelandic", is_Icelandic);
            values.put("id_Indonesian", id_Indonesian);
            values.put("it_Italian", it_Italian);
            values.put("ja_Japanese", ja_Japanese);
            values.put("ko_Korean", ko_Korean);
            values.put("lv_Latvian", lv_Latvian);
            values.put("lt_Lithuanian", lt_Lithuanian);
            values.put("mg_Malagasy", mg_Malagasy);
            values.put("ms_Malay", ms_Malay);
            values.put("mt_Maltese", mt_Maltese);
            values.put("no_Norwegian", no_Norwegian);
            values.put("fa_Persian", fa_Persian);
            values.put("pl_Polish", pl_Polish);
            values.put("pt_Portuguese", pt_Portuguese);
            values.put("ro_Romanian", ro_Romanian);
            values.put("ru_Russian", ru_Russian);
            values.put("sm_Samoan", sm_Samoan);
            values.put("sr_Serbian", sr_Serbian);
            values.put("sk_Slovak", sk_Slovak);
            values.put("sl_Slovenian", sl_Slovenian);
            values.put("es_Spanish", es_Spanish);
            values.put("sw_Swahili", sw_Swahili);
            values.put("sv_Swedish", sv_Swedish);
            values.put("ta_Tamil", ta_Tamil);
            values.put("th_Thai", th_Thai);
            values.put("tr_Turkish", tr_Turkish);
            values.put("uk_Ukrainian", uk_Ukrainian);
            values.put("ur_Urdu", ur_Urdu);
            values.put("vi_Vietnamese", vi_Vietnamese);
            values.put("cy_Welsh", cy_Welsh);

            // Returns the new row id, which is the id the other WORD_INFO methods take as wordId.
            nId = db.insertOrThrow(WORD_INFO, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return nId;
    }

    /*
    * @method: updateWordStatus
    * @short: set status of word
    * @param: id of the word need to update
    * 		  status new status of the word
    * @return: true if successfully
    * */
    public boolean updateWordStatus(long wordId, int status){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean state = false;
        ContentValues values = new ContentValues();

        try {
            values.put("WordStatus", status);

            int nEffectRow = db.update(WORD_INFO, values,
                    "id" + "=?", new String[]{String.valueOf(wordId)});

            if (nEffectRow > 0)
                state = true;

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return state;
    }

    /*
    * @method: getTranslatedWord
    * @short: get translated word of a language
    * @param: wordId is id of word
    * 		  targetLanguage is name of language
    * @return: translated word (String)
    * */
    public String getTranslatedWord(long wordId, String targetLanguage){
        // the language is used as a column name, so only plain identifiers are allowed
        if (targetLanguage == null || !targetLanguage.matches("[A-Za-z_]+"))
            return null;

        SQLiteDatabase db = this.getWritableDatabase();
        String translatedWord = null;
        String selectQuery = "SELECT " + targetLanguage + " FROM "
                + WORD_INFO + " WHERE id=" + wordId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            // Returns null both when the id has no row and when the stored translation is NULL.
            if(c.moveToFirst())
                translatedWord = c.getString(c.getColumnIndex(targetLanguage));

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return translatedWord;
    }

    /*
    * @method: getBasicWordInfo
    * @short: get first info of word to update
    * @param: wordId is current activated word id
    * @return: a WordInfo object has data of the word or null
    * */
    public WordInfo getBasicWordInfo(long wordId){
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "
                + WORD_INFO + " WHERE id=" + wordId;

        WordInfo wordInfo = null;
        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if(c.moveToFirst()){
                wordInfo = new WordInfo();
                wordInfo.setWordId(wordId);

                wordInfo.setWordName(
                        c.getString(
                                c.getColumnIndex("WordName")));

                wordInfo.setWordType(
                        c.getString(
                                c.getColumnIndex("WordType")));

                wordInfo.setWordPronun(
                        c.getString(
                                c.getColumnIndex("WordPronun")));

                wordInfo.setWordDefinition(
                        c.getString(
                                c.getColumnIndex("WordDefinition")));

                wordInfo.setWordExample(
                        c.getString(
                                c.getColumnIndex("WordExample")));

                wordInfo.setWordThumbnailPath(
                        c.getString(
                                c.getColumnIndex("WordThumbnailPath")));

                wordInfo.setWordAudioPath(
                        c.getString(
                                c.getColumnIndex("WordAudioPath")));

                wordInfo.setWordStatus(
                        c.getInt(
                                c.getColumnIndex("WordStatus")));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The object is dropped on error, so callers never get a half-filled WordInfo; this
            // differs from the list readers, which keep the rows read so far.
            wordInfo = null;

        } finally {
            c.close();
            db.close();
        }
        return wordInfo;
    }

    /*
    * @method: getAllWord
    * @short: get every basic info of every word in DB
    * @return: list of WordInfo objects
    * */
    public Observable<List<WordInfo>> getAllWord(){
        List<WordInfo> listWordInfo = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + WORD_INFO;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    WordInfo wordInfo = new WordInfo();

                    wordInfo.setWordId(
                            c.getLong(
                                    c.getColumnIndex("id")));

                    wordInfo.setWordStatus(
                            c.getInt(
                                    c.getColumnIndex("WordStatus")));

                    wordInfo.setWordName(
                            c.getString(
                                    c.getColumnIndex("WordName")));

                    wordInfo.setWordType(
                            c.getString(
                                    c.getColumnIndex("WordType")));

                    wordInfo.setWordPronun(
                            c.getString(
                                    c.getColumnIndex("WordPronun")));

                    wordInfo.setWordDefinition(
                            c.getString(
                                    c.getColumnIndex("WordDefinition")));

                    wordInfo.setWordExample(
                            c.getString(
                                    c.getColumnIndex("WordExample")));

                    wordInfo.setWordThumbnailPath(
                            c.getString(
                                    c.getColumnIndex("WordThumbnailPath")));

                    wordInfo.setWordAudioPath(
                            c.getString(
                                    c.getColumnIndex("WordAudioPath")));

                    listWordInfo.add(wordInfo);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return Observable.just(listWordInfo);
    }

    /*
    * @method: getListIdAllWords
    * @short: get every id save in WordInfo
    * @return: list of ids (int)
    * */
    public List<Integer> getListIdAllWords(){
        List<Integer> listIds = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT id FROM " + WORD_INFO;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    listIds.add((int)c.getLong(c.getColumnIndex("id")));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return listIds;
    }

    /*
    * @method: getListIdFavWords
    * @short: get every id of word which has status of param
    * @param: status of the words to find
    * @return: list of ids (int)
    * */
    public List<Integer> getListIdFavWords(int status){
        List<Integer> listIds = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT id FROM "
                + WORD_INFO + " WHERE WordStatus=" + status;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    listIds.add((int)c.getLong(c.getColumnIndex("id")));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return listIds;
    }

    /*
    * @method: getListWordByFavStatus
    * @short: get every word which has status of param
    * @param: status of the words to find
    * @return: list of WordInfo objects
    * */
    public Observable<List<WordInfo>> getListWordByFavStatus(int status){
        List<WordInfo> listWordInfo = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "
                + WORD_INFO + " WHERE WordStatus=" + status;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    WordInfo wordInfo = new WordInfo();

                    wordInfo.setWordId(
                            c.getLong(
                                    c.getColumnIndex("id")));

                    wordInfo.setWordStatus(status);

                    wordInfo.setWordName(
                            c.getString(
                                    c.getColumnIndex("WordName")));

                    wordInfo.setWordType(
                            c.getString(
                                    c.getColumnIndex("WordType")));

                    wordInfo.setWordPronun(
                            c.getString(
                                    c.getColumnIndex("WordPronun")));

                    wordInfo.setWordDefinition(
                            c.getString(
                                    c.getColumnIndex("WordDefinition")));

                    wordInfo.setWordExample(
                            c.getString(
                                    c.getColumnIndex("WordExample")));

                    wordInfo.setWordThumbnailPath(
                            c.getString(
                                    c.getColumnIndex("WordThumbnailPath")));

                    wordInfo.setWordAudioPath(
                            c.getString(
                                    c.getColumnIndex("WordAudioPath")));

                    listWordInfo.add(0, wordInfo);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            listWordInfo.clear();
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return Observable.just(listWordInfo);
    }

    /*
    * @method: getListWordIdInTopic
    * @short: get every id of word which inside topic
    * @param: topicId index to get info
    * @return: list of ids (int)
    * */
    public List<Integer> getListWordIdInTopic(int topicId){
        List<Integer> listIdTopic = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT id FROM "
                + WORD_INFO + " WHERE TopicId=" + topicId;

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst()){
                do{
                    listIdTopic.add((int)c.getLong(c.getColumnIndex("id")));

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return listIdTopic;
    }

    /*
    * @method: getWordNameById
    * @short: get name of word from its id
    * @param: wordId is id of word
    * @return: name of word
    * */
    public String getWordNameById(long wordId){
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT WordName FROM "
                + WORD_INFO + " WHERE id=" + wordId;
        String wordName = "";

        Cursor c = db.rawQuery(selectQuery, null);

        try {
            if (c.moveToFirst())
                wordName = c.getString(c.getColumnIndex("WordName"));

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
            db.close();
        }

        return wordName;
    }

    /*
    * @method: countWordInfoByState
    * @short: count word in database by favorite state
    * @param: status of the words to count
    * @return: number
    * */
    public int countWordInfoByState(int status){
        // This is the only counting path that uses bound arguments; queryNumEntries runs a COUNT
        // query, so no rows are copied into memory.
        SQLiteDatabase db = this.getReadableDatabase();
        // The count is a long cut down to int.
        int count = (int)DatabaseUtils.queryNumEntries(db, WORD_INFO,
                "WordStatus =?",
                new String[]{String.valueOf(status)});
        db.close();

        return count;
    }

    /*
    * @method: countWordAdded
    * @short: count every word that user added
    * @return: number
    * */
    public int countWordAdded(){
        SQLiteDatabase db = this.getReadableDatabase();
        int count = (int)DatabaseUtils.queryNumEntries(db, WORD_ADDED);
        db.close();

        return count;
    }
}
