/*
 * Callback that reports the adapter position of a swiped item.
 */
package com.norbevia.android.modules.planner.view;

public interface ItemSwipeListener {

    void onItemSwiped(int position);
}
