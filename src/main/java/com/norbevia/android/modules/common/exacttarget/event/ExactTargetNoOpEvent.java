package com.norbevia.android.modules.common.exacttarget.event;

/**
 * Exact Target "no operation" event class that sends nothing
 * and leaves the push state untouched.
 */
public class ExactTargetNoOpEvent extends ExactTargetBaseEvent {

    /**
     * Constructor
     */
    public ExactTargetNoOpEvent() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendEvent() {
        // does  nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updatePushState() {
        // does nothing
    }
}
