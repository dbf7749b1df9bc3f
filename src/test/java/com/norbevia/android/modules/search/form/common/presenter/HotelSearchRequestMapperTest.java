package com.norbevia.android.modules.search.form.common.presenter;

import static org.junit.Assert.assertEquals;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.query.CompositeQuery;
import com.norbevia.android.modules.search.query.QueryFactory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.GregorianCalendar;

/** The search parameters the hotel search sends: destination, dates, rooms, filters, page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelSearchRequestMapperTest {

    @Test
    public void searchModelBecomesTheQueryOfTheSearch() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
        DestinationParams destination = new DestinationParams();
        destination.setDestination("Rome, Italy");
        FilterParams filters = new FilterParams();
        filters.setDealsOnly(true);
        filters.setStarRating(Arrays.asList(4, 5));
        SearchModelBuilder builder = new SearchModelBuilder().setDestinationData(destination).setFilters(filters)
                .setCheckInDate(new GregorianCalendar(2027, 0, 30).getTime()).setNights(3)
                .setRooms(Arrays.asList(new SearchRoomModel(2, 0), new SearchRoomModel(3, 0)));

        HotelSearchRequestParams params = new HotelSearchRequestParams();
        HotelSearchRequestMapper.map(builder.build(), params);
        params.setPn(2);

        assertEquals("destinationName=Rome%2C+Italy&ymCheckIn=2027%7C1&dayInMonthCheckIn=30&ymCheckOut=2027%7C2&dayInMonthCheckOut=2"
                + "&vt=null&pn=2&nr=2&roomInfoList[0].numberOfAdults=2&roomInfoList[1].numberOfAdults=3&sr=4&sr=5&dfe=on",
                new CompositeQuery(new QueryFactory().createDefaultQueries()).resolve("", params));
    }
}
