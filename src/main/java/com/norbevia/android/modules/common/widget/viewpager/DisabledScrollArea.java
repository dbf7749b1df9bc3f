/*
 * Lets a caller fill a Rect with the vertical band in which pager swipes are ignored.
 */
package com.norbevia.android.modules.common.widget.viewpager;

import android.graphics.Rect;

public interface DisabledScrollArea {

    void getScrollArea(Rect rect);
}
