/*
 * Implements the event set so that every getter returns a new ExactTargetNoOpEvent, whose
 * sendEvent and updatePushState do nothing. ExactTargetEventSetFactory chooses this set when Play
 * Services are reported unavailable, so callers can use the events without checking.
 */
package com.norbevia.android.modules.common.exacttarget.provider;

import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetNoOpEvent;

/**
 * Event set that returns only events which send nothing to Exact Target.
 */
public class ExactTargetDisabledEventSet implements ExactTargetEventSet {

    @Override
    public ExactTargetBaseEvent getAppOpenEvent() {
        return new ExactTargetNoOpEvent();
    }

    @Override
    public ExactTargetBaseEvent getFirstOpenEvent() {
        return new ExactTargetNoOpEvent();
    }

    @Override
    public ExactTargetBaseEvent getFirstSignInEvent() {
        return new ExactTargetNoOpEvent();
    }

    @Override
    public ExactTargetBaseEvent getSignOutEvent() {
        return new ExactTargetNoOpEvent();
    }

    @Override
    public ExactTargetBaseEvent getGeneralEvent() {
        return new ExactTargetNoOpEvent();
    }
}
