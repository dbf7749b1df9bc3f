/*
 * Stand-in for the NMSP client library's newer generation (com.ixnotec.nmsp.client2.sdk, not served
 * by any registry): the file access that the platform layer (FileSystemOEM) provides.
 */
package com.ixnotec.nmsp.client2.sdk.common.oem.api;

import com.ixnotec.nmsp.client2.sdk.oem.FileMode;

public interface FileSystem {
    boolean open(String fileName, FileMode fileMode);

    void close();

    int read(byte[] b, int off, int len);

    int write(byte[] b, int off, int len);

    long skip(long n);

    long size();

    boolean exist();

    boolean rename(String newName);

    boolean remove();
}
