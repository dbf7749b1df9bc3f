/*
 * Dialog listener that, for any button pressed, starts the brand's home intent, built through the
 * application object. The context's application context must be a HotelsAndroidApplication, or the
 * cast throws ClassCastException.
 */
package com.norbevia.android.modules.initial.presenter.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

public class HomeClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    public HomeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = ((HotelsAndroidApplication) context.getApplicationContext()).getBrand().createIntent(context);
        context.startActivity(intent);
    }
}
