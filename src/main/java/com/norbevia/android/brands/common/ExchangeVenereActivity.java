/*
 * Shows the screen that replaces the home page after the release date. One button opens the store
 * listing for the com.norbevia.android package through a market: URI. The other opens the bookings
 * lookup page on the secure server. Both go through openUrl, and the layout comes from
 * getContentLayoutId, which the tablet subclass overrides.
 */
package com.norbevia.android.brands.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.UrlUtils;

public class ExchangeVenereActivity extends HcomBaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.exchange_venere_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.download_hotel_app_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadHotelApp(view);
            }
        });
        findViewById(R.id.manage_your_bookings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onManageBookingsClicked(view);
            }
        });
        setupToolbar();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.title_layout);
        setToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Hides the text title and shows the home logo in its place.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setLogo(R.drawable.action_bar_logo_home);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    private void downloadHotelApp(View view) {
        openUrl("market://details?id=com.norbevia.android");
    }

    final void onManageBookingsClicked(View view) {
        openUrl(UrlUtils.secureServerUrl() + "/profile/findbookings.html");

    }

    private void openUrl(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this check, startActivity would throw ActivityNotFoundException when no
        // installed app handles the URL, so the tap is ignored instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
