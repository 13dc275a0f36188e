/*
 * Backs a list of ItemAdsShow entries with one ImageView per row, each showing its entry's bitmap.
 */
package com.misavo.crop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.misavo.crop.until.ItemAdsShow;

import java.util.ArrayList;

/**
 * Shows each app's picture; the row layout is a single ImageView.
 */
public class AdapterAds extends ArrayAdapter<ItemAdsShow> {
    private final int resource;

    public AdapterAds(Context context, int resource, ArrayList<ItemAdsShow> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast holds only while the layout's root is an ImageView. A recycled row is reused
        // and its old bitmap replaced. An entry whose bitmap is null leaves the row blank.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        imageView.setImageBitmap(getItem(position).getBitmap());
        return imageView;
    }
}
