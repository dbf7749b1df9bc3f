/*
 * Stateless shared predicate that drops null children ages lists before their sizes are summed. It
 * delegates to SearchParams.isListPresent, which tests only for null, so empty lists pass and add
 * nothing.
 */
package com.norbevia.android.search.themefilter;

import java.util.List;

import shared.util.collection.fluent.Predicate;

final class NonEmptyListPredicate implements Predicate<List<Integer>> {

    @Override
    public boolean test(List<Integer> childrenLists) {
        return SearchParams.isListPresent(childrenLists);
    }

    private static final NonEmptyListPredicate instance = new NonEmptyListPredicate();

    private NonEmptyListPredicate() {
        // shared instance only, see getInstance()
    }

    public static Predicate<List<Integer>> getInstance() {
        return instance;
    }

}
