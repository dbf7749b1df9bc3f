/*
 * Flag that turns on once ReleaseDateChecker reports that the release date has passed.
 */
package com.norbevia.android.brands.common.flags;

import com.norbevia.android.ReleaseDateChecker;

public class ConfigFeatureFlag extends DefaultFeatureFlag {

    ReleaseDateChecker releaseDateChecker = new ReleaseDateChecker();

    @Override
    public boolean isEnabled() {
        return releaseDateChecker.isAfterReleaseDate();
    }
}
