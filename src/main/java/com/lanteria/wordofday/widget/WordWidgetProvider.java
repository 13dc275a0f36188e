/*
 * Clears the widget id stored in TinyDB when widgets are deleted; the update callback does
 * nothing.
 */
package com.lanteria.wordofday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.lanteria.wordofday.ultils.TinyDB;

public class WordWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(final Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        TinyDB tinyDB = new TinyDB(context);
        // WidgetCreatedReceiver never accepts 0 as an id, so 0 marks that none is stored,
        // whichever ids were deleted.
        tinyDB.putInt("widget_id", 0);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    }
}
