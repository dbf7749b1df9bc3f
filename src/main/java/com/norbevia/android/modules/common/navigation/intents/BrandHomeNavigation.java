/*
 * Returns to the brand's home activity, taken from the application's brand config, and clears any
 * activities stacked above it in the task.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.brands.BrandConfig;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class BrandHomeNavigation extends IntentNavigation {

    public BrandHomeNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    /**
     * The cast throws ClassCastException if the application is of another type. If the context or
     * the brand is null, the intent is started unchanged, with whatever target the caller gave it.
     */
    @Override
    protected void prepareIntent(Intent intent) {
        HotelsAndroidApplication applicationContext = (HotelsAndroidApplication) getActivity().getApplicationContext();
        if (applicationContext != null) {
            BrandConfig brand = applicationContext.getBrand();
            if (brand != null) {
                intent.setClass(getActivity(), brand.getActivityClass()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }
}
