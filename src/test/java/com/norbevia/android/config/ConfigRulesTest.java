/*
 * Reads values straight from AppConfig, LocaleManager and UrlUtils, so each expectation reflects
 * the rule tables the app ships with. One test runs under an Austrian German locale, one under the
 * default test locale, and one with a content provider registered at runtime.
 */
package com.norbevia.android.config;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.util.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config rules the start rests on: POS chosen from the device locale, per-POS rules over the
 * default rules, and the test-config provider over the local dynamic config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConfigRulesTest {

    @Test
    @Config(qualifiers = "de-rAT")
    public void countryRuleChoosesThePosWhoseRulesApply() {
        // With the de-rAT qualifier the POS resolves to GERMANY, and the phone number and currency
        // are expected from that POS.
        assertEquals("GERMANY", LocaleManager.getInstance().getCurrentPos(RuntimeEnvironment.getApplication()).getName());
        assertEquals("+49 30 2312 5100", AppConfig.getString(ConfigKey.PHONE_NUMBER_GENERAL));
        assertEquals("EUR", AppConfig.getString(ConfigKey.DEFAULT_CURRENCY));
    }

    @Test
    public void posRulesWinOverDefaultRulesWhichFillTheRest() {
        // Under the default locale the two keys are expected from different rule layers, with the
        // POS value and the default value side by side.
        assertEquals("MILES", AppConfig.getString(ConfigKey.DISTANCE_UNIT));
        assertEquals("https://localhost/maps/api/js", AppConfig.getString(ConfigKey.WEB_GOOGLE_APIS_URL));
    }

    @Test
    public void testConfigProviderOverridesDynamicConfigOnly() throws InterruptedException {
        // OverridingProvider is registered under the authority the app itself reads, so its single
        // row becomes the test config.
        Robolectric.setupContentProvider(OverridingProvider.class, AppConfig.getString(ConfigKey.TEST_CONFIG_AUTHORITY));
        // The remote values are re-read once they are older than a second.
        Thread.sleep(1100);

        assertEquals("https://127.0.0.1:8443", UrlUtils.secureServerUrl());
        // The provider also returns "XX" for COUNTRY_ID, yet the value stays "US", so only some
        // test-config columns override.
        assertEquals("US", AppConfig.getString(ConfigKey.COUNTRY_ID));
    }

    public static class OverridingProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The column names must match what the app reads. Every query gets the same one-row
            // answer, whatever the uri, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"SERVER_BASE_URL_ENVIRONMENT_FRAGMENT", "COUNTRY_ID"});
            cursor.addRow(new Object[]{"127.0.0.1:8443", "XX"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The tests only query this provider, so the type and write methods return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
