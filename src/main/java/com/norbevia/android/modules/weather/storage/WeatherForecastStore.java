/*
 * Caches weather forecasts per reservation in an SQLite table and rebuilds response objects from
 * it. Saving formats the stay's first night as yyyy-MM-dd text and binds it, in one transaction,
 * to a configured insert statement along with both forecast JSON payloads, the response class name
 * and the current time. Loading runs a configured select for a reservation id and turns the first
 * matching row into up to two responses. ForecastColumn links each value to its bind position and
 * its result column name.
 */
package com.norbevia.android.modules.weather.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.weather.model.common.CacheableWeatherInfoResponse;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.ValueChecks;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class stores and loads reservation-weather data to the cache database.
 */
public class WeatherForecastStore {

    private static final String TAG = WeatherForecastStore.class.getSimpleName();
    /**
     * Shared by saving and loading, so dates written as yyyy-MM-dd text are parsed back with the
     * same pattern.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private Context context;
    private CurrentTimeProvider timeProvider;
    private JsonAdapter jsonParser;

    public WeatherForecastStore() {
        this.context = AppContextHolder.getApplication();
        this.timeProvider = new CurrentTimeProviderImpl();
        this.jsonParser = new JacksonAdapter();
    }

    /**
     * Returns the value of executeInsert, which on Android is the new row id or -1 on failure.
     */
    public Long saveForecast(String reservationId, Date stayFirstNight,
                             String forecastJsonCheckIn, String forecastJsonCheckOut,
                             Class<? extends CacheableWeatherInfoResponse> clazz) {
        // Formatted before the transaction, so only the day part of stayFirstNight is kept.
        final String dateString = DATE_FORMAT.format(stayFirstNight);
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Long>() {
            @Override
            public Long execute(SQLiteDatabase db) {
                SQLiteStatement stmt = db.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_WEATHER_FORECAST_STATEMENT));

                DbUtil.bindStringOrNull(stmt, ForecastColumn.RESERVATION_ID.index, reservationId);
                DbUtil.bindStringOrNull(stmt, ForecastColumn.FORECAST_DATE.index, dateString);
                DbUtil.bindStringOrNull(stmt, ForecastColumn.FORECAST_CHECKIN_JSON.index, forecastJsonCheckIn);
                DbUtil.bindStringOrNull(stmt,ForecastColumn.FORECAST_CHECKOUT_JSON.index, forecastJsonCheckOut);
                DbUtil.bindStringOrNull(stmt,ForecastColumn.FORECAST_INFO_CLASS.index, clazz.getName());
                // The time is stored as the decimal text of epoch millis; reading uses getLong on
                // the same column.
                DbUtil.bindStringOrNull(stmt,ForecastColumn.LAST_UPDATED.index, Long.toString(timeProvider.getCurrentTime().getTimeInMillis()));

                try {
                    return stmt.executeInsert();
                } finally {
                    stmt.close();
                }
            }
        });
    }

    public List<CacheableWeatherInfoResponse> loadForecasts(final String reservationId) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<List<CacheableWeatherInfoResponse>>() {

            @Override
            public List<CacheableWeatherInfoResponse> execute(final SQLiteDatabase db) {
                return queryForecasts(db, reservationId);
            }
        });
    }

    private List<CacheableWeatherInfoResponse> queryForecasts(SQLiteDatabase db, String reservationId) {
        Cursor cursor = db.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_WEATHER_FORECAST_STATEMENT),
                new String[]{reservationId});
        try {
            // No matching row yields null rather than an empty list, so callers must check for
            // null.
            if (cursor.moveToFirst()) {
                // Only the first row is read; any further rows for the same reservation are
                // ignored.
                return readForecasts(cursor);
            }

            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the row the cursor currently points at. Each payload is handled on its own, so a
     * failure on the check-in one still lets the check-out one be added, and the list can hold
     * zero, one or two items.
     */
    private List<CacheableWeatherInfoResponse> readForecasts(Cursor cursor) {
        List<CacheableWeatherInfoResponse> result = new ArrayList<>();
        String checkInJson = cursor.getString(cursor.getColumnIndexOrThrow(ForecastColumn.FORECAST_CHECKIN_JSON.columnName));
        String checkOutJson = cursor.getString(cursor.getColumnIndexOrThrow(ForecastColumn.FORECAST_CHECKOUT_JSON.columnName));
        String forecastDate = cursor.getString(cursor.getColumnIndex(ForecastColumn.FORECAST_DATE.columnName));
        String infoClass = cursor.getString(cursor.getColumnIndex(ForecastColumn.FORECAST_INFO_CLASS.columnName));
        long lastUpdate = cursor.getLong(cursor.getColumnIndex(ForecastColumn.LAST_UPDATED.columnName));

        if (ValueChecks.isNotBlankText(checkInJson)) {
            try {
                // The class name saved with the row picks the target type, so both payloads of a
                // row are parsed into the same class.
                CacheableWeatherInfoResponse checkIn = (CacheableWeatherInfoResponse) jsonParser.parse(checkInJson, Class.forName(infoClass));
                if (checkIn.getDate() == null) {
                    checkIn.setDate(DATE_FORMAT.parse(forecastDate));
                }
                checkIn.setLastUpdate(lastUpdate);
                result.add(checkIn);
            } catch (ClassNotFoundException | ParseException e) {
                Logger.debugWithThrowable(TAG, e.getMessage(), e);
            }
        }

        if (ValueChecks.isNotBlankText(checkOutJson)) {
            try {
                CacheableWeatherInfoResponse checkOut = (CacheableWeatherInfoResponse) jsonParser.parse(checkOutJson, Class.forName(infoClass));
                if (checkOut.getDate() == null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(DATE_FORMAT.parse(forecastDate));
                    // A check-out response without a date gets the stored date moved forward by
                    // one calendar month.
                    c.add(Calendar.MONTH, 1);
                    checkOut.setDate(c.getTime());
                }
                checkOut.setLastUpdate(lastUpdate);
                result.add(checkOut);
            } catch (ClassNotFoundException | ParseException e) {
                Logger.debugWithThrowable(TAG, e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * Each index is the 1-based bind position in the configured insert statement and must match
     * its placeholder order; columnName is what readForecasts looks up in the select result.
     */
    public enum ForecastColumn {
        RESERVATION_ID(1, "reservation_id"),
        FORECAST_DATE(2, "forecast_date"),
        FORECAST_CHECKIN_JSON(3, "forecast_checkin_json"),
        FORECAST_CHECKOUT_JSON(4, "forecast_checkout_json"),
        FORECAST_INFO_CLASS(5, "forecast_info_class"),
        LAST_UPDATED(6, "last_updated");

        private final int index;
        private final String columnName;

        ForecastColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }

}
