package com.norbevia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.norbevia.android.modules.common.presenter.robospice.service.HotelsSpiceService;
import com.norbevia.android.modules.common.presenter.robospice.service.OfflineHotelSpiceService;

import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * The part of the Android host that Robolectric leaves to the test: Google Play services are
 * absent (their ad-id service cannot be bound), and binding one of the app's own spice services
 * creates it and hands back its binder.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    public static void prepare(Application app) {
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (Class<? extends Service> serviceClass : Arrays.asList(HotelsSpiceService.class, OfflineHotelSpiceService.class)) {
            Service service = Robolectric.setupService(serviceClass);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                    service.onBind(new Intent(app, serviceClass)));
        }
    }
}
