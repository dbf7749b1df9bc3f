/*
 * Base feature flag, disabled unless a subclass overrides isEnabled.
 */
package com.norbevia.android.brands.common.flags;

public class DefaultFeatureFlag {

    public boolean isEnabled() {
        return false;
    }
}
