package com.norbevia.android.modules.hotel.details.subpage;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.presenter.HotelPages;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageFragment;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Tablet: the hotel page's "about the hotel" link opens the sub-page as a dialog over the page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "sw720dp-land")
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsSubpageDialogFragmentTest {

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
    public void aboutTheHotelOpensAsADialog() throws Exception {
        TabletPropertyDetailsPageActivity page = HotelPages.open(TabletPropertyDetailsPageActivity.class,
                HotelPages.navigationIntent(PropertyDetailsPageSubPageActivityTest.HOTEL_101));
        assertTrue(HotelPages.awaitText(page, "Hotel Canal Grande"));
        HotelPages.click(page, R.id.pdp_res_p_full_details_text);
        Fragment hotel = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            hotel = fragment instanceof TabletPropertyDetailsPageFragment && fragment.isResumed() ? fragment : hotel;
        }
        final DialogFragment dialog = (DialogFragment) hotel.getChildFragmentManager()
                .findFragmentByTag(TabletPropertyDetailsPageFragment.class.getCanonicalName());
        assertTrue(HotelPages.awaitCondition(() -> HotelPages.screenText(dialog.getDialog().getWindow().getDecorView()).contains("Water taxi stop")));
        assertTrue(HotelPages.screenText(dialog.getDialog().getWindow().getDecorView()).contains("About this hotel"));
    }
}
