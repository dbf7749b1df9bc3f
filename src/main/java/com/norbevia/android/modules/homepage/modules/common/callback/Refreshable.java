/*
 * A single callback that asks a home page module to refresh itself.
 */
package com.norbevia.android.modules.homepage.modules.common.callback;

public interface Refreshable {
    void refresh();
}
