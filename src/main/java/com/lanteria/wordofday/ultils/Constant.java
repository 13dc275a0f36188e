/*
 * Shared keys, file and folder names, and integer codes used across the app. The only derived
 * value is the audio folder path, which is built from the unzip folder name and so changes with
 * it.
 */
package com.lanteria.wordofday.ultils;

/**
 * Being abstract with only static constants, the class cannot be instantiated directly and is used
 * only for its fields.
 */
public abstract class Constant {
    public static final int MAX_QUOTE = 120;
    /**
     * The audio path repeats the unzip folder name because the archive is extracted into a
     * toefl_words folder that itself holds a toefl_words folder, the same nesting DownloadZip uses
     * to find the database.
     */
    public static final String
            EXTRA_NOTIFY_WORD_NAME = "notify_word_name",
            EXTRA_NOTIFY_WORD_MEANING = "notify_word_meaning",
            WORD_DATA_CREATED_FLAG = "WORD_DATA_CREATED",
            UNZIP_FOLDER_NAME = "toefl_words",
            TOEFL_DB_NAME = "toefl_words.db",
            DB_NAME = "IeltsWord.db",
            CURRENT_DB_NAME = "WordOfDay.db",
            KEY_ACTIVE_LIST_WORD_DAY = "active_list_word_day",
            KEY_QUOTE_ID = "quote_id",
            KEY_WIDGET_ID = "widget_id",
            KEY_USER_SETTING_INFO = "user_setting_info",
            KEY_ALARM_STATE = "alarm_state",
            POLICY_URL = "https://sites.google.com/view/wordofthedayprivacypolicy",
            TOEFL_AUDIO_FOLDER_NAME = UNZIP_FOLDER_NAME + "/" + UNZIP_FOLDER_NAME + "/audio"
            ,
            TOEFL_ZIP_FOLDER_NAME = UNZIP_FOLDER_NAME,
            LINK_TOEFL_WORD_DROPBOX = "https://dl.dropboxusercontent.com/s/5yunqfrg14xje0n/toefl_words.zip",
            USER_SELECTED_LOCALE_CODE = "USER_SELECTED_LOCALE_CODE";
    /**
     * The default word id and the all-words list id share the value 0, so a check against one also
     * matches the other.
     */
    public final static int
            WOD_DEFAULT_WORD_ID = 0,
            WOD_LIST_ALL_WORD_ID = 0,
            WOD_LIST_FAVORITE_ID = 1,
            WOD_LIST_USER_CREATED_ID = 2,
            WOD_LIST_ADVANCE_WORD_ID = 3,
    REQ_WRITE_STORAGE_PERMISSION = 100,
    REQ_STORAGE_FOR_PREMIUM = 101,
            REQ_TAKE_PHOTO = 300
            , REQ_PICK_IMG_INTENT = 301,
            REQ_PIN_WIDGET = 302,
            REQ_OPEN_APP_FROM_NOTIFICATION = 303,
            PI_REQ_NOTIFICATION = 1133,
            IMG_REL_MAX_HEIGHT = 600,
            IMG_REL_MAX_WIDTH = 600;

}
