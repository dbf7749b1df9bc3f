package com.ixnotec.dragon.toolkit.grammar.content;

import com.ixnotec.dragon.toolkit.core.WordAction;

/**
 * Reads the full content of a platform source, one word at a time.
 */
public abstract class PlatformFullIterator {

    /**
     * @return the next word, or null at the end
     */
    public abstract WordAction next();

    public abstract void close();
}
