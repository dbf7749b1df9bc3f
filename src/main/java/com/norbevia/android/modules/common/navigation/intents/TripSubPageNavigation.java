/*
 * Shows the taxi card sub page for a trip model: as a dialog fragment on tablet layouts, and as a
 * separate TripSubPageActivity otherwise. The model goes into a bundle under the same literal key
 * in both paths. The sub page is always TAXI_CARD, whatever model is passed.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.subpage.SubpageDialogFragment;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;
import com.norbevia.android.modules.trips.details.subpage.TripSubPageActivity;
import com.norbevia.android.util.DeviceUtils;

import java.io.Serializable;

public class TripSubPageNavigation extends BaseNavigation {

    private Serializable model;
    
    public TripSubPageNavigation(FragmentActivity sourceActivity, DialogFactory dialogPresenter, Serializable tripDetails) {
        super(sourceActivity, dialogPresenter);
        model = tripDetails;
    }

    @Override
    protected void performNavigation() {
        final Bundle bundle = new Bundle();
        // Same key as TripDetailsSubPageNavigation uses for the model.
        bundle.putSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL", model);

        if (DeviceUtils.isTabletUi(getActivity())) {
            // Tagged with this class's canonical name on the activity's support fragment manager,
            // with no check for one already shown.
            SubpageDialogFragment.newInstance(TripSubPage.TAXI_CARD, bundle).show(getActivity().getSupportFragmentManager(), getClass().getCanonicalName());
        } else {
            Intent tripSubPageIntent = new Intent(getActivity(), TripSubPageActivity.class);
            tripSubPageIntent.putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_TO_SHOW.getQualifiedName(), TripSubPage.TAXI_CARD);
            // The whole bundle is nested as one extra, with the sub page passed separately, so the
            // activity must unwrap the bundle to reach the model.
            tripSubPageIntent.putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_MODEL.getQualifiedName(), bundle);
            getActivity().startActivity(tripSubPageIntent);
        }
    }
}
