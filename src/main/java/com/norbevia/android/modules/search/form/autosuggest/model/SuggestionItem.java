/*
 * Empty shared base type, so header icons and text rows can be returned from one getItemAt.
 */
package com.norbevia.android.modules.search.form.autosuggest.model;

public class SuggestionItem {
}
