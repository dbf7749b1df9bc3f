package com.norbevia.android.modules.search.form.common.listener;

/**
 * Lets the destination list switch the form to the user's current location.
 */
public interface FormCallback {

    void enableCurrentLocation();
}
