package com.lanteria.wordofday.interfaces;

public interface IFavoriteChange {
    /**
     * Receives the index of the word whose favorite state changed, not its word id.
     */
    void onFavoriteChange(int currentWordIndex);
}
