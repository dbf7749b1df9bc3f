package com.norbevia.android.modules.locale.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a POS synchronization: the server's reply and the errors met on the way.
 */
public class POSResult {

    private final List<POSErrorCode> errors = new ArrayList<>();
    private POSRemoteResult remoteResult;

    public List<POSErrorCode> getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean isFailed() {
        return hasErrors();
    }

    public POSRemoteResult getRemoteResult() {
        return remoteResult;
    }

    public void setRemoteResult(POSRemoteResult remoteResult) {
        this.remoteResult = remoteResult;
    }
}
