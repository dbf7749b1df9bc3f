/*
 * Static helpers that return device and network details. The two getNuanceID methods build a
 * DeviceId only when given a Context and otherwise return null. The other methods pass straight
 * through to the DeviceInfoOEM instance, some fetching it with a Context and some without.
 */
package com.ixnotec.nmsp.client2.sdk.components.general;

import android.content.Context;

import com.ixnotec.id.DeviceId;
import com.ixnotec.nmsp.client2.sdk.oem.DeviceInfoOEM;

public class ResourceUtil {
    /**
     * Equals 1|2|4|8, the bitwise OR of the four single-bit values below.
     */
    public static final int BM_ALL = 15;
    public static final int BM_ANDROIDID = 8;
    public static final int BM_IMEI = 1;
    public static final int BM_MAC = 4;
    public static final int BM_SERIAL = 2;

    /**
     * Any argument that is not a Context, null included, yields null; binder goes unchanged to the
     * DeviceId constructor.
     */
    public static String getNuanceID(Object obj, int binder) {
        if (obj instanceof Context) {
            return new DeviceId((Context) obj, binder).getId();
        }
        return null;
    }

    /**
     * Same Context check, but uses the DeviceId constructor that takes no binder.
     */
    public static String getNuanceID(Object obj) {
        if (obj instanceof Context) {
            return new DeviceId((Context) obj).getId();
        }
        return null;
    }

    public static String getUniqueID(Context context) {
        return DeviceInfoOEM.getInstance(context).getUniqueID();
    }

    public static String getPhoneNumber(Context context) {
        return DeviceInfoOEM.getInstance(context).getPhoneNumber();
    }

    public static String getOperatorName(Context context) {
        return DeviceInfoOEM.getInstance(context).getOperatorName();
    }

    /**
     * These four methods call getInstance without a Context, unlike the three above.
     */
    public static String getDeviceModel() {
        return DeviceInfoOEM.getInstance().getDeviceModel();
    }

    public static String getDeviceSubModel() {
        return DeviceInfoOEM.getInstance().getDeviceSubModel();
    }

    public static String getOSType() {
        return DeviceInfoOEM.getInstance().getOSType();
    }

    public static String getOSVersion() {
        return DeviceInfoOEM.getInstance().getOSVersion();
    }
}
