/*
 * Callback for the end of a slide-out and collapse.
 */
package com.norbevia.android.modules.common.widget.swipe;

import android.view.View;

public interface SlideListener {
    void onSlideEnd(View view);
}
