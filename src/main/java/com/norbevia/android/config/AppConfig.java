package com.norbevia.android.config;

import java.util.Map;

/**
 * <code>AppConfig</code> singleton class which provide access helpers to the application configuration.
 * <p/>
 */

public final class AppConfig {

    private final static AppConfig instance = new AppConfig();

    /**
     * Volatile so that a source set on one thread is seen by readers on other threads.
     */
    private volatile ConfigSource source;

    private AppConfig() {
    }

    /**
     * AppConfig is singleton class, the only way you can get the instance is via getInstance method
     *
     * @return the singleton instance of the application configuration
     */
    public static AppConfig getInstance() {
        return instance;
    }

    public static String getStringOrDefault(ConfigKey key, String atDefault) {
        // assert to guarantee that a default value is always specified when asked by this method
        assert atDefault != null : "Default value should be use or use the getConfigValue(ConfigurationKey key)";
        // The default applies only to null. An empty string is returned as it is.
        String stringValue = getString(key);
        if (stringValue == null) {
            stringValue = atDefault;
        }
        return stringValue;
    }

    public static String getString(ConfigKey key) {
        if (instance.source == null) {
            throw new IllegalStateException("The application configuration hasn't been initilized.");
        }

        Object value = instance.source.getValue(key);
        return value != null ? value.toString() : null;
    }

    public static boolean getBoolean(ConfigKey key) {
        // Only a case-insensitive "true" gives true. Null or any other text gives false.
        return Boolean.valueOf(getString(key));
    }

    public static Integer getInteger(ConfigKey key) {
        String intValue = getString(key);
        // Surrounding whitespace is trimmed before parsing, and non-numeric text throws
        // NumberFormatException.
        return intValue == null ? null : Integer.valueOf(intValue.trim());
    }

    public static String getMapValue(ConfigKey key, String mapKey) {
        Object configValue = instance.source.getValue(key);
        // Null when the value is absent, is not a map, or has no entry for mapKey.
        Object mapValue = configValue instanceof Map ? ((Map) configValue).get(mapKey) : null;
        return mapValue != null ? mapValue.toString() : null;
    }

    public static void refresh() {
        if (instance.source == null) {
            throw new IllegalStateException("The application configuration hasn't been initilized.");
        }

        instance.source.refresh();
    }

    /**
     * sets the persistence implementation to be used by the AppConfig
     *
     * @param source the configuration source
     */
    public void setSource(ConfigSource source) {
        this.source = source;
    }

}
