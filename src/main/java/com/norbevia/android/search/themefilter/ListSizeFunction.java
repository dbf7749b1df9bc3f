package com.norbevia.android.search.themefilter;

import java.util.List;

import b.a.a.a.a.d_2;

/**
 * Returns the list size. The list must be non-null, or size() throws NullPointerException.
 */
final class ListSizeFunction implements d_2<List<Integer>, Integer> {

    @Override
    public Integer a(List<Integer> childrenLists) {
        return childrenLists.size();
    }

    private static final ListSizeFunction instance = new ListSizeFunction();

    private ListSizeFunction() {
        // shared instance only, see getInstance()
    }

    public static d_2<List<Integer>, Integer> getInstance() {
        return instance;
    }

}
