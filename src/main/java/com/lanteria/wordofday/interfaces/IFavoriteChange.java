package com.lanteria.wordofday.interfaces;

public interface IFavoriteChange {
    /**
     * Receives the word's new favorite state: WordInfo.WORD_STATE_FAV or WORD_STATE_NOT_FAV.
     */
    void onFavoriteChange(int favoriteStatus);
}
