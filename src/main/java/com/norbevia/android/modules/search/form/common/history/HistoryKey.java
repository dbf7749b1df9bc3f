/*
 * Names the flag keys kept in the search history's Bundle; each key, also returned by toString, is
 * this package's name, a dot and the constant name.
 */
package com.norbevia.android.modules.search.form.common.history;

public enum HistoryKey {
    CDS_SEARCH, CDS_SEARCH_REPORTED, CHECK_IN_METHOD, CHECK_IN_METHOD_REPORTED, VOICE_SEARCH_REPORTED;

    public String getKey() {
        return HistoryKey.class.getPackage().getName() + "." + name();
    }
    
    @Override
    public String toString() {
        return getKey();
    }
}
