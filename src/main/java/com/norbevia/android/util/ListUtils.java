/*
 * Two list helpers: a size comparison that treats null and empty alike, and a test whether a
 * RecyclerView can scroll in either vertical direction.
 */
package com.norbevia.android.util;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public final class ListUtils {

    public static boolean haveSameSize(List<?> list1, List<?> list2) {
        // Null and an empty list match; null and a three-item list do not.
        return (ValueChecks.isEmptyCollection(list1) && ValueChecks.isEmptyCollection(list2))
                        || (ValueChecks.isNotEmptyCollection(list1) && ValueChecks.isNotEmptyCollection(list2) &&
                        list1.size() == list2.size());
    }


    public static boolean isScrollable(RecyclerView mRecyclerView) {
        return mRecyclerView != null && (mRecyclerView.canScrollVertically(1) || mRecyclerView.canScrollVertically(-1));
    }
}
