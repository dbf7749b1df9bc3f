package com.ixnotec.id;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An id of the device: the SHA-1 (hex) of the device identifiers chosen by a bit mask (1 IMEI, 2 serial number,
 * 4 MAC address, 8 Android id). Identifiers the app may not read (IMEI, MAC) count as empty.
 */
public class DeviceId {
    private static final int BM_ALL = 15;
    private static final int BM_SERIAL = 2;
    private static final int BM_ANDROIDID = 8;

    private final String _id;

    public DeviceId(Context context) {
        this(context, BM_ALL);
    }

    public DeviceId(Context context, int binder) {
        StringBuilder source = new StringBuilder();
        if ((binder & BM_SERIAL) != 0) {
            source.append(Build.SERIAL);
        }
        if ((binder & BM_ANDROIDID) != 0) {
            source.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        _id = sha1Hex(source.toString());
    }

    public String getId() {
        return _id;
    }

    private static String sha1Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
