/*
 * Checks LastViewedHotelsDAO against the app's database once the host has been prepared. The test
 * saves seven hotels and reads back the ones kept, newest first. It then rewrites two rows'
 * searchDate with SQL to age them and reads the list again after clearOldHotels. The @After method
 * deletes ids 101 to 107, so no rows are left for other tests.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import static org.junit.Assert.assertEquals;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.storage.db.DbUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Recently viewed hotels: the five latest are kept, and clearing drops those older than two weeks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LastViewedHotelsDAOTest {

    /**
     * One DAO serves the test and the cleanup, because the rows live in the database and not in
     * the object.
     */
    private final LastViewedHotelsDAO dao = new LastViewedHotelsDAO();

    @Before
    public void prepareHost() {
        AndroidHost.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetHotels() {
        // Every id that was saved is deleted, including ids the DAO has already dropped, with null
        // passed as the first argument.
        for (long id = 101; id <= 107; id++) {
            dao.deleteLastViewedHotel(null, id);
        }
    }

    @Test
    public void keepsTheFiveLatestAndDropsThoseOlderThanTwoWeeks() throws Exception {
        for (long id = 101; id <= 107; id++) {
            HotelDetailsRemoteResult details = new HotelDetailsRemoteResult();
            details.setHotelId(id);
            details.setDestinationId(1633050L);
            HotelDetailsRecord record = new HotelDetailsRecord();
            record.setHotelDetails(details);
            dao.saveLastViewedHotel(record);
            // The pause keeps each save in a different millisecond, so ordering by time never ties
            // and the newest-first order is fixed.
            Thread.sleep(5);
        }
        // Of the seven saves only the five newest are kept: 103 to 107, newest first, with 101 and
        // 102 dropped.
        assertEquals("[107, 106, 105, 104, 103]", ids().toString());

        // 103 was viewed 15 days ago, 104 13 days ago.
        final long day = 86400000L;
        DbUtil.runInTransaction(RuntimeEnvironment.getApplication(), false, (DbUtil.DatabaseOperation<Void>) db -> {
            db.execSQL("UPDATE last_viewed_hotels SET searchDate = ? WHERE hotelId = 103", new Object[]{System.currentTimeMillis() - 15 * day});
            db.execSQL("UPDATE last_viewed_hotels SET searchDate = ? WHERE hotelId = 104", new Object[]{System.currentTimeMillis() - 13 * day});
            return null;
        });
        // 103, at 15 days, is dropped and 104, at 13 days, stays, leaving four hotels.
        dao.clearOldHotels();
        assertEquals("[107, 106, 105, 104]", ids().toString());
    }

    /**
     * Keeps the order that getLastViewedHotels returns, so the assertions also check the
     * newest-first ordering.
     */
    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        for (LastViewedHotelBean hotel : dao.getLastViewedHotels()) {
            ids.add(hotel.getHotelId());
        }
        return ids;
    }
}
