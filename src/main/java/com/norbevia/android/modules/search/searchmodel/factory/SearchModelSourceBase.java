/*
 * Empty common supertype shared by the search model factories here.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

public abstract class SearchModelSourceBase {
}
