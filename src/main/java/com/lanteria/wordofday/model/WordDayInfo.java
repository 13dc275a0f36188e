/*
 * Gathers what is shown for one word of the day: the word's text fields, its audio path, its image
 * bytes or Uri with an orientation code, its ids and favorite state, plus a quote with its author.
 * The constructor fills every text field with an empty string and presets a fixed quote and
 * author, so those getters return non-null until a setter is given null. The ids, favorite state
 * and orientation code start at 0, and both image fields start null.
 */
package com.lanteria.wordofday.model;

import android.net.Uri;

public class WordDayInfo {

    private long wordId;
    private int listWordId;
    /**
     * Starts at 0, which is neither WordInfo.WORD_STATE_NOT_FAV (1) nor WORD_STATE_FAV (2); the
     * setter accepts any int.
     */
    private int favoriteState;

    public int getFavoriteState() {
        return favoriteState;
    }

    public void setFavoriteState(int favoriteState) {
        this.favoriteState = favoriteState;
    }

    public int getActiveWordId() {
        return activeWordId;
    }

    public void setActiveWordId(int activeWordId) {
        this.activeWordId = activeWordId;
    }

    /**
     * Field order does not matter in Java, so the accessors above can use this field declared
     * below them; it starts at 0.
     */
    private int activeWordId;
    private String quote;
    private String quoteAuthor;
    private String wordName;
    private String wordType;
    private String wordTranscript;
    private String wordExample;
    private String wordDefinition;
    private String wordAudioPath;
    /**
     * No copy is made: the setter stores the caller's array and the getter hands back that same
     * array, so changes made through either reference show in both.
     */
    private byte[] imageByreArr;
    /**
     * Null by default; the constructor leaves it unset, unlike the string fields.
     */
    private Uri wordImgUri;
    private int imgOrientCode;

    public WordDayInfo() {
        wordId=0;
        this.wordName = "";
        this.wordType = "";
        this.wordTranscript = "";
        this.wordAudioPath = "";
        this.wordExample = "";
        this.wordDefinition = "";
        this.quote = "If you are born poor its not your mistake, but if you die poor its your mistake.";
        this.quoteAuthor = "Bill Gates";
    }

    public void setListWordId(int listWordId) {
        this.listWordId = listWordId;
    }

    public int getListWordId() {
        return listWordId;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public void setWordTranscript(String wordTranscript) {
        this.wordTranscript = wordTranscript;
    }

    public void setWordAudioPath(String wordAudioPath) {
        this.wordAudioPath = wordAudioPath;
    }

    public void setWordImgUri(Uri wordImgUri) {
        this.wordImgUri = wordImgUri;
    }

    public void setWordExample(String wordExample) {
        this.wordExample = wordExample;
    }

    public void setWordDefinition(String wordDefinition) {
        this.wordDefinition = wordDefinition;
    }

    public String getWordName() {
        return wordName;
    }

    public String getWordType() {
        return wordType;
    }

    public String getWordTranscript() {
        return wordTranscript;
    }

    public String getWordAudioPath() {
        return wordAudioPath;
    }

    public Uri getWordImgUri() {
        return wordImgUri;
    }

    public String getWordExample() {
        return wordExample;
    }

    public String getWordDefinition() {
        return wordDefinition;
    }

    public byte[] getImageByreArr() {
        return imageByreArr;
    }

    public int getImgOrientCode() {
        return imgOrientCode;
    }

    public void setImageByreArr(byte[] imageByreArr) {
        this.imageByreArr = imageByreArr;
    }

    public void setImgOrientCode(int imgOrientCode) {
        this.imgOrientCode = imgOrientCode;
    }

    public String getQuote() {
        return quote;
    }

    public String getQuoteAuthor() {
        return quoteAuthor;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setQuoteAuthor(String quoteAuthor) {
        this.quoteAuthor = quoteAuthor;
    }

    public long getWordId() {
        return wordId;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }
}
