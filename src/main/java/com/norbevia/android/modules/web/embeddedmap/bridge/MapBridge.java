package com.norbevia.android.modules.web.embeddedmap.bridge;

/**
 *
 * Bridge to be used for javascript interaction between Android and HTML.
 *
 */
public interface MapBridge {
}
