/*
 * Removes cached hotel image files that are no longer needed. deleteUnusedImages scans the image
 * storage directory and treats each file name without its extension as a hotel id. It keeps a file
 * when that id appears in the reservations or last-viewed-hotels tables, or in the near-me hotels
 * cache for the signed-in user's email. The database checks run on the caller's SQLiteDatabase
 * when one is passed, and otherwise through DbUtil.runInTransaction.
 */
package com.norbevia.android.modules.hotelimage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.hoteldetails.cache.NearMeHotelsCache;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.ValueChecks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HotelImageManager {
    /**
     * Eagerly created singleton; the class has no other fields, so one instance serves every
     * caller.
     */
    private static final HotelImageManager INSTANCE = new HotelImageManager();

    private HotelImageManager() {
    }

    public static HotelImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Works in two passes, collecting candidates first and deleting them afterwards, and returns
     * the ids of the files that were actually deleted; a failed delete is only logged. Throws
     * IllegalStateException when the storage path is not a directory. Example: a file named
     * 12345.jpg yields id 12345 and is deleted only if neither table counts a row for 12345 and
     * the cache does not contain it.
     */
    public List<String> deleteUnusedImages(Context context, SQLiteDatabase db) throws IOException {
        File imagesDir = ImageUtils.getStorageDirectory(context);
        List<File> imagesToDelete = new ArrayList<File>();

        if (imagesDir.isDirectory()) {
            for (File image : imagesDir.listFiles()) {
                // Subdirectories and the .nomedia marker, compared case-insensitively, are never
                // deleted.
                if (image.isFile() && !".nomedia".equalsIgnoreCase(image.getName())) {
                    String hotelId = getImageId(image);

                    try {
                        Boolean isReferenced = isImageReferenced(db, context, hotelId);
                        Boolean isNearMeHotel = NearMeHotelsCache
                                .getInstance()
                                .containsHotel(UserSessionManager.getInstance().getEmail(context), hotelId);

                        if (ValueChecks.isNotBlankText(hotelId) && !isReferenced && !isNearMeHotel) {
                            imagesToDelete.add(image);
                        }
                    } catch (NumberFormatException nfe) {
                        imagesToDelete.add(image);
                    }
                }
            }
        } else {
            throw new IllegalStateException("imagesDir must be a valid directory!");
        }

        List<String> deletedHotelIds = new ArrayList<String>();
        for (final File image : imagesToDelete) {
            if (image.delete()) {
                // The id is recomputed from the file name, so the returned ids take the same form
                // as the ids checked above.
                deletedHotelIds.add(getImageId(image));
            } else {
                Logger.infoFormatted("HotelImageManager", "%s not removed.", image.getName());
            }
        }
        return deletedHotelIds;
    }

    // The image file name without its extension is the hotel id.
    private String getImageId(final File image) {
        return image.getName().replaceFirst("\\..*$", "");
    }

    /**
     * Starts by treating the id as referenced. With no database passed, it runs the same check
     * through DbUtil.runInTransaction using the context.
     */
    private Boolean isImageReferenced(SQLiteDatabase db, Context context, final String hotelId) {
        Boolean result = true;
        if (db != null) {
            result = isHotelReferenced(hotelId, db);
        } else {
            result = DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<Boolean>() {
                @Override
                public Boolean execute(SQLiteDatabase db) {
                    return checkReferenced(db);
                }

                public Boolean checkReferenced(SQLiteDatabase db) {
                    return isHotelReferenced(hotelId, db);
                }
            });
        }
        return result;
    }

    /**
     * Compiles both count queries from SQL held in AppConfig, binds the hotel id as their first
     * parameter, and reports a reference when either count is above zero. Because ||
     * short-circuits, the second query runs only when the first finds no match. Both statements
     * are closed in finally, even if a query throws. With a null db it returns true, so the file
     * is kept.
     */
    private Boolean isHotelReferenced(final String hotelId, SQLiteDatabase db) {
        Boolean result = true;
        if (db != null) {
            SQLiteStatement reservations = db
                    .compileStatement(AppConfig.getString(ConfigKey.DB_SELECT_RESERVATIONS_FOR_HOTELID));
            SQLiteStatement lastViewedHotels = db.compileStatement(AppConfig
                    .getString(ConfigKey.DB_SELECT_LAST_VIEWED_HOTELS_FOR_HOTELID));
            try {
                reservations.bindString(1, hotelId);
                lastViewedHotels.bindString(1, hotelId);
                result = reservations.simpleQueryForLong() > 0 || lastViewedHotels.simpleQueryForLong() > 0;
            } finally {
                reservations.close();
                lastViewedHotels.close();
            }
        }
        return result;
    }
}
