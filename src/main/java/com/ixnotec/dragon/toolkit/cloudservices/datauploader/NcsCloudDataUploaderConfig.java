package com.ixnotec.dragon.toolkit.cloudservices.datauploader;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * Settings of the upload commands.
 */
public class NcsCloudDataUploaderConfig {
    public Data.Dictionary commandSettings = new Data.Dictionary();
    /** Words per data block. */
    public int commandChunkSize = 1000;
    /** Most words sent in one command. */
    public int commandTotalSize = 100000;
    public int commandTimeoutMs = 60000;
}
