/*
 * Declares a two-outcome callback: a ShortListResult on success, or a bare failure notice.
 */
package com.norbevia.android.modules.planner.listener;

import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResult;

public interface ShortListCallback {

    void onSuccess(ShortListResult result);

    void onFailure();

}
