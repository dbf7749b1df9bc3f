/*
 * Turns a marker type and a selection flag into a marker object of type E.
 */
package com.norbevia.android.modules.common.map.contracts;

public interface MarkerTypeFactory<E> {
    E create(MarkerType type, boolean isSelected);

}
