package com.norbevia.android.modules.hotel.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hotel.details.common.adapter.PropertyDetailsPagerAdapter;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivityTest;
import com.norbevia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

/** Swiping between the hotels of a search: near the end of the loaded results the next page loads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PropertyDetailsPageSwipeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost.prepare(app);
        server = AndroidHost.startServer(app);
        // The hotel page swipe experiment switched on through the app's own override list.
        AndroidHost.switchOn(app, server, "APP3996i1.1");
    }

    @After
    public void tearDown() {
        AndroidHost.awaitTasks();
        server.stop();
    }

    @Test
    public void swipeNearTheEndLoadsTheNextPage() throws Exception {
        SearchResultActivity results = SearchResultActivityTest.search("Venice");
        SearchResultActivityTest.awaitText(results, "Palazzo Lido");
        SearchResultActivityTest.click(results, "Palazzo Lido");
        // The system hands the hotel page a parcelled copy of the intent.
        Parcel parcel = Parcel.obtain();
        shadowOf(results).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        // The results as they stand after the first page of two: the list screen here has already
        // loaded Venice's second (last) page itself, so it is put back to the first page's state.
        String key = IntentExtraKey.SEARCH_RESULT_MODEL.getQualifiedName();
        SearchResultModel model = intent.getParcelableExtra(key);
        HotelSearchResult firstPage = model.getSearchResult();
        firstPage.setHotels(new ArrayList<>(firstPage.getHotels().subList(0, 2)));
        firstPage.setPage(1);
        firstPage.setMoreResultsAvailable(true);
        intent.putExtra(key, model);

        PropertyDetailsPageActivity page = HotelPages.open(PropertyDetailsPageActivity.class, intent);
        assertTrue(HotelPages.awaitText(page, "Palazzo Lido"));
        ViewPager pager = (ViewPager) page.findViewById(R.id.pdp_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Swiping to the other hotel, within 8 of the end: the next page adds Venice's third hotel.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        assertTrue(HotelPages.awaitCondition(() -> pager.getAdapter().getCount() == 3
                && !((PropertyDetailsPagerAdapter) pager.getAdapter()).isExtraPage()));
    }
}
