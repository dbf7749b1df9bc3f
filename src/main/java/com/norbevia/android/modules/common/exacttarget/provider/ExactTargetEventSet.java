/*
 * Declares one getter per event kind; the active and disabled sets implement it, and the factory
 * picks between them.
 */
package com.norbevia.android.modules.common.exacttarget.provider;

import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;

public interface ExactTargetEventSet {

    ExactTargetBaseEvent getAppOpenEvent();

    ExactTargetBaseEvent getFirstOpenEvent();

    ExactTargetBaseEvent getFirstSignInEvent();

    ExactTargetBaseEvent getSignOutEvent();

    ExactTargetBaseEvent getGeneralEvent();
}
