/*
 * Holds a process-wide map from a locale-and-date key to a list of hotels, filled by deserializing
 * a file from app storage on a background thread. restoreCache starts that thread and
 * containsHotel checks one key's list for a hotel id. Until the thread finishes, or when the read
 * fails, the map keeps its earlier value (empty at start), so containsHotel answers false for any
 * key it lacks.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.Context;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.search.model.Hotel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NearMeHotelsCache {

    private static final NearMeHotelsCache INSTANCE = new NearMeHotelsCache();
    /**
     * Volatile so the reference swapped in by the restore thread is seen by threads calling
     * containsHotel, which read it without taking the lock.
     */
    private static volatile Map<String, List<Hotel>> hotelsNearMe = new HashMap<String, List<Hotel>>();

    public void restoreCache(final Context context) {
        // Each call starts a new thread; calls that overlap run their reads one after another on
        // the instance lock.
        Thread thread = new Thread(new CacheRestoreTask(context));
        thread.start();
    }

    /**
     * The id is parsed on every comparison, so a non-numeric id throws NumberFormatException only
     * when the key has a non-empty list; a missing key returns false without parsing.
     */
    public boolean containsHotel(final String localeAndDate, final String hotelId) throws NumberFormatException {
        boolean isContain = false;
        List<Hotel> hotelsCombination = hotelsNearMe.get(localeAndDate);
        if (hotelsCombination != null) {
            for (Hotel hotel : hotelsCombination) {
                if (hotel.getHotelId().equals(Long.parseLong(hotelId))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    private class CacheRestoreTask implements Runnable {

        private final Context context;

        CacheRestoreTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ObjectInputStream objectInputStream = null;
            FileInputStream inputStream = null;
            synchronized (NearMeHotelsCache.this) {
                try {
                    // openFileInput opens a file by that name in the app's private files
                    // directory.
                    inputStream = context.openFileInput("pLVtgFaU");
                    objectInputStream = new ObjectInputStream(inputStream);
                    // The whole map is replaced in one assignment; if anything fails before it,
                    // the previous map stays in place.
                    hotelsNearMe = (Map) objectInputStream.readObject();
                } catch (FileNotFoundException fnfe) {
                    Logger.error("HotelsNearMeDAO", "Error during restoring the cached hotels near the user.");
                } catch (IOException ioe) {
                    Logger.error("HotelsNearMeDAO", "Error during restoring the cached hotels near the user.");
                } catch (ClassNotFoundException cnfe) {
                    Logger.error("HotelsNearMeDAO", "Error during restoring the cached hotels near the user.");
                } finally {
                    // Closing the object stream also closes the file stream beneath it; the second
                    // close covers the case where the ObjectInputStream constructor threw and only
                    // the file stream was open.
                    try {
                        if (objectInputStream != null) {
                            objectInputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Returns the single instance, created eagerly when the class loads.
     */
    public static NearMeHotelsCache getInstance() {
        return INSTANCE;
    }
}
