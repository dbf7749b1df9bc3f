package com.norbevia.android.modules.common.exacttarget.event;

import android.app.Activity;

import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.modules.common.model.locale.POS;

/**
 * Event decorator class for the {@link ExactTargetBaseEvent}.
 * <p/>
 * Delegates to the wrapped {@link ExactTargetBaseEvent} when the given
 * method is not overriden in the inherited event classes.
 */
public abstract class ExactTargetEventDecorator extends ExactTargetBaseEvent {

    /**
     * Only the wrapped event's state is used, and this object's own fields stay null.
     * getDateFormat is not forwarded and returns null here.
     */
    private ExactTargetBaseEvent wrapped;

    /** 
     * Constructor
     * 
     * @param toWrap 
     */
    public ExactTargetEventDecorator(ExactTargetBaseEvent toWrap) {
        this.wrapped = toWrap;
    }

    @Override
    void sendGeneralAttributes() {
        wrapped.sendGeneralAttributes();
    }

    @Override
    protected ETPush getPushManager() {
        return wrapped.getPushManager();
    }

    @Override
    protected Activity getActivity() {
        return wrapped.getActivity();
    }

    @Override
    protected POS getPos() {
        return wrapped.getPos();
    }

    @Override
    public boolean isPushEnabled() {
       return wrapped.isPushEnabled();
    }
}
