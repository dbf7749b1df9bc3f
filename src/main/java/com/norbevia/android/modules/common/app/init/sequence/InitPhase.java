/*
 * Names the three stages into which startup steps are grouped.
 */
package com.norbevia.android.modules.common.app.init.sequence;

public enum InitPhase {
    APPLICATION,
    ACTIVITY_SYNC,
    ACTIVITY_ASYNC;
}
