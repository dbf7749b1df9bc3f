/*
 * Shows a trip hotel's location on a full-screen map. onCreate sets a toolbar with a map title and
 * a close icon. It then places a PropertyDetailsMapFragment, built from the Geolocation in the
 * launch intent's extras, into the fragment container. The MapPresenter field is filled during
 * injectDependencies and used for tracking on each resume. Back and the toolbar home button follow
 * one rule: when isFromDeepLink is true, the activity launches home navigation instead of the
 * default back behaviour.
 */
package com.norbevia.android.modules.trips.details.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripDetailsMapComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapFragment;

public class TripDetailsMapActivity extends HcomBaseActivity {
    /**
     * Package-private so TripDetailsMapActivityInjector, in the same package, can assign it
     * directly; it stays null until injection runs.
     */
    MapPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar((Toolbar) findViewById(R.id.title_layout));

        getBaseToolbar().setTitle(getResources().getString(R.string.ser_m_searchresult_menuitem_map_text));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_close);

        // Runs on every onCreate, recreation included, and the replace below swaps out whatever
        // fragment the container already holds.
        showMapFragment(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, so returning to this activity tracks again, not only its first
        // showing.
        presenter.trackTripDetailsMap();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Runs after the base class's injection; presenter must be set by the time onResume
        // dereferences it.
        TripDetailsMapComponent.Factory2.create().inject(this);
    }

    private void showMapFragment(Bundle bundle) {
        // The launch intent must carry extras holding the Geolocation under TRIP_MAP_GEOLOCATION's
        // qualified name; getSerializable is called on the extras bundle without a null check.
        Fragment mapFragment = createMapFragment((Geolocation) bundle.getSerializable(IntentExtraKey.TRIP_MAP_GEOLOCATION.getQualifiedName()));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.trp_p_map_fragment_container, mapFragment);
        transaction.commit();
    }

    private Fragment createMapFragment(Geolocation hotelGeolocation) {
        return PropertyDetailsMapFragment.newInstance(hotelGeolocation);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.trp_p_map_activity;
    }

    @Override
    public void onBackPressed() {
        if (isFromDeepLink()) {
            closeMap();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so any item other than home is reported as handled without reaching the
        // base class.
        boolean consumed = true;

        if (item.getItemId() == android.R.id.home) {
            if (isFromDeepLink()) {
                closeMap();
            } else {
                consumed = super.onOptionsItemSelected(item);
            }
        }

        return consumed;
    }

    private void closeMap() {
        // Launches the navigation built by createHomeNavigation; this method does not finish the
        // activity itself.
        new NavigationWrapper(new NavigationFactory().createHomeNavigation(this)).launch();
    }
}
