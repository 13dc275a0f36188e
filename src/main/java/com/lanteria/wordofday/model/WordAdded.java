/*
 * Plain data holder for a word the user created: id, name, description, picture bytes and
 * orientation code. Each field has a getter and a setter with no checks, so any field may be null
 * or zero.
 */
package com.lanteria.wordofday.model;

/**
 * A word the user created, with its optional picture as stored bytes and the EXIF orientation
 * code those bytes are turned by when shown.
 */
public class WordAdded {

    private long wordId;
    private String wordName;
    private String wordDescription;
    /**
     * Held by reference, so a change to the array made outside this object shows up here. The
     * constructor, setter and getter all pass the same array and never copy it.
     */
    private byte[] imageByreArr;
    /**
     * This is 0 after the no-arg constructor. AssetFileUlti.getBitmap turns the picture only for
     * the three rotation codes and shows it unturned for any other code, 0 included.
     */
    private int imgOrientCode;

    /**
     * Leaves every field at its Java default: id 0, name, description and picture null,
     * orientation 0.
     */
    public WordAdded() {
    }

    public WordAdded(long wordId, String wordName, String wordDescription, byte[] imageByreArr,
                     int imgOrientCode) {
        this.wordId = wordId;
        this.wordName = wordName;
        this.wordDescription = wordDescription;
        this.imageByreArr = imageByreArr;
        this.imgOrientCode = imgOrientCode;
    }

    public long getWordId() {
        return wordId;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getWordDescription() {
        return wordDescription;
    }

    public void setWordDescription(String wordDescription) {
        this.wordDescription = wordDescription;
    }

    public byte[] getImageByreArr() {
        return imageByreArr;
    }

    public void setImageByreArr(byte[] imageByreArr) {
        this.imageByreArr = imageByreArr;
    }

    public int getImgOrientCode() {
        return imgOrientCode;
    }

    public void setImgOrientCode(int imgOrientCode) {
        this.imgOrientCode = imgOrientCode;
    }
}
