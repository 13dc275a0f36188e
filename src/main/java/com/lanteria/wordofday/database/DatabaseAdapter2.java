/*
 * Keeps a local SQLite database with six word tables of one shared layout and a table of in-app
 * purchase records, all created on first open. Only the B2 word table is read: one method returns
 * every row as WordToefl objects wrapped in an Observable, one returns just the ids, and one looks
 * up a single row by id. Purchase rows are added by insertItemPurchased, changed by two update
 * methods keyed on itemId and read by getInAppItem. Each of these methods opens the database with
 * getWritableDatabase and closes it in a finally block; failures inside the try block are printed
 * and a default is returned.
 */
package com.lanteria.wordofday.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanteria.wordofday.iap_puchase.InAppItem;
import com.lanteria.wordofday.model.WordToefl;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAdapter2 extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper: onCreate runs when the database is first created, and a later
     * change of version calls onUpgrade or onDowngrade.
     */
    private final static String DB_NAME = "toefl_words.db";
    private final static int DB_VERSION = 1;
    /**
     * The six level tables are built in onCreate from the same column list.
     */
    private final static String TABLE_WORDS_A1 = "table_words_a1";
    private final static String TABLE_WORDS_A2 = "table_words_a2";
    private final static String TABLE_WORDS_B1 = "table_words_b1";
    private final static String TABLE_WORDS_B2 = "table_words_b2";
    private final static String TABLE_WORDS_C1 = "table_words_c1";
    private final static String TABLE_WORDS_C2 = "table_words_c2";
    /**
     * Purchase rows are found by their itemId column, not by the id primary key.
     */
    private final static String TABLE_IN_APP = "table_in_app";

    public DatabaseAdapter2(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // An integer primary key takes the rowid, so an insert that omits _id gets one assigned;
        // IF NOT EXISTS keeps the statement from failing when the table is already there.
        String strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_A1 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_A2 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_B1 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_B2 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_C1 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_WORDS_C2 + " (\n  " +
                "_id integer PRIMARY KEY,\n  " +
                "word text,\n  " +
                "language_level text,\n  " +
                "part_of_speech text,\n  " +
                "audio text,\n  " +
                "meaning text,\n  " +
                "example_1 text,\n  " +
                "example_2 text,\n  " +
                "example_3 text,\n  " +
                "example_4 text,\n  " +
                "example_5 text,\n  " +
                "example_6 text,\n  " +
                "example_7 text,\n  " +
                "example_8 text,\n  " +
                "example_9 text,\n  " +
                "transcription text\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);

        // The two flag columns hold 0 or 1, written by the insert and update methods and compared
        // against 1 when read.
        strSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_IN_APP + " (\n  " +
                "id integer PRIMARY KEY,\n  " +
                "itemId integer,\n  " +
                "itemName text,\n  " +
                "isPurchased integer,\n  " +
                "isDataLoadSuccess integer\n" +
                ")";

        sqLiteDatabase.execSQL(strSQL);
    }

    /**
     * Only logs, so stored tables and rows stay as they are when DB_VERSION changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("DB", "Upgrade");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DB", "Down grade");
    }

    /**
     * Reads every B2 row and maps each column by name onto a WordToefl; the query runs at call
     * time, so the Observable only emits the list already built.
     */
    public Observable<List<WordToefl>> getListWordToefl_B2() {
        List<WordToefl> words_b2 = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // SQLite matches table names regardless of case, so this literal reaches table_words_b2.
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_WORDS_B2", null);
        try {
            // moveToFirst returns false on an empty table, which leaves the list empty; an
            // exception part way through keeps the rows added so far.
            if (cursor.moveToFirst()) {
                do {
                    WordToefl word = new WordToefl();
                    word.set_id(cursor.getLong(cursor.getColumnIndex("_id")));
                    word.setWordName(cursor.getString(cursor.getColumnIndex("word")));
                    word.setLanguageLevel(cursor.getString(cursor.getColumnIndex("language_level")));
                    word.setPartOfSpeech(cursor.getString(cursor.getColumnIndex("part_of_speech")));
                    word.setAudio(cursor.getString(cursor.getColumnIndex("audio")));
                    word.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
                    word.setExample_1(cursor.getString(cursor.getColumnIndex("example_1")));
                    word.setExample_2(cursor.getString(cursor.getColumnIndex("example_2")));
                    word.setExample_3(cursor.getString(cursor.getColumnIndex("example_3")));
                    word.setExample_4(cursor.getString(cursor.getColumnIndex("example_4")));
                    word.setExample_5(cursor.getString(cursor.getColumnIndex("example_5")));
                    word.setExample_6(cursor.getString(cursor.getColumnIndex("example_6")));
                    word.setExample_7(cursor.getString(cursor.getColumnIndex("example_7")));
                    word.setExample_8(cursor.getString(cursor.getColumnIndex("example_8")));
                    word.setExample_9(cursor.getString(cursor.getColumnIndex("example_9")));
                    word.setTranscription(cursor.getString(cursor.getColumnIndex("transcription")));
                    words_b2.add(word);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return Observable.just(words_b2);
    }

    /**
     * Collects only the _id column of the B2 table; each long is narrowed to int, so an id above
     * 2147483647 would come back as a different, wrapped value.
     */
    public List<Integer> getListIdWordToefl_B2() {
        List<Integer> listId_b2 = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT _id FROM TABLE_WORDS_B2", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    listId_b2.add(((int) cursor.getLong(cursor.getColumnIndex("_id"))));
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }
        return listId_b2;
    }

    /**
     * Returns null when no row has this id or reading fails; the result takes the id that was
     * passed in rather than reading it back from the row.
     */
    public WordToefl getWord_B2_by_Id(long id) {
        WordToefl word = null;
        SQLiteDatabase db = getWritableDatabase();
        // The long id is written into the SQL text, giving a numeric comparison such as _id=42.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_WORDS_B2 + " WHERE _id=" + id, null);
        try {
            if (cursor.moveToFirst()) {
                word = new WordToefl();
                word.set_id(id);
                word.setWordName(cursor.getString(cursor.getColumnIndex("word")));
                word.setLanguageLevel(cursor.getString(cursor.getColumnIndex("language_level")));
                word.setPartOfSpeech(cursor.getString(cursor.getColumnIndex("part_of_speech")));
                word.setAudio(cursor.getString(cursor.getColumnIndex("audio")));
                word.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
                word.setExample_1(cursor.getString(cursor.getColumnIndex("example_1")));
                word.setExample_2(cursor.getString(cursor.getColumnIndex("example_2")));
                word.setExample_3(cursor.getString(cursor.getColumnIndex("example_3")));
                word.setExample_4(cursor.getString(cursor.getColumnIndex("example_4")));
                word.setExample_5(cursor.getString(cursor.getColumnIndex("example_5")));
                word.setExample_6(cursor.getString(cursor.getColumnIndex("example_6")));
                word.setExample_7(cursor.getString(cursor.getColumnIndex("example_7")));
                word.setExample_8(cursor.getString(cursor.getColumnIndex("example_8")));
                word.setExample_9(cursor.getString(cursor.getColumnIndex("example_9")));
                word.setTranscription(cursor.getString(cursor.getColumnIndex("transcription")));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return word;
    }

    /**
     * Adds one purchase row with both flags stored as 0 or 1 and returns the new row id, or -1
     * when insertOrThrow throws. Nothing in the schema makes itemId unique, so calling this twice
     * for one item adds a second row.
     */
    public long insertItemPurchased(int itemID, String itemName, boolean isPurchased, boolean isDataLoadSuccess) {
        long id = -1;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("itemId", itemID);
            values.put("itemName", itemName);
            values.put("isPurchased", isPurchased ? 1 : 0);
            values.put("isDataLoadSuccess", isDataLoadSuccess ? 1 : 0);
            id = db.insertOrThrow(TABLE_IN_APP, null, values);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

        return id;
    }

    /**
     * Returns the first row the cursor yields for this itemId, or null when none matches; each
     * flag is true only when the stored integer is exactly 1.
     */
    public InAppItem getInAppItem(int itemId) {
        InAppItem item = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_IN_APP + " WHERE itemId=" + itemId, null);
        try {
            if (cursor.moveToFirst()) {
                item = new InAppItem();
                item.setId(cursor.getLong(cursor.getColumnIndex("id")));
                item.setItemID(itemId);
                item.setItemName(cursor.getString(cursor.getColumnIndex("itemName")));
                item.setPurchased(cursor.getInt(cursor.getColumnIndex("isPurchased")) == 1);
                item.setDataLoadSuccess(cursor.getInt(cursor.getColumnIndex("isDataLoadSuccess")) == 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            db.close();
        }

        return item;
    }

    /**
     * Changes only isDataLoadSuccess on every row with this itemId; true means at least one row
     * was changed, false means none matched or the update threw.
     */
    public boolean updateInAppItem(int itemId, boolean isDataLoadSuccess) {
        boolean isUpdate = false;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("isDataLoadSuccess", isDataLoadSuccess ? 1 : 0);
            // The itemId is bound as text; SQLite applies the column's integer affinity to it, so
            // "7" matches a stored 7.
            isUpdate = db.update(TABLE_IN_APP, values, "itemId=?", new String[]{String.valueOf(itemId)}) > 0;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            db.close();
        }
        return isUpdate;
    }

    /**
     * Sets isPurchased to 1 on every row with this itemId and leaves isDataLoadSuccess as it is;
     * with no such row it returns false, so the row has to be added first by insertItemPurchased.
     */
    public boolean updateInAppItemPurchased(int itemId) {
        boolean isUpdate = false;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            values.put("isPurchased", 1);
            isUpdate = db.update(TABLE_IN_APP, values, "itemId=?", new String[]{String.valueOf(itemId)}) > 0;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            db.close();
        }
        return isUpdate;
    }
}
