/*
 * Brand contract covering the launch intent, the launcher activity class, the feature-flag class
 * and a tracking code.
 */
package com.norbevia.android.brands;

import android.content.Context;
import android.content.Intent;

public interface BrandConfig {

    Intent createIntent(Context appContext);

    Intent createIntent(Context appContext, boolean doNotClearActivityStack);

    Class getActivityClass();

    Class getFlagClass();

    String getTrackingCode();
}
