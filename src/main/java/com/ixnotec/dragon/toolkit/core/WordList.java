package com.ixnotec.dragon.toolkit.core;

import java.util.Iterator;

/**
 * A list of words that changes over time; iterators hand out all words or only the changes since the last accepted
 * state, and accepting an iterator's changes makes them the new accepted state.
 */
public abstract class WordList {

    /**
     * Iterates over word actions (add/remove) of a list.
     */
    public interface WordIterator extends Iterator<WordAction> {
        /**
         * Makes the actions returned so far part of the accepted state of the list.
         */
        void acceptChanges();

        /**
         * Forgets the actions returned; the accepted state stays as it was.
         */
        void discardChanges();

        /**
         * @return the checksum the list will have once the changes are accepted
         */
        int getChecksum();

        /**
         * @return the number of actions of the iterator
         */
        int getCount();
    }

    public abstract boolean fullUpdateRequired();

    public abstract int getAcceptedChecksum();

    public abstract WordIterator getFullIterator();

    public abstract WordIterator getModifiedIterator();
}
