/*
 * Stand-in: the config provider that the app's remote config reads at
 * content://<TEST_CONFIG_AUTHORITY>/... (test scope), as an installed config app would answer it.
 * Any query gets one row whose columns are the given config aliases and whose values are theirs:
 * here the local replacement server's values (StubServer.getConfig()).
 */
package com.norbevia.stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServerConfigProvider extends ContentProvider {

    private final Map<String, String> values;

    public ServerConfigProvider(Map<String, String> values) {
        this.values = new LinkedHashMap<String, String>(values);
    }

    /**
     * Makes a provider of the given values answer the authority for every content resolver of
     * the Robolectric host.
     */
    public static ServerConfigProvider register(Context context, String authority, Map<String, String> values) {
        ServerConfigProvider provider = new ServerConfigProvider(values);
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.exported = true;
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(authority, provider);
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(values.keySet().toArray(new String[values.size()]), 1);
        cursor.addRow(values.values().toArray());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
