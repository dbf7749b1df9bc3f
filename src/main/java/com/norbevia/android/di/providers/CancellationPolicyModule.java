/*
 * Supplies a CancellationPolicyTextBuilder built around the given activity, and each call to
 * create makes a new builder.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;

public class CancellationPolicyModule {

    CancellationPolicyTextBuilder create(HcomBaseActivity activity) {
        return new CancellationPolicyTextBuilder(activity);
    }
}
