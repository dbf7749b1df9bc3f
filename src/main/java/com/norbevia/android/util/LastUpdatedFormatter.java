/*
 * Turns an elapsed time in milliseconds into a localized last-updated label: whole minutes below
 * an hour, whole hours below a day, and a fixed label from a day on.
 */
package com.norbevia.android.util;

import android.content.Context;

import com.norbevia.android.R;

public final class LastUpdatedFormatter {

    public static String formatLastUpdated(Context context, long lastUpdate) {
        String formattedLastUpdate;

        // less than an hour
        if (lastUpdate < 3600000L) {
            // Division truncates: 119,999 ms gives 1 minute and anything under 60,000 gives 0.
            int minutesSinceUpdate = (int) (lastUpdate / 60000L);

            formattedLastUpdate = context.getResources().getString(R.string.last_updated_label) + " "
                            + String.format(context.getResources().getQuantityString(R.plurals.last_updated_minutes_text,
                                    minutesSinceUpdate, minutesSinceUpdate));
        } else  if (lastUpdate < 86400000L) {
            // less than a day
            int hoursSinceUpdate = (int) (lastUpdate / 3600000L);

            // For example 7,200,000 ms gives 2 hours and 86,399,999 ms gives 23.
            formattedLastUpdate = context.getResources().getString(R.string.last_updated_label) + " "
                            + String.format(context.getResources().getQuantityString(R.plurals.last_updated_hours_text,
                                    hoursSinceUpdate, hoursSinceUpdate));
        } else {
            formattedLastUpdate = context.getResources().getString(R.string.last_updated_more_than_a_day_ago_label);
        }

        return formattedLastUpdate;
    }

}
