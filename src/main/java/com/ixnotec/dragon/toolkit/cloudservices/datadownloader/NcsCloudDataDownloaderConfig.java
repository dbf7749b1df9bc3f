/*
 * Holds public, mutable defaults for the download command: its name, a settings dictionary that
 * starts empty, and a timeout of one minute.
 */
package com.ixnotec.dragon.toolkit.cloudservices.datadownloader;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * Settings of the download commands.
 */
public class NcsCloudDataDownloaderConfig {
    public String commandName = "NCS_DOWNLOAD_DATA_CMD";
    public Data.Dictionary commandSettings = new Data.Dictionary();
    public int commandTimeoutMs = 60000;
}
