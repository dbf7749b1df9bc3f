/*
 * Sends the install-referrer broadcast through the application and checks that the referrer string
 * ends up stored under "install_referrer" in two shared-preferences files. This is the evidence
 * that each of the two receivers was handed the broadcast. The test runs with Robolectric's
 * default config, without the stub server or host setup the other tests use.
 */
package com.norbevia.android.modules.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job (e): the install referrer broadcast reaches the manifest's receiver, which hands it on to
 * the Tune and Button SDK receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelsInstallReferrerReceiverTest {

    private static final String REFERRER = "utm_source=store&utm_campaign=start";

    @Test
    public void installReferrerIsHandedOnToTuneAndButton() {
        Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER");
        broadcast.putExtra("referrer", REFERRER);

        app.sendBroadcast(broadcast);
        // sendBroadcast only posts the delivery to the main looper, so idling it runs the
        // receivers before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        // A null default means a receiver that never wrote the value fails the assertion instead
        // of matching by chance.
        assertEquals(REFERRER, app.getSharedPreferences("com.tune.prefs", Context.MODE_PRIVATE).getString("install_referrer", null));
        assertEquals(REFERRER, app.getSharedPreferences("com.usebutton.sdk.prefs", Context.MODE_PRIVATE).getString("install_referrer", null));
    }
}
