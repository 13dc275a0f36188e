package com.lanteria.wordofday.ultils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.lanteria.wordofday.R;
import com.misavo.crop.until.RateUntil;

/**
 * Wallpaper, storage, animation and rating helpers.
 */
public class OtherUltils {

    /**
     * Wallpaper ids 0 to 5, in the order the wallpaper dialog lists them.
     */
    private static final int[] WALLPAPERS = {
            R.drawable.wallpaper_0, R.drawable.wallpaper_1, R.drawable.wallpaper_2,
            R.drawable.wallpaper_3, R.drawable.wallpaper_4, R.drawable.wallpaper_5
    };

    public static int getWallPaperResource(int wallPaperId) {
        // An id outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return WALLPAPERS[wallPaperId];
    }

    /**
     * The app's own folder on external storage, where the advanced word list is downloaded.
     */
    public static String getStoreSD(Context context) {
        // Expects shared storage to be mounted; getExternalFilesDir gives null otherwise.
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * One turn a second around the view's centre, without end.
     */
    public static Animation animRotate() {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed even, so the repeats join without a pause.
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static void ratePkg(Context context, String pkg) {
        RateUntil.ratePkg(context, pkg);
    }
}
