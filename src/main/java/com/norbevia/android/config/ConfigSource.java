package com.norbevia.android.config;

/**
 * <code>ConfigSource</code> interface defines the persistence implementation
 * <p/>
 */
public interface ConfigSource {

    /**
     * May return null. AppConfig turns that into a null string or the caller's default.
     */
    Object getValue(ConfigKey key);

    void refresh();
}
