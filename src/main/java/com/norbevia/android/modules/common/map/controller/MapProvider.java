/*
 * Names the map back ends; MapProviderSelector picks between the first two.
 */
package com.norbevia.android.modules.common.map.controller;

public enum MapProvider {
    GOOGLE_NATIVE,
    GOOGLE_JS,
    LOGGER
}
