/*
 * Holds one word record with an id, level, part of speech, audio, meaning, transcription and up to
 * nine examples, each in its own field reached by its own getter and setter. There is no
 * constructor, so every String starts null and _id starts at 0; a getter returns null for any
 * field whose setter has not run.
 */
package com.lanteria.wordofday.model;

public class WordToefl {
    private long _id;
    private String wordName;
    private String languageLevel;
    private String partOfSpeech;
    /**
     * Any string, or null, is stored as given; nothing here reads or checks it.
     */
    private String audio;
    private String meaning;
    /**
     * Nine fixed slots rather than a list: a word with fewer examples leaves the later slots null,
     * and a tenth example has no place without a new field and a new accessor pair.
     */
    private String example_1;
    private String example_2;
    private String example_3;
    private String example_4;
    private String example_5;
    private String example_6;
    private String example_7;
    private String example_8;
    private String example_9;

    /**
     * Declared apart from the other strings but handled the same way, and null until
     * setTranscription is called.
     */
    private String transcription;




    /**
     * Takes the raw id unchanged; any long is accepted, including 0 or a negative value.
     */
    public void set_id(long _id) {
        this._id = _id;
    }


    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getWordName() {
        return wordName;
    }

    public void setLanguageLevel(String languageLevel) {
        this.languageLevel = languageLevel;
    }


    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }


    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setExample_1(String example_1) {
        this.example_1 = example_1;
    }

    public void setExample_2(String example_2) {
        this.example_2 = example_2;
    }

    public void setExample_3(String example_3) {
        this.example_3 = example_3;
    }

    public void setExample_4(String example_4) {
        this.example_4 = example_4;
    }

    public void setExample_5(String example_5) {
        this.example_5 = example_5;
    }

    public void setExample_6(String example_6) {
        this.example_6 = example_6;
    }

    public void setExample_7(String example_7) {
        this.example_7 = example_7;
    }

    public void setExample_8(String example_8) {
        this.example_8 = example_8;
    }

    public void setExample_9(String example_9) {
        this.example_9 = example_9;
    }


    public long get_id() {
        return _id;
    }

    public String getLanguageLevel() {
        return languageLevel;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getAudio() {
        return audio;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getExample_1() {
        return example_1;
    }

    public String getExample_2() {
        return example_2;
    }

    public String getExample_3() {
        return example_3;
    }

    public String getExample_4() {
        return example_4;
    }

    public String getExample_5() {
        return example_5;
    }

    public String getExample_6() {
        return example_6;
    }

    public String getExample_7() {
        return example_7;
    }

    public String getExample_8() {
        return example_8;
    }

    public String getExample_9() {
        return example_9;
    }



    public String getTranscription() {
        return transcription;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }


}
