package com.norbevia.android.lowbandwidth;

import android.content.Context;
import android.content.Intent;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.storage.preference.AppPreferences;

/**
 * Holds the user's in-memory choice and the notification flag. Both are volatile, so a read on any
 * thread sees the latest write.
 */
public final class LowBandwidthManager {

    private volatile boolean enabled;
    private volatile boolean notified;

    /**
     * Returns {@code true} when low bandwidth mode is currently enabled based on preferences and mode.
     */
    public boolean isLowBandwidthEnabled() {
        return isEnabledFor(getMode());
    }

    /**
     * Returns {@code true} if low bandwidth mode is enabled for the provided mode.
     */
    public boolean isEnabledFor(BandwidthMode mode) {
        // A forced config mode overrides everything. Only DEFAULT consults the stored preference
        // and the in-memory choice.
        switch (mode) {
            case FORCED_ON:
                return true;
            case FORCED_OFF:
                return false;
            default:
                return readStoredEnabled();
        }
    }

    public BandwidthMode getMode() {
        // "on" and "off" match in any case. Null or any other value gives DEFAULT, so this never
        // returns null.
        String configMode = AppConfig.getString(ConfigKey.LOW_BANDWIDTH_MODE);

            BandwidthMode mode = BandwidthMode.DEFAULT;

            if ("on".equalsIgnoreCase(configMode)) {
                mode = BandwidthMode.FORCED_ON;
            } else if ("off".equalsIgnoreCase(configMode)) {
                mode = BandwidthMode.FORCED_OFF;
            }

            return mode;

    }

    /**
     * Enables or disables low bandwidth mode based on user choice.
     */
    public void setEnabled(boolean enabled) {
        // setEnabled(false) cannot turn the mode off while the stored preference is true, because
        // readStoredEnabled ORs the two. The broadcast is sent only when enabling.
        this.enabled = enabled;
        if (enabled){
        final Context appCtx = AppContextHolder.getApplication();
        appCtx.sendBroadcast(new Intent("com.norbevia.android.SHOW_LOW_BANDWIDTH_NOTIFICATION"));
        }
    }

    /**
     * Reads the stored flag, also honoring the in-memory user choice.
     */
    private boolean readStoredEnabled() {
        Context appCtx = AppContextHolder.getApplication().getApplicationContext();
        AppPreferences inst = AppPreferences.getInstance();
        // True if either the stored flag (false when unset) or the in-memory choice is true.
        return inst.getBoolean(AppPreferences.PreferenceKey.LOW_BANDWIDTH_MODE_ENABLED,appCtx, false) || enabled;
    }

    public boolean getNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public enum BandwidthMode {
        FORCED_ON,
        FORCED_OFF,
        DEFAULT
    }
}
