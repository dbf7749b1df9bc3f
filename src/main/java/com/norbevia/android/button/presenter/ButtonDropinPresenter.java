/*
 * Decides whether to show a ButtonDropin and with which location context. showButton hides the
 * container first. If a location provider is on, it waits for LocationFetcher to try a fresh user
 * fix; otherwise it uses the given locations as they are. prepareDropin asks the drop-in to
 * prepare itself. Only when preparation reports ready does it make the container and the drop-in
 * visible and report an impression to the ready callback.
 */
package com.norbevia.android.button.presenter;

import android.view.View;

import com.norbevia.android.analytics.ButtonReadyCallback;
import com.norbevia.android.button.location.ButtonLocations;
import com.norbevia.android.button.location.LocationCallback;
import com.norbevia.android.button.location.LocationFetcher;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.LocationUtils;
import com.usebutton.sdk.ButtonContext;
import com.usebutton.sdk.ButtonDropin;

import thirdparty.permissions.PermissionUtils;

public class ButtonDropinPresenter {

    private final LocationFetcher locationFetcher;
    private final ButtonReadyCallback readyCallback;
    private final HcomBaseActivity activity;

    public ButtonDropinPresenter(final HcomBaseActivity activity, final LocationFetcher locationFetcher, final ButtonReadyCallback readyCallback) {
        this.locationFetcher = locationFetcher;
        this.readyCallback = readyCallback;
        this.activity = activity;
    }

    public void showButton(final ButtonDropinHolder holder, final ButtonLocations locations) {
        // Hidden up front so it stays hidden on every path where the drop-in never reports ready.
        holder.getView().setVisibility(View.GONE);
        if (LocationUtils.isLocationProviderEnabled()) {
            locationFetcher.fetchLocation(locations, new LocationCallback() {
                @Override
                public void onLocationReady(final ButtonLocations buttonLocations) {
                    prepareDropin(holder, buttonLocations);
                }
            });
        } else {
            prepareDropin(holder, locations);
        }
    }

    private void prepareDropin(final ButtonDropinHolder holder, final ButtonLocations locations) {
        final ButtonDropin dropin = holder.getDropin();
        // Needs a drop-in, at least one position and fine-location permission. If any of these is
        // missing, nothing is prepared and the container stays gone, even after a location fetch.
        if ((dropin != null && !locations.isEmpty())
                && PermissionUtils.hasSelfPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            dropin.prepareForDisplay(this.buildContext(locations), new ButtonDropin.Listener() {
                @Override
                public void onPrepared(final boolean ready) {
                    if (ready) {
                        holder.getView().setVisibility(View.VISIBLE);
                        dropin.setVisibility(View.VISIBLE);

                        readyCallback.trackUberImpression();
                    }
                }
            });
        }
    }

    private ButtonContext buildContext(final ButtonLocations locations) {
        ButtonContext context;
        // Example: with both positions set, the context carries both; with only a subject
        // position, the else branch is used.
        if (locations.getUserLocation() != null) {
            context = ButtonContext.withUserLocation(locations.getUserLocation());
            if (locations.getSubjectLocation() != null) {
                context.setSubjectLocation(locations.getSubjectLocation());
            }
        } else {
            // Reached only when there is no user position, and isEmpty was false, so the subject
            // position is non-null here.
            context = ButtonContext.withSubjectLocation(locations.getSubjectLocation());
        }
        return context;
    }
}
