package com.ixnotec.dragon.toolkit.oem.api;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * An asset file opened through {@link NMTContext#openFd(String)}.
 */
public interface NMTAssetFileDescriptor {
    FileInputStream createInputStream() throws IOException;

    long getDeclaredLength();
}
