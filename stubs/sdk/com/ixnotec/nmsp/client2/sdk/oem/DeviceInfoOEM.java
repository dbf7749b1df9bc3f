/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the device's identity as the platform reports it.
 */
package com.ixnotec.nmsp.client2.sdk.oem;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfoOEM {
    private static DeviceInfoOEM _instance;

    private final Context _context;

    private DeviceInfoOEM(Context context) {
        _context = context;
    }

    public static synchronized DeviceInfoOEM getInstance(Context context) {
        if (_instance == null || _instance._context == null) {
            _instance = new DeviceInfoOEM(context.getApplicationContext());
        }
        return _instance;
    }

    public static synchronized DeviceInfoOEM getInstance() {
        if (_instance == null) {
            _instance = new DeviceInfoOEM(null);
        }
        return _instance;
    }

    public String getUniqueID() {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getPhoneNumber() {
        return telephony().getLine1Number();
    }

    public String getOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceSubModel() {
        return Build.DEVICE;
    }

    public String getOSType() {
        return "Android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
