/*
 * Builds the app's launch intent and picks the activity it opens. Once ReleaseDateChecker reports
 * that the release date has passed, the exchange screen (in its tablet or phone form) replaces the
 * home page. The same date check drives ConfigFeatureFlag, which getFlagClass returns, so the
 * launcher and the flag switch together.
 */
package com.norbevia.android.brands.common;

import android.content.Context;
import android.content.Intent;

import com.norbevia.android.ReleaseDateChecker;
import com.norbevia.android.brands.BrandConfig;
import com.norbevia.android.brands.common.flags.ConfigFeatureFlag;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.util.DeviceUtils;

public class CommonBrandConfig implements BrandConfig {

    private Context context;

    private ReleaseDateChecker releaseDateChecker = new ReleaseDateChecker();


    @Override
    public Intent createIntent(Context appContext) {
        return createIntent(appContext, false);
    }

    @Override
    public Intent createIntent(Context appContext, boolean doNotClearActivityStack) {
        this.context = appContext;

        Intent intent = new Intent(appContext.getApplicationContext(), getActivityClass());

        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and finishes the
        // activities above it; passing true keeps the stack and only avoids a duplicate instance
        // on top.
        if (!doNotClearActivityStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public Class getActivityClass() {
        final Class launcherActivity;
        // This is checked on every call, so the target changes as soon as the date passes, without
        // a restart.
        if (releaseDateChecker.isAfterReleaseDate()) {
            launcherActivity = DeviceUtils.isTabletUi(HotelsAndroidApplication.getInstance()) ? TabletExchangeVenereActivity.class : ExchangeVenereActivity.class;
        } else {
            launcherActivity = HomePageActivity.class;
        }

        return launcherActivity;
    }

    @Override
    public String getTrackingCode() {
        return "venere2212014jo";
    }

    @Override
    public Class getFlagClass() {
        return ConfigFeatureFlag.class;
    }
}
