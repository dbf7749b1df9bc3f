/*
 * Holds one process-wide CookieStore; getStore returns null until setStore has been called.
 */
package com.norbevia.android.cookies;

public final class CookieStoreProvider {

    private static CookieStore store;

    public static void setStore(CookieStore cookieStore) {
        store = cookieStore;
    }

    public static CookieStore getStore() {
        return store;
    }

}
