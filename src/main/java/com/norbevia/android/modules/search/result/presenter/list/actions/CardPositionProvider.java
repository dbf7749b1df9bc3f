/*
 * Declares one accessor through which an implementer reports its integer card position.
 */
package com.norbevia.android.modules.search.result.presenter.list.actions;

public interface CardPositionProvider {
    int getCardPosition();
}
