/*
 * Stateless shared function that gives the length of a children ages list, summed by
 * SearchParams.getNumberOfChildren. It runs only after NonEmptyListPredicate has removed null
 * lists, since size() on null would throw.
 */
package com.norbevia.android.search.themefilter;

import java.util.List;

import shared.util.collection.fluent.NumericFunction;

final class ListSizeFunction implements NumericFunction<List<Integer>, Integer> {

    @Override
    public Integer apply(List<Integer> childrenLists) {
        return childrenLists.size();
    }

    private static final ListSizeFunction instance = new ListSizeFunction();

    private ListSizeFunction() {
        // shared instance only, see getInstance()
    }

    public static NumericFunction<List<Integer>, Integer> getInstance() {
        return instance;
    }

}
