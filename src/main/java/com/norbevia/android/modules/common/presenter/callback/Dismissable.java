/*
 * Single-method callback; callers invoke notifyChanged to signal a change.
 */
package com.norbevia.android.modules.common.presenter.callback;

public interface Dismissable {

    void notifyChanged();
}
