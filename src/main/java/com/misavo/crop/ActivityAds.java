/*
 * Shows a list of fetched items, each with its image scaled to 100 by 100 pixels, and passes a
 * tapped item's package to RateUntil.ratePkg. A worker thread loads the items and their images,
 * then sends them in one message to a handler. The handler fills the list behind the adapter and
 * dismisses the loading dialog.
 */
package com.misavo.crop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.misavo.crop.adapter.AdapterAds;
import com.misavo.crop.until.ItemAds;
import com.misavo.crop.until.ItemAdsShow;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.RateUntil;

import java.util.ArrayList;

public class ActivityAds extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Backing list shared with adapterAds; only the handler changes it, and its positions match
     * the list rows used in onItemClick.
     */
    private ArrayList<ItemAdsShow> arr;
    private AdapterAds adapterAds;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        initView();
    }

    private void initView() {
        ListView list = findViewById(R.id.lv);
        list.setOnItemClickListener(this);
        arr = new ArrayList<>();
        adapterAds = new AdapterAds(this,R.layout.item_ads,arr);
        list.setAdapter(adapterAds);
        // Runs on the main thread, so arr is filled with the worker's items and the list adapter
        // notified there, where the list reads it.
        Handler h = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (dialog.isShowing())dialog.cancel();
                arr.addAll((ArrayList<ItemAdsShow>) msg.obj);
                adapterAds.notifyDataSetChanged();
                return true;
            }
        });
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // These are blocking calls, so they run on this thread instead of the main one; a
                // null result sends no message.
                ArrayList<ItemAds> aReturn = MyAction.getItemAds("https://ads.example/Ads_App.txt");
                if (aReturn!=null){
                    ArrayList<ItemAdsShow> loaded = new ArrayList<>();
                    for (ItemAds i : aReturn){
                        Bitmap b = MyAction.getBitmapURL(i.getImg());
                        // Items whose image fails to load are dropped, so list positions count
                        // only items that have images.
                        if (b!=null){
                            loaded.add(new ItemAdsShow(i,Bitmap.createScaledBitmap(b,100,100,true)));
                        }
                    }
                    // The whole list travels as msg.obj, and the handler casts it back to
                    // ArrayList<ItemAdsShow>.
                    h.sendMessage(h.obtainMessage(1, loaded));
                }
            }
        }).start();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes arr, which holds the same items, in the same order, as the adapter.
        RateUntil.ratePkg(this ,arr.get(position).getPkg());
    }
}
