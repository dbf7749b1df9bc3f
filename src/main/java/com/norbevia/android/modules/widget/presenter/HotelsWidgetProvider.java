/*
 * Home-screen widget provider for reservations. Each broadcast first reads the from-local-db flag,
 * then lets the base class dispatch to onUpdate or onDisabled. On update, a stored user with auto
 * sign-in enabled gets static views on every widget plus one service request covering all ids;
 * anyone else gets static views with the empty state. Disabling stops the widget service and
 * clears the stored confirmation and itinerary ids.
 */
package com.norbevia.android.modules.widget.presenter;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.widget.presenter.widgetviews.ReservationWidgetViews;
import com.norbevia.android.modules.widget.service.HcomWidgetService;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;

public class HotelsWidgetProvider extends AppWidgetProvider {

    private boolean fromLocalDb;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before super.onReceive because the base class dispatches to onUpdate, which passes
        // this flag to the service; a broadcast without the extra yields false.
        fromLocalDb = intent.
                getBooleanExtra(IntentExtraKey.FROM_LOCAL_DB_EXTRA_KEY.getQualifiedName(), false);

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.debug("HotelsWidgetProvider", "updating widget data");
        updateWidgets(appWidgetManager, context, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // The framework calls this when the last instance of this widget is removed.
        context.stopService(new Intent(context, HcomWidgetService.class));
        AppPreferences
                .getInstance()
                .putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_CONFIRMATION_ID,
                        (String) null, context);
        AppPreferences.getInstance().
                putString(AppPreferences.PreferenceKey.APPWIDGET_RESERVATION_ITINERARY_ID,
                        (String) null, context);
        super.onDisabled(context);
    }

    private void updateWidgets(AppWidgetManager appWidgetManager, Context context,
            int[] appWidgetIds) {

        // Both a stored user and enabled auto sign-in are required; if either is missing, the else
        // branch shows the empty state instead of requesting data.
        if (UserSessionManager.getInstance().hasStoredUser(context) && AuthPersistenceChecker
                .isAutoSignInEnabled(context)) {
            Logger.debug("HotelsWidgetProvider", "User is logged in locally");
            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wid_p_widget);
                ReservationWidgetViews.bindStaticViews(views, context);

                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
            // One intent covers every widget id, so the service is started once per update rather
            // than once per widget.
            Intent updateIntentLoading = createServiceIntent(context,
                    HcomWidgetService.WidgetAction.GET_RESERVATION, appWidgetIds, fromLocalDb);
            context.startService(updateIntentLoading);
        } else {
            for (int appWidgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.wid_p_widget);

                ReservationWidgetViews.bindStaticViews(views, context);
                ReservationWidgetViews.bindEmptyState(views, context);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

    private static Intent createServiceIntent(Context context,
            HcomWidgetService.WidgetAction widgetAction, int[] appWidgetIds, boolean fromLocalDb) {
        Intent myIntent = new Intent(context, HcomWidgetService.class);
        myIntent.setAction(widgetAction.name());
        // The whole id array goes under EXTRA_APPWIDGET_ID, so the service has to read it as an
        // int array under that key.
        myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
        myIntent.putExtra(IntentExtraKey.FROM_LOCAL_DB_EXTRA_KEY.getQualifiedName(), fromLocalDb);
        return myIntent;
    }

}
