package com.exacttarget.etpushsdk.event;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): posted on the SDK's EventBus
 * when readyAimFire has finished.
 */
public class ReadyAimFireInitCompletedEvent {

    private final boolean readyAimFireReady;

    public ReadyAimFireInitCompletedEvent(boolean readyAimFireReady) {
        this.readyAimFireReady = readyAimFireReady;
    }

    public boolean isReadyAimFireReady() {
        return readyAimFireReady;
    }
}
