/*
 * Click listener that starts the terms navigation from the given activity; onClick delegates to
 * navigate, which builds a new NavigationFactory for each click.
 */
package com.norbevia.android.modules.common.navigation.listeners;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class RegisterClickListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public RegisterClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        navigate();
    }

    private void navigate() {
        new NavigationFactory().createTermsNavigation(activity).start();
    }

}
