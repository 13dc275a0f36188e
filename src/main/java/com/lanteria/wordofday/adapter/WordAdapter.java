/*
 * Feeds a RecyclerView of words without holding any list itself: item count, the word at each
 * position and row clicks are all delegated to the IWordLearn passed to the constructor. Each row
 * shows the word's name, definition and type, and loads its thumbnail through Glide from a path
 * string parsed as a Uri.
 */
package com.lanteria.wordofday.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.model.WordInfo;

public class WordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private IWordLearn iWordLearn;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_word_item, parent, false);
        return new WordLearnViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions run from 0 to getCountWord() minus one, so the callback's word source must
        // stay in step with the count it reports.
        WordInfo wordInfo = iWordLearn.getWord(position);
        ((WordLearnViewHolder) holder).bindView(wordInfo);
    }

    @Override
    public int getItemCount() {
        return iWordLearn.getCountWord();
    }

    public WordAdapter(IWordLearn iWordLearn) {
        this.iWordLearn = iWordLearn;
    }

    public class WordLearnViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWordName;
        private TextView tvWordDefinition;
        private TextView tvWordType;
        private ImageView imgWordPhoto;

        public WordLearnViewHolder(View itemView) {
            super(itemView);

            tvWordName = itemView.findViewById(R.id.tv_word_learn_name);
            tvWordDefinition = itemView.findViewById(R.id.tv_word_learn_definition);
            imgWordPhoto = itemView.findViewById(R.id.img_word_learn_photo);
            tvWordType = itemView.findViewById(R.id.tv_word_learn_type);

            itemView.setOnClickListener(view -> {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
                // removed or before layout, and the callback receives that value unchanged.
                int position = getAdapterPosition();
                iWordLearn.onWordItemClick(position);
            });
        }

        private void bindView(@NonNull WordInfo wordInfo) {
            tvWordName.setText(wordInfo.getWordName());
            tvWordDefinition.setText(wordInfo.getWordDefinition());
            tvWordType.setText(wordInfo.getWordType());

            // Each Glide request is tied to the ImageView, so rebinding a recycled row replaces
            // the previous load instead of showing the old thumbnail.
            Glide.with(imgWordPhoto).load(Uri.parse(wordInfo.getWordThumbnailPath()))
                    .into(imgWordPhoto);
        }
    }

    /**
     * Implemented by the screen that owns the word data; the adapter calls getCountWord and
     * getWord while binding and onWordItemClick on taps.
     */
    public interface IWordLearn {
        void onWordItemClick(int position);

        int getCountWord();

        WordInfo getWord(int position);
    }
}
