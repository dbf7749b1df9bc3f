/*
 * Starts the sign-in activity navigation from both a view click and a dialog button click, so one
 * instance can serve either. The newTask flag given at construction is passed to the factory
 * unchanged. The clicked view, dialog and button index are ignored.
 */
package com.norbevia.android.modules.common.navigation.listeners;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;

public class ConditionalClickListener implements DialogInterface.OnClickListener, View.OnClickListener {

    private final FragmentActivity activity;
    private final boolean newTask;



    public ConditionalClickListener(FragmentActivity activity, boolean newTask) {
        this.activity = activity;
        this.newTask = newTask;
    }

    @Override
    public void onClick(View v) {
        new SignInNavigationFactory().createActivityNavigation(activity, newTask).start();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SignInNavigationFactory().createActivityNavigation(activity, newTask).start();
    }

}
