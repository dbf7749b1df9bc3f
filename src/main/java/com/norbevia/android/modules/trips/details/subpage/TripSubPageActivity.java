/*
 * Hosts a single trip sub-page. It reads from the launching intent which TripSubPage to show and
 * that page's argument bundle. It then picks a sheet theme with or without shadow and places the
 * page's fragment in its container. Sub-page fragments call onResult to put their title into a
 * custom action bar view, and the up button acts like back.
 */
package com.norbevia.android.modules.trips.details.subpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.subpage.SubpageResultListener;

public class TripSubPageActivity extends HcomBaseActivity implements SubpageResultListener {

    @Override
    protected void onCreate(Bundle arg0) {

        // The intent extras must hold a TripSubPage under this key.
        TripSubPage fragmentToShow = (TripSubPage) getIntent().getExtras().get(IntentExtraKey.TRIP_TAG_FRAGMENT_TO_SHOW.getQualifiedName());

        // setTheme has to run before any view is created, which is why it comes before
        // super.onCreate.
        setTheme(fragmentToShow.isNoShadow() ? R.style.UIToolkit_Theme_Sheet_NoShadow
                : R.style.UIToolkit_Theme_Sheet);

        super.onCreate(arg0);

        Bundle arguments = (Bundle) (getIntent().getExtras().get(IntentExtraKey.TRIP_TAG_FRAGMENT_MODEL.getQualifiedName()));

        showFragment(fragmentToShow, arguments);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.trp_p_subpage_layout;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first; its result is returned only for items other than
        // home.
        boolean result = super.onOptionsItemSelected(item);

        final int upId = android.R.id.home;
        if (item.getItemId() == upId) {
            onBackPressed();
            return true;
        } else {
            return result;
        }
    }

    @Override
    public void onResult(String resultData) {

        ActionBar actionBar = getSupportActionBar();

        // The mask limits the change to the custom-view flag and leaves the other display options
        // as they were.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);

        // The view is inflated without a parent, so the MATCH_PARENT layout params are given in
        // setCustomView. Each call replaces the previous title view.
        View cView = getLayoutInflater().inflate(R.layout.pdp_p_actionbar_custom_textview, null);

        TextView titleTv = (TextView) cView.findViewById(R.id.pdp_custom_actionbar_title_tv);
        titleTv.setText(resultData);

        actionBar.setCustomView(cView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showFragment(TripSubPage fragmentToShow, Bundle arguments) {
        Fragment reservationDetailsFragment = fragmentToShow.createFragmentWithArgs(arguments);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.trp_p_subpage_fragment_container, reservationDetailsFragment);
        transaction.commit();
    }
}
