/*
 * Shows the wallpapers of an IWallPaper host in a three-column staggered grid and reports the
 * tapped one back to the host. The dialog holds no data of its own: the item count, the id for
 * each cell and the selection callback all go through the host interface. Each cell turns its id
 * into a drawable resource with OtherUltils.getWallPaperResource and loads it with Glide. A tap
 * cancels the dialog before the position is reported.
 */
package com.lanteria.wordofday.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.ultils.OtherUltils;

public class WallpaperDialog extends Dialog {

    private Context context;
    private IWallPaper iWallPaper;

    public WallpaperDialog(@NonNull Context context, IWallPaper iWallPaper) {
        super(context);
        this.iWallPaper = iWallPaper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper);
        RecyclerView rcWallPaper = findViewById(R.id.rc_wallpaper);
        // Three spans stacked vertically. Items of different heights are placed into the shortest
        // column rather than in fixed rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        WallPaperAdapter wallPaperAdapter = new WallPaperAdapter();
        rcWallPaper.setLayoutManager(layoutManager);
        rcWallPaper.setAdapter(wallPaperAdapter);
        rcWallPaper.setHasFixedSize(true);
    }

    /**
     * A non-static inner class, so both it and its holder can reach iWallPaper and the dialog's
     * cancel.
     */
    class WallPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WallPaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_wallpaper_item,parent,false));
        }

        /**
         * The cast holds because onCreateViewHolder only creates WallPaperViewHolder. The host
         * first maps the grid position to a wallpaper id, and that id is what gets bound.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((WallPaperViewHolder)holder).bindView(iWallPaper.getWallpaperId(position));

        }

        @Override
        public int getItemCount() {
            return iWallPaper.getWallPaperCount();
        }

        class WallPaperViewHolder extends RecyclerView.ViewHolder {

            private ImageView imgWallpaperItem;

            public WallPaperViewHolder(@NonNull View itemView) {
                super(itemView);
                imgWallpaperItem = itemView.findViewById(R.id.img_wallpaper_item);

                // The position is read when the tap happens, not when the holder is built, because
                // one holder is rebound to other positions as the grid scrolls.
                itemView.setOnClickListener(v->{
                    cancel();
                    iWallPaper.onWallPaperSelected(getAdapterPosition());
                });
            }

            private void bindView(int wallPaperId){
                int resourceId =OtherUltils.getWallPaperResource(wallPaperId);
                Glide.with(imgWallpaperItem)
                        .load(resourceId)
                        .into(imgWallpaperItem);
            }
        }
    }

    /**
     * Contract with the host. getWallpaperId turns a grid position into the id used for the
     * resource lookup. onWallPaperSelected receives the position, not the id, so the host has to
     * map it again itself.
     */
    public interface IWallPaper{
        int getWallPaperCount();
        int getWallpaperId(int pos);
        void onWallPaperSelected(int pos);
    }

}
