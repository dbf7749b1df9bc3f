/*
 * Gathers raw device values at send time, packs them into a SessionStorageParamBean and hands it
 * to the injected DeviceParamCollector, which masks and filters them into the map that
 * SessionStoragePoster posts. This class reads every value, and the collector decides which of
 * them leave the device.
 */
package com.norbevia.android.modules.common.session.adx.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.norbevia.android.modules.common.session.adx.model.SessionStorageParamBean;
import com.norbevia.android.modules.common.session.adx.model.SessionStorageParamBeanBuilder;
import com.norbevia.android.modules.common.session.adx.param.device.DeviceParamCollector;

import java.util.Map;

public class DeviceSessionStorage extends SessionStoragePoster {

    private DeviceParamCollector collector;
    private final String facebookAttributionId;
    private final String advertisingId;
    private String gcmRegistrationId;
    private ContentResolver contentResolver;
    private WifiManager wifiManager;

    public DeviceSessionStorage(Context context, DeviceParamCollector collector, String facebookAttributionId, String advertisingId, String gcmRegistrationId) {
        super(context);
        this.collector = collector;
        this.facebookAttributionId = facebookAttributionId;
        this.advertisingId = advertisingId;
        this.gcmRegistrationId = gcmRegistrationId;
        contentResolver = context.getContentResolver();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public Map<String, String> collect() {
        // Yields null instead of throwing when there is no Wi-Fi service or the service reports no
        // connection info.
        String macAddress = wifiManager == null ? null : wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getMacAddress();
        SessionStorageParamBean data = new SessionStorageParamBeanBuilder().
                deviceId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)).
                macAddress(macAddress).
                deviceName(Build.MODEL).
                osVersion(Build.VERSION.RELEASE).
                facebookAttributionId(facebookAttributionId).
                advertisingId(advertisingId).
                gcmRegistrationId(gcmRegistrationId).
                build();
        // Required before collect(): the collector throws IllegalStateException without a bean,
        // and setBean may overwrite the device and advertising IDs in this fresh bean.
        collector.setBean(data);
        return collector.collect();
    }
}
