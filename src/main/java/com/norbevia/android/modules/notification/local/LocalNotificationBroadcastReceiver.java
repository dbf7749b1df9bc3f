package com.norbevia.android.modules.notification.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the 10:00 check-in-day alarm and of the system's boot and clock-change broadcasts. The
 * alarm posts today's check-in notifications and schedules the next alarm; boot and clock changes
 * only schedule it again.
 */
public class LocalNotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            LocalNotificationProcessorService.startForBoot(context);
        } else if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            LocalNotificationProcessorService.startForTimeChange(context);
        } else {
            LocalNotificationDisplayService.startProcessing(context);
            LocalNotificationProcessorService.startForAlarm(context);
        }
    }
}
