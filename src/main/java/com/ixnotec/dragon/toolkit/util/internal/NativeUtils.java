package com.ixnotec.dragon.toolkit.util.internal;

import android.os.Build;

/**
 * Tells the CPU family of the device, to pick the matching native library.
 */
public final class NativeUtils {
    private NativeUtils() {
    }

    private static boolean hasAbi(String prefix) {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if (abi != null && abi.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isArmV7() {
        return hasAbi("armeabi-v7a") || hasAbi("arm64");
    }

    /**
     * ARMv7 devices with NEON report it through armeabi-v7a; arm64 always has it.
     */
    public static boolean isNeonSupported() {
        return isArmV7();
    }

    public static boolean isX86() {
        return hasAbi("x86");
    }
}
