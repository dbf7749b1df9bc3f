/*
 * Adds signed-in user details to an event by wrapping it in ExactTargetSignedInEvent when a user
 * is stored for the context.
 */
package com.norbevia.android.modules.common.exacttarget.provider;

import android.content.Context;

import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetNoOpEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetSignedInEvent;
import com.norbevia.android.storage.UserSessionManager;

public class ExactTargetEventWrapper {

    private Context context;

    public ExactTargetEventWrapper(Context context) {
        this.context = context;
    }

    public ExactTargetBaseEvent wrapForSignedInUser(ExactTargetBaseEvent exactTargetEvent) {
        boolean userSignedIn = UserSessionManager.getInstance().hasStoredUser(context);

        // No-op events are returned unwrapped because the decorator would call the no-op's base
        // sendGeneralAttributes, which reads its null point of sale and activity.
        return (exactTargetEvent instanceof ExactTargetNoOpEvent || !userSignedIn) ? exactTargetEvent
                : new ExactTargetSignedInEvent(exactTargetEvent);
    }
}
