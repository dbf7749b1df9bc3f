/*
 * Click handler that, on every click, builds a sign-in navigation for the activity it was given
 * and starts it at once, passing false as the second argument.
 */
package com.norbevia.android.modules.reservation.form.presenter.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;

public class LoginNavigationClickListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public LoginNavigationClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        new SignInNavigationFactory().createActivityNavigation(activity, false).start();
    }

}
