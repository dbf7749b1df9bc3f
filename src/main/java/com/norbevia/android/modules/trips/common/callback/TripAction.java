/*
 * Deferred action; Serializable so it can sit in a Bundle.
 */
package com.norbevia.android.modules.trips.common.callback;

import java.io.Serializable;

public interface TripAction extends Serializable {

    void execute();
}
