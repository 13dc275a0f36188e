/*
 * Keeps one topic's counts and status as mutable fields, each set and read on its own with no
 * checks, so the word, completed and skip counts need not agree with each other. The constructor
 * makes both names empty strings and all three medal counts zero; every other field keeps Java's
 * default.
 */
package com.lanteria.wordofday.model;

public class Topic {
    /**
     * Values meant for mTopicStatus; setTopicStatus does not check that its argument is one of
     * them.
     */
    public static final int TOPIC_STATE_INVALID = -1;
    public static final int TOPIC_STATE_INCOMPLETE = 1;
    public static final int TOPIC_STATE_COMPLETE = 2;

    private int mTopicId;
    private String mTopicName;
    private String mTopicNameLocale;
    private int mNumWord;
    private int mNumWordCompleted;
    private int mNumWordSkip;
    /**
     * Not set by the constructor, so it reads 0, which is none of the TOPIC_STATE values, until
     * setTopicStatus runs.
     */
    private int mTopicStatus;
    private int mNumBronzeMedal;
    private int mNumSilverMedal;
    private int mNumGoldMedal;

    public Topic() {
        this.mTopicName = "";
        this.mTopicNameLocale = "";
        this.mNumBronzeMedal = 0;
        this.mNumSilverMedal = 0;
        this.mNumGoldMedal = 0;

    }

    public void setTopicId(int topicID) {
        this.mTopicId = topicID;
    }


    public void setTopicName(String topicName) {
        this.mTopicName = topicName;
    }


    public void setTopicNameLocale(String topicNameLocale) {
        this.mTopicNameLocale = topicNameLocale;
    }


    public void setNumWord(int numWord) {
        this.mNumWord = numWord;
    }


    public void setNumWordCompleted(int numWordCompleted) {
        this.mNumWordCompleted = numWordCompleted;
    }


    public void setNumWordSkip(int numWordSkip) {
        this.mNumWordSkip = numWordSkip;
    }


    public int getTopicId() {
        return mTopicId;
    }


    public String getTopicName() {
        return mTopicName;
    }


    public String getTopicNameLocale() {
        return mTopicNameLocale;
    }


    public int getNumWord() {
        return mNumWord;
    }


    public int getNumWordCompleted() {
        return mNumWordCompleted;
    }


    public int getNumWordSkip() {
        return mNumWordSkip;
    }

    public void setTopicStatus(int topicStatus) {
        this.mTopicStatus = topicStatus;
    }

    public int getTopicStatus() {
        return mTopicStatus;
    }


    public int getNumBronzeMedal() {
        return mNumBronzeMedal;
    }

    public int getNumSilverMedal() {
        return mNumSilverMedal;
    }

    public int getNumGoldMedal() {
        return mNumGoldMedal;
    }


    /**
     * The parameter is named a threshold, but the value is stored unchanged as the bronze count
     * that getNumBronzeMedal returns; the silver and gold setters below do the same.
     */
    public void setNumBronzeMedal(int thresholdBronze) {
        this.mNumBronzeMedal = thresholdBronze;
    }

    public void setNumSilverMedal(int thresholdSilver) {
        this.mNumSilverMedal = thresholdSilver;
    }

    public void setNumGoldMedal(int thresholdGold) {
        this.mNumGoldMedal = thresholdGold;
    }

}
