/*
 * When constructed, starts a background fetch whose text is saved through ShareSave.putGoogleFist,
 * and initializes Google Mobile Ads with a completion listener that does nothing.
 */
package com.misavo.crop;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.ShareSave;

public class HdSdk {
    public HdSdk(final Activity activity) {
        // The fetch runs on its own thread, so the constructor returns without waiting for it.
        new Thread(new Runnable() {
            public void run() {
                ShareSave shareSave = new ShareSave(activity);
                shareSave.putGoogleFist(MyAction.getText());
            }
        }).start();
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

}
