/*
 * Lists the words the user added, with count, item lookup and clicks all delegated to the
 * IWordAdded given at construction. Each row shows the word's name and description plus a picture
 * rebuilt from the stored image bytes and orientation code by AssetFileUlti. The resulting Bitmap
 * goes through Glide at a fixed 200 by 200 center-cropped size, or the row's image is cleared when
 * no bitmap comes back.
 */
package com.lanteria.wordofday.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.model.WordAdded;
import com.lanteria.wordofday.ultils.AssetFileUlti;

public class WordAddedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private IWordAdded iWordAdded;

    public WordAddedAdapter(IWordAdded iWordAdded) {
        this.iWordAdded = iWordAdded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.recycler_word_add_item, parent, false);
        return new WordAddedViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions run from 0 to getUserWordCount() minus one, and the cast holds because only
        // WordAddedViewHolder rows are created.
        WordAdded wordAdded = iWordAdded.getUserWordAdded(position);
        ((WordAddedViewHolder) holder).bindView(wordAdded);
    }

    @Override
    public int getItemCount() {
        return iWordAdded.getUserWordCount();
    }

    private class WordAddedViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWordName;
        private TextView tvWordDescription;
        private ImageView imgPhoto;

        public WordAddedViewHolder(View itemView) {
            super(itemView);
            tvWordName = itemView.findViewById(R.id.tv_word_add_name);
            tvWordDescription = itemView.findViewById(R.id.tv_word_add_description);
            imgPhoto = itemView.findViewById(R.id.img_word_added);

            // A tap passes getAdapterPosition straight through, which is -1
            // (RecyclerView.NO_POSITION) if the row is no longer bound to an item.
            itemView.setOnClickListener(view -> iWordAdded.onUserWordSelected(getAdapterPosition()));
        }

        private void bindView(@NonNull WordAdded wordAdded) {
            tvWordName.setText(wordAdded.getWordName());
            tvWordDescription.setText(wordAdded.getWordDescription());

            // The bitmap is rebuilt from the byte array on every bind, on the UI thread, so
            // scrolling back to a row decodes its image again.
            Bitmap bitmap = AssetFileUlti.getBitmap(wordAdded.getImageByreArr(),
                    wordAdded.getImgOrientCode());

            // A null bitmap loads nothing and clears the picture the reused row showed before.
            if (bitmap != null) {
                // override(200, 200) has Glide size the image to a 200 by 200 pixel box, and
                // centerCrop fills that box by cropping the longer side.
                Glide.with(imgPhoto).load(bitmap).apply(new RequestOptions().override(200, 200))
                        .centerCrop().into(imgPhoto);
            } else {
                Glide.with(imgPhoto).clear(imgPhoto);
            }
        }
    }

    /**
     * The owner of the user word list implements this; the adapter reads the count and items while
     * binding and reports taps by position.
     */
    public interface IWordAdded {
        void onUserWordSelected(int position);

        int getUserWordCount();

        WordAdded getUserWordAdded(int position);
    }
}
