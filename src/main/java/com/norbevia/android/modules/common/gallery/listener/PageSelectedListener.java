package com.norbevia.android.modules.common.gallery.listener;

/**
 * Both gallery adapters report through this: the zoomable one on item click, the thumbnail one on
 * click and on page creation.
 */
public interface PageSelectedListener {
    /**
     * Called when the item at the given position is selected.
     * @param page selected item's position
     */
    void onPageSelected(int page);

}
