package com.norbevia.android.modules.common.experiment;

/**
 * 
 * Interface used to get a concrete value from an AB test.
 * 
 */
public interface ValueListener {

    /**
     * Method called when the actual value is decided
     */
    void onValue(int value);

}
