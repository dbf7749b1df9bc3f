/*
 * Stateless shared function that turns each star value into text for SearchParams.getStarsFilter;
 * a null element would throw NullPointerException from toString().
 */
package com.norbevia.android.search.themefilter;

import shared.util.collection.fluent.Function;

final class IntegerToStringFunction implements Function<Integer, String> {

    @Override
    public String apply(Integer integer) {
        return integer.toString();
    }

    private static final IntegerToStringFunction instance = new IntegerToStringFunction();

    private IntegerToStringFunction() {
        // shared instance only, see getInstance()
    }

    public static Function<Integer, String> getInstance() {
        return instance;
    }

}
