/*
 * Triggers a widget refresh by broadcasting ACTION_APPWIDGET_UPDATE explicitly to
 * HotelsWidgetProvider with every widget id it currently has.
 */
package com.norbevia.android.modules.widget.update;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.norbevia.android.modules.widget.presenter.HotelsWidgetProvider;

public final class WidgetUpdater {

    public void sendUpdate(Context context) {
        Intent updateIntent = buildUpdateIntent(context);
        context.sendBroadcast(updateIntent);
    }

    private Intent buildUpdateIntent(Context context) {
        ComponentName provider = new ComponentName(context, HotelsWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(provider);
        // No from-local-db extra is added, so HotelsWidgetProvider reads false for that flag on
        // this broadcast.
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Setting the component makes the broadcast explicit, delivered only to this provider.
        updateIntent.setComponent(provider);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

        return updateIntent;
    }
}
