package com.norbevia.android.search.themefilter;

import java.util.List;

import b.a.a.a.a.b_2;

/**
 * Passes any non-null list, empty ones included, through SearchParams.isListPresent.
 */
final class NonEmptyListPredicate implements b_2<List<Integer>> {

    @Override
    public boolean a(List<Integer> childrenLists) {
        return SearchParams.isListPresent(childrenLists);
    }

    private static final NonEmptyListPredicate instance = new NonEmptyListPredicate();

    private NonEmptyListPredicate() {
        // shared instance only, see getInstance()
    }

    public static b_2<List<Integer>> getInstance() {
        return instance;
    }

}
