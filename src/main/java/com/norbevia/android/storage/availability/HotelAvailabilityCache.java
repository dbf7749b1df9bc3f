/*
 * Caches hotel availability (deal details, flags, product link and price) in a SQLite table whose
 * SQL text and table name come from AppConfig. Each public method wraps its work in
 * DbUtil.runInTransaction with an anonymous DatabaseOperation: the load passes true as the second
 * argument and the writes pass false. Saving compiles one insert-or-update statement and rebinds
 * it for each hotel, addressing parameters by each HotelAvailabilityColumn's 1-based columnIndex.
 * Loading walks a cursor and reads columns by the enum's zero-based ordinal, so the configured
 * select must return columns in the enum's declaration order. Loaded hotels come back as a map
 * keyed by hotel id.
 */
package com.norbevia.android.storage.availability;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.availability.model.AvailabilityPrice;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.StringUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances keep only the Context and hold no hotel data in memory, so every call goes to the
 * database.
 */
public class HotelAvailabilityCache {

    private static final String logTag = HotelAvailabilityCache.class.getSimpleName();
    private Context context;

    public HotelAvailabilityCache(Context context) {
        this.context = context;
    }

    /**
     * Reads every cached row inside one transaction and returns the rows keyed by hotel id; an
     * empty table yields an empty map.
     */
    public Map<Long, AvailabilityHotel> loadHotels() {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<Map<Long, AvailabilityHotel>>() {



            @Override
            public Map<Long, AvailabilityHotel> execute(SQLiteDatabase database) {
                Map<Long, AvailabilityHotel> result = queryHotels(database);
                Logger.debug(logTag, "Hotel availability data retrieved from cache: " + result);
                return result;
            }
        });
    }

    /**
     * Stores each hotel of the collection inside one transaction with a single compiled statement;
     * an empty collection executes nothing. A hotel whose insert fails is logged and skipped, and
     * the loop does not stop.
     */
    public void saveHotels(final Collection<AvailabilityHotel> hotelsToCache) {

        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                SQLiteStatement statement = database.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_HOTEL_AVAILABILITY_STATEMENT));
                try {
                    bindHotels(hotelsToCache, statement);
                } finally {
                    // Closing in finally releases the compiled statement even when binding a hotel
                    // throws.
                    statement.close();
                }
                return null;
            }
        });
    }

    /**
     * Follows the same path as saveHotels for one hotel; the statement is compiled and closed
     * within this call.
     */
    public void saveHotel(final AvailabilityHotel hotelToCache) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                SQLiteStatement statement = database.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_HOTEL_AVAILABILITY_STATEMENT));
                try {
                    bindHotel(hotelToCache, statement);
                } finally {
                    statement.close();
                }
                return null;
            }
        });
    }

    /**
     * Deletes all rows of the cache table. The debug message is written before the transaction
     * runs, so it also appears when the delete fails.
     */
    public void clear() {
        Logger.debug(logTag, "Hotel availability cache cleared");
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                database.delete(AppConfig.getString(ConfigKey.DB_HOTEL_AVAILABILITY_CACHE_TABLE), null, null);
                return null;
            }
        });
    }

    /**
     * Runs the configured select with an empty argument array and hands the cursor to readHotels;
     * the finally block closes the cursor whether reading returns or throws.
     */
    private Map<Long, AvailabilityHotel> queryHotels(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_HOTELS_AVAILABILITY_STATEMENT),
                    new String[]{});
            return readHotels(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Walks the cursor from its first row until it is past the last one. Rows that share a hotel
     * id overwrite each other in the map, so the last such row wins; for example, two rows with id
     * 42 leave only the second one.
     */
    private Map<Long, AvailabilityHotel> readHotels(Cursor cursor) {
        Map<Long, AvailabilityHotel> hotels = new HashMap<Long, AvailabilityHotel>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                AvailabilityHotel hotel = readHotel(cursor);
                hotels.put(hotel.getId(), hotel);
                cursor.moveToNext();
            }
        }

        return hotels;
    }

    /**
     * Maps the current row onto a hotel by zero-based enum ordinal: HOTEL_ID is ordinal 0 and
     * UNAVAILABLE is ordinal 17, so the select's column order must match the enum's declaration
     * order. The price is read for every row, including rows stored as unavailable.
     */
    private AvailabilityHotel readHotel(Cursor cursor) {
        AvailabilityHotel hotel = new AvailabilityHotel();
        hotel.setId(cursor.getInt(HotelAvailabilityColumn.HOTEL_ID.ordinal()));
        hotel.setDealId(cursor.getString(HotelAvailabilityColumn.DEAL_ID.ordinal()));
        hotel.setDealMsg(cursor.getString(HotelAvailabilityColumn.DEAL_MSG.ordinal()));
        hotel.setGiftCards(readFlag(cursor, HotelAvailabilityColumn.GIFT_CARDS.ordinal()));
        hotel.setBuyNowPayLater(readFlag(cursor, HotelAvailabilityColumn.BNPL.ordinal()));
        hotel.setRewardsCollect(readFlag(cursor, HotelAvailabilityColumn.REWARDS_COLLECT.ordinal()));
        hotel.setRewardsRedeem(readFlag(cursor, HotelAvailabilityColumn.REWARDS_REDEEM.ordinal()));
        hotel.setDealoftheDay(readFlag(cursor, HotelAvailabilityColumn.DEAL_OF_DAY.ordinal()));
        hotel.setSponsored(readFlag(cursor, HotelAvailabilityColumn.SPONSORED.ordinal()));
        hotel.setGreatRate(readFlag(cursor, HotelAvailabilityColumn.GREAT_RATE.ordinal()));
        hotel.setPdpUrl(cursor.getString(HotelAvailabilityColumn.PDP_URL.ordinal()));

        hotel.setPrice(readPrice(cursor));
        hotel.setUnavailable(readFlag(cursor, HotelAvailabilityColumn.UNAVAILABLE.ordinal()));
        return hotel;
    }

    /**
     * Builds the price from the same row. For a hotel saved as unavailable, these columns were
     * left unbound on save.
     */
    private AvailabilityPrice readPrice(Cursor cursor) {
        AvailabilityPrice price = new AvailabilityPrice();
        price.setFormattedPrice(cursor.getString(HotelAvailabilityColumn.FORMATTED_PRICE.ordinal()));
        price.setOldFormattedPrice(cursor.getString(HotelAvailabilityColumn.OLD_FORMATTED_PRICE.ordinal()));
        price.setPriceInfo(cursor.getString(HotelAvailabilityColumn.PRICE_INFO.ordinal()));
        price.setPriceSummary(cursor.getString(HotelAvailabilityColumn.PRICE_SUMMARY.ordinal()));
        price.setPrice(cursor.getDouble((HotelAvailabilityColumn.PRICE.ordinal())));

        return price;
    }

    /**
     * Only a stored 1 gives true; 0 or any other integer gives false.
     */
    private boolean readFlag(Cursor cursor, int columnIndex) {
        return (cursor.getInt(columnIndex) == 1) ? true : false;
    }

    /**
     * Executes the shared statement once per hotel, in the collection's iteration order.
     */
    private void bindHotels(Collection<AvailabilityHotel> hotels, SQLiteStatement statement) {
        for (AvailabilityHotel hotel : hotels) {
            bindHotel(hotel, statement);
        }
    }

    private void bindHotel(AvailabilityHotel hotel, SQLiteStatement statement) {
        // the statement is reused, so values of a previously bound hotel must not leak into this one
        statement.clearBindings();
        // Each row gets the save time in epoch milliseconds, taken from the device clock at bind
        // time.
        statement.bindLong(HotelAvailabilityColumn.TIMESTAMP.columnIndex, Calendar.getInstance().getTimeInMillis());
        // The id is bound as text, not as a long.
        DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.HOTEL_ID.columnIndex, String.valueOf(hotel.getId()));
        // A missing deal id, deal message or product link is stored as an empty string through
        // nullToEmpty.
        DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.DEAL_ID.columnIndex, StringUtils.nullToEmpty(hotel.getDealId()));
        DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.DEAL_MSG.columnIndex, StringUtils.nullToEmpty(hotel.getDealMsg()));
        DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.PDP_URL.columnIndex, StringUtils.nullToEmpty(hotel.getPdpUrl()));

        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.GIFT_CARDS.columnIndex, hotel.isGiftCards());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.BNPL.columnIndex, hotel.isBuyNowPayLater());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.DEAL_OF_DAY.columnIndex, hotel.isDealOfTheDay());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.GREAT_RATE.columnIndex, hotel.isGreatRate());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.REWARDS_COLLECT.columnIndex, hotel.isRewardsCollect());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.REWARDS_REDEEM.columnIndex, hotel.isRewardsRedeem());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.SPONSORED.columnIndex, hotel.isSponsored());
        DbUtil.bindBooleanOrNull(statement, HotelAvailabilityColumn.UNAVAILABLE.columnIndex, hotel.isUnavailable());

        // For an unavailable hotel the price parameters are skipped, so they stay null after
        // clearBindings. An available hotel must carry a price object, because getPrice() is
        // dereferenced for each price parameter.
        if (!hotel.isUnavailable()) {
            statement.bindDouble(HotelAvailabilityColumn.PRICE.columnIndex, hotel.getPrice().getPrice());
            DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.FORMATTED_PRICE.columnIndex, hotel.getPrice().getFormattedPrice());
            DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.OLD_FORMATTED_PRICE.columnIndex, hotel.getPrice().getOldFormattedPrice());
            DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.PRICE_INFO.columnIndex, hotel.getPrice().getPriceInfo());
            DbUtil.bindStringOrNull(statement, HotelAvailabilityColumn.PRICE_SUMMARY.columnIndex, hotel.getPrice().getPriceSummary());
        }
        // An insert failure is logged with the hotel id and not rethrown, so saveHotels goes on
        // with the next hotel in the same transaction.
        try {
            statement.executeInsert();
            Logger.debug(logTag, "Hotel availability data successfully stored into cache: " + hotel);
        } catch (Exception e) {
            Logger.errorWithThrowable(logTag, "DB ERROR - couldn't store hotel availability data with id: " + hotel.getId(), e);
        }
    }

    /**
     * Columns of the cache table. columnIndex is the 1-based bind position used when saving, and
     * the declaration order, through ordinal(), is the cursor position used when loading.
     * Reordering or inserting constants therefore changes which cursor column each getter reads,
     * and the select must change with it.
     */
    public enum HotelAvailabilityColumn {
        HOTEL_ID(1, "hotel_id"),
        DEAL_ID(2, "deal_id"),
        DEAL_MSG(3, "deal_msg"),
        GIFT_CARDS(4, "gift_cards"),
        BNPL(5, "bnpl"),
        REWARDS_COLLECT(6, "rewards_collect"),
        REWARDS_REDEEM(7, "rewards_redeem"),
        DEAL_OF_DAY(8, "deal_of_day"),
        SPONSORED(9, "sponsored"),
        PDP_URL(10, "pdp_url"),
        FORMATTED_PRICE(11, "formatted_price"),
        OLD_FORMATTED_PRICE(12, "old_formatted_price"),
        PRICE(13, "price"),
        PRICE_INFO(14, "price_info"),
        PRICE_SUMMARY(15, "price_summary"),
        GREAT_RATE(16, "great_rate"),
        TIMESTAMP(17, "ts"),
        UNAVAILABLE(18, "unavailable");

        private final int columnIndex;
        private final String columnName;

        private HotelAvailabilityColumn(int columnIndex, String columnName) {
            this.columnIndex = columnIndex;
            this.columnName = columnName;
        }
    }
}
