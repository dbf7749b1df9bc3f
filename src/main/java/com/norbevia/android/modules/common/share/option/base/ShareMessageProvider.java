/*
 * Supplies the short text that the Facebook and other share options attach to a shared hotel.
 */
package com.norbevia.android.modules.common.share.option.base;

public interface ShareMessageProvider {
    String getMessage();
}
