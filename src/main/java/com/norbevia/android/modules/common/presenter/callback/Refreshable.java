/*
 * Single-method callback; callers invoke refresh to ask the implementer to refresh.
 */
package com.norbevia.android.modules.common.presenter.callback;

public interface Refreshable {

    void refresh();
}
