/*
 * Serves only the application's files from one internal folder. Every expansion-file request
 * reports FILE_NOT_FOUND and unmounting does nothing, so callers see no expansion files.
 */
package com.ixnotec.dragon.toolkit.oem.impl;

import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;

/**
 * A file manager over a folder of the application's files, without assets or expansion files.
 */
public class FileManagerOem extends FileManager {

    public FileManagerOem(NMTContext context, String internalFilePath) {
        // Passes the context and the internal path, with an empty string and nulls for the other
        // constructor arguments.
        super(context, "", null, internalFilePath, null);
    }

    @Override
    public ExpansionStatus mountExpansionFile(String expansionFileName, String packageName, String key) {
        // Reports FILE_NOT_FOUND whatever the name, package or key.
        return ExpansionStatus.FILE_NOT_FOUND;
    }

    @Override
    public ExpansionStatus mountExpansionFile(String expansionFileName, String packageName) {
        return ExpansionStatus.FILE_NOT_FOUND;
    }

    @Override
    public ExpansionStatus mountExpansionFile(String fileName) {
        return ExpansionStatus.FILE_NOT_FOUND;
    }

    @Override
    public void unmountExpansionFile(String expansionFile, String key) {
    }

    @Override
    public void unmountExpansionFile(String expansionFile) {
    }

    @Override
    public ExpansionStatus getExpansionFileStatus(String expansionFile) {
        // Gives the same answer as the mount methods, so the status and mount results never
        // disagree.
        return ExpansionStatus.FILE_NOT_FOUND;
    }
}
