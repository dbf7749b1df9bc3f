/*
 * An empty type with no fields or methods; it carries no data.
 */
package com.norbevia.android.modules.shortlist.model;

public class LastFeaturedPrice {
}
