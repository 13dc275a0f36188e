/*
 * Shows a text-only list of WordToefl entries, each row holding the word name, its part of speech
 * and its meaning. The adapter keeps no data: count, item lookup and row taps all go through the
 * IWordAdvanced passed to the constructor, so the list changes only when that source does and the
 * adapter is notified.
 */
package com.lanteria.wordofday.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.wordofday.R;
import com.lanteria.wordofday.model.WordToefl;

public class WordAdvancedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private IWordAdvanced iWordAdvanced;

    public WordAdvancedAdapter(IWordAdvanced iWordAdvanced) {
        this.iWordAdvanced = iWordAdvanced;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyler_advanced_word, parent, false);
        return new AdvancedWordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions run from 0 to getWordAdvanceCount() minus one, and the cast holds because
        // onCreateViewHolder creates only AdvancedWordViewHolder rows.
        WordToefl wordToefl = iWordAdvanced.getWordAdvance(position);
        ((AdvancedWordViewHolder) holder).bindView(wordToefl);
    }

    @Override
    public int getItemCount() {
        return iWordAdvanced.getWordAdvanceCount();
    }

    private class AdvancedWordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWordName;
        private TextView tvWordType;
        private TextView tvWordDefinition;

        public AdvancedWordViewHolder(View itemView) {
            super(itemView);
            tvWordName = itemView.findViewById(R.id.tv_word_advance_name);
            tvWordType = itemView.findViewById(R.id.tv_word_advance_type);
            tvWordDefinition = itemView.findViewById(R.id.tv_word_advance_definition);

            // getAdapterPosition is read at tap time, not at bind time, so a recycled row reports
            // its current item; it is -1 if the row was just removed.
            itemView.setOnClickListener(view ->
                    iWordAdvanced.onWordAdvanceSelected(getAdapterPosition()));
        }

        /**
         * Binding only sets text, so every field is overwritten on reuse and nothing from a
         * previous item remains.
         */
        private void bindView(@NonNull WordToefl wordToefl) {
            tvWordName.setText(wordToefl.getWordName());
            tvWordType.setText(wordToefl.getPartOfSpeech());
            tvWordDefinition.setText(wordToefl.getMeaning());
        }
    }


    /**
     * Implemented by the owner of the advanced word list; the adapter reads the count and entries
     * while binding and reports taps by position.
     */
    public interface IWordAdvanced {
        void onWordAdvanceSelected(int position);

        int getWordAdvanceCount();

        WordToefl getWordAdvance(int position);
    }
}
