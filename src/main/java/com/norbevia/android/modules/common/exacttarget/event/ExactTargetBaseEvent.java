/*
 * Holds the activity, point of sale and push manager for one marketing event, and sends the
 * attributes common to every event through that push manager. Construction reads the stored
 * push-notification preference and a push token, and passes them with the point of sale to an
 * OptInSubscriber. Callers invoke sendEvent, which calls sendGeneralAttributes; subclasses
 * override that method, call super first, and then add their own attributes using the date format
 * it creates. updatePushState separately enables or disables push on the manager from the stored
 * preference.
 */
package com.norbevia.android.modules.common.exacttarget.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.exacttarget.general.SubscriberAttribute;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.optinservice.OptInSubscriber;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.tracking.PushTokenProvider;

import java.text.SimpleDateFormat;

/**
 * Exact Target base event class
 */
public class ExactTargetBaseEvent {

    private static final String TAG = ExactTargetBaseEvent.class.getName();

    private Activity activity;

    private POS pos;

    private ETPush pushManager;

    /**
     * Copied from preferences at construction, so later preference changes are not seen by this
     * instance.
     */
    private boolean pushEnabled;

    /**
     * Null until the first sendGeneralAttributes call creates it.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Leaves every field null and pushEnabled false. It is used by subclasses that never touch the
     * push manager, such as the no-op event and the decorator, which gets its state from the
     * wrapped event.
     */
    protected ExactTargetBaseEvent() {

    }

    /**
     * Constructor
     *
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetBaseEvent(Activity activity, POS pos, ETPush pushManager) {
        this.activity = activity;
        this.pos = pos;
        this.pushManager = pushManager;

        // Defaults to false when the preference was never stored.
        pushEnabled = AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, this.activity, false);

        PushTokenProvider pushTokenProvider = new PushTokenProvider();
        String pushToken = pushTokenProvider.fetchPushToken(this.activity);
        // The instance is not kept; any effect of passing the opt-in state and token comes from
        // its constructor.
        new OptInSubscriber(this.pos, pushEnabled, pushToken);
    }

    /**
     * Updates the push state for the Exact Target SDK
     */
    public void updatePushState() {

        Logger.debug(TAG, "EXACT_TARGET_IS_PUSH_ENABLED_BEFORE_PUSH_CALL: " + getPushManager().isPushEnabled());

        try {
            // Goes through isPushEnabled and getPushManager rather than the fields, so a
            // decorator acts on the wrapped event's state.
            if (isPushEnabled()) {
                getPushManager().enablePush();
            } else {
                getPushManager().disablePush();
                Logger.debug(TAG, "EXACT_TARGET_DISABLE_PUSH_CALLED");
            }
        } catch (ETException e) {
            Logger.error(TAG, "Error at sending Exact Target general attributes");
        }

        Logger.debug(TAG, "EXACT_TARGET_IS_PUSH_ENABLED_AFTER_PUSH_CALL: " + getPushManager().isPushEnabled());
    }

    /**
     * Sends the appropriate Exact Target event
     */
    public void sendEvent() {
        /** Send every common attributes by default */
        sendGeneralAttributes();
    }

    /**
     * This method sends the common attributes for every Exact Target event
     */
    void sendGeneralAttributes() {

        // Rebuilt on every call with a month/day/year pattern; subclasses format their timestamps
        // with it after calling super.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        try {
            String posLocale = pos.getHcomLocale().toString();
            // Point-of-sale name directly followed by the locale text: for example, name P and
            // locale en_US give Pen_US.
            String posListId = pos.getPosName() + posLocale;

            // Looked up before any attribute is added, so a NameNotFoundException skips all of
            // them.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String appVersion = pInfo.versionName;

            String posId = pos.getPosName();

            // Encoded as 1 when the stored push preference was true, otherwise 0.
            String pushOptIn = pushEnabled ? "1" : "0";

            String deviceId = DeviceIdProvider.getInstance().getDeviceId(activity);

            // If one addAttribute throws ETException, the attributes after it are not added and
            // the debug lines are skipped.
            getPushManager().addAttribute(SubscriberAttribute.POS_LOCALE.getValue(), posLocale);
            getPushManager().addAttribute(SubscriberAttribute.POS_LIST_ID.getValue(), posListId);
            getPushManager().addAttribute(SubscriberAttribute.APP_VERSION.getValue(), appVersion);
            getPushManager().addAttribute(SubscriberAttribute.POS_ID.getValue(), posId);
            getPushManager().addAttribute(SubscriberAttribute.PUSH_OPT_IN.getValue(), pushOptIn);
            getPushManager().addAttribute(SubscriberAttribute.DEVICE_ID.getValue(), deviceId);

            Logger.debug(TAG, "EXACT_TARGET_POS_LOCALE: " + posLocale);
            Logger.debug(TAG, "EXACT_TARGET_POS_LIST_ID: " + posListId);
            Logger.debug(TAG, "EXACT_TARGET_APP_VERSION: " + appVersion);
            Logger.debug(TAG, "EXACT_TARGET_POS_ID: " + posId);
            Logger.debug(TAG, "EXACT_TARGET_PUSH_OPT_IN: " + pushOptIn);
            Logger.debug(TAG, "EXACT_TARGET_DEVICE_ID: " + deviceId);
        } catch (ETException e) {
            Logger.error(TAG, "Error at sending Exact Target general attributes");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "Error at finding the version name for the app to send it to Exact Target");
        }
    }

    /**
     * Simple accessor
     *
     * @return dateFormat
     */
    protected SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Simple accessor
     *
     * @return activity
     */
    protected Activity getActivity() {
        return activity;
    }

    /**
     * Simple accessor
     *
     * @return pos
     */
    protected POS getPos() {
        return pos;
    }

    /**
     * Simple accessor
     *
     * @return pushManager
     */
    protected ETPush getPushManager() {
        return pushManager;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }
}
