package com.norbevia.android.search.themefilter;

import b.a.a.a.a.c_2;

/**
 * Turns star values into strings for getStarsFilter. A null element would throw
 * NullPointerException.
 */
final class IntegerToStringFunction implements c_2<Integer, String> {

    @Override
    public String a(Integer integer) {
        return integer.toString();
    }

    private static final IntegerToStringFunction instance = new IntegerToStringFunction();

    private IntegerToStringFunction() {
        // shared instance only, see getInstance()
    }

    public static c_2<Integer, String> getInstance() {
        return instance;
    }

}
