package com.norbevia.android.modules.tablet.settings.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.AccountScreens;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.tablet.hotel.details.presenter.TabletHotelDetailsHotelErrorActivity;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The tablet settings dialog over a screen that hosts it (SettingsCallbacks). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw800dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsDialogFragmentTest {

    private StubServer server;

    @Before
    public void prepareHost() throws Exception {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        server = AndroidHost.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void choosingAnotherCountryChangesThePointOfSale() throws Exception {
        TabletHotelDetailsHotelErrorActivity host = Robolectric.buildActivity(TabletHotelDetailsHotelErrorActivity.class).setup().get();
        new NavigationFactory().createSettingsNavigation(host, false).launch();
        ShadowLooper.idleMainLooper();
        SettingsDialogFragment dialog = (SettingsDialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(AccountScreens.texts(root).contains("Version"));

        root.findViewById(R.id.tab_set_p_settingsdialogfragment_country).performClick();
        ListView countries = (ListView) root.findViewById(R.id.tab_set_p_settingsdialogfragment_country_list);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 4000);
        String before = PosManager.getInstance().getPendingPos().getName();
        countries.performItemClick(countries.getChildAt(countries.getCount() - 1), countries.getCount() - 1, 0);
        AccountScreens.await(() -> !before.equals(PosManager.getInstance().getPendingPos().getName()));
        assertNotEquals(before, PosManager.getInstance().getPendingPos().getName());
    }
}
