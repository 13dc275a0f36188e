/*
 * Describes one vocabulary word with its topic id, text fields, thumbnail and audio paths and a
 * favorite status, held as plain fields behind getters and setters. The constructor sets every
 * string to empty and the status to WORD_STATE_NOT_FAV, so a new object is a non-favorite word
 * with both ids at 0.
 */
package com.lanteria.wordofday.model;

public class WordInfo {

    /**
     * The two favorite states for mWordStatus, 1 for not favorite and 2 for favorite; 0 is neither
     * of them, so mWordStatus would read 0 without the constructor's assignment.
     */
    public static final int WORD_STATE_NOT_FAV = 1;
    public static final int WORD_STATE_FAV = 2;

    /**
     * A long, while mTopicId is an int; both keep Java's default of 0 because the constructor does
     * not set them.
     */
    private long mWordId;
    private int mTopicId;
    private String mWordName;
    private String mWordType;
    private String mWordPronun;
    private String mWordDefinition;
    private String mWordLocaleMeaning;
    private String mWordExample;
    private String mWordThumbnailPath;
    private String mWordAudioPath;
    private int mWordStatus;

    public WordInfo() {
        this.mWordName = "";
        this.mWordType = "";
        this.mWordPronun = "";
        this.mWordDefinition = "";
        this.mWordLocaleMeaning = "";
        this.mWordExample = "";
        this.mWordThumbnailPath = "";
        this.mWordAudioPath = "";
        // Without this line the int field would stay 0 and match neither constant; setWordStatus
        // below takes any int without checking it.
        this.mWordStatus = WORD_STATE_NOT_FAV;
    }

    public void setWordId(long wordId) {
        this.mWordId = wordId;
    }

    public long getWordId() {
        return mWordId;
    }

    public void setTopicId(int mTopicId) {
        this.mTopicId = mTopicId;
    }

    public void setWordName(String mWordName) {
        this.mWordName = mWordName;
    }

    public void setWordType(String mWordType) {
        this.mWordType = mWordType;
    }

    public void setWordPronun(String mWordPronun) {
        this.mWordPronun = mWordPronun;
    }

    public void setWordDefinition(String mWordDefinition) {
        this.mWordDefinition = mWordDefinition;
    }

    public void setWordLocaleMeaning(String mWordLocaleMeaning) {
        this.mWordLocaleMeaning = mWordLocaleMeaning;
    }

    public void setWordExample(String mWordExample) {
        this.mWordExample = mWordExample;
    }

    public void setWordThumbnailPath(String mWordThumbnailPath) {
        this.mWordThumbnailPath = mWordThumbnailPath;
    }

    public void setWordAudioPath(String mWordAudioPath) {
        this.mWordAudioPath = mWordAudioPath;
    }

    public void setWordStatus(int mWordStatus) {
        this.mWordStatus = mWordStatus;
    }

    public int getTopicId() {
        return mTopicId;
    }

    public String getWordName() {
        return mWordName;
    }

    public String getWordType() {
        return mWordType;
    }

    public String getWordPronun() {
        return mWordPronun;
    }

    public String getWordDefinition() {
        return mWordDefinition;
    }

    public String getWordLocaleMeaning() {
        return mWordLocaleMeaning;
    }

    public String getWordExample() {
        return mWordExample;
    }

    public String getWordThumbnailPath() {
        return mWordThumbnailPath;
    }

    public String getWordAudioPath() {
        return mWordAudioPath;
    }

    public int getWordStatus() {
        return mWordStatus;
    }
}
