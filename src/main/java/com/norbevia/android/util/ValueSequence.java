package com.norbevia.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Retry policy of a server call: one timeout (ms, 0 = no limit) per attempt. It holds two
 * attempts; setTimeout fills the attempts in order, setMaxRetries limits how many are made.
 */
public class ValueSequence {

    private final List<Integer> values = new ArrayList<>(Arrays.asList(0, 0));
    private int nextTimeout;
    private int maxRetries = values.size() - 1;

    /**
     * Sets the timeout of the next attempt that has none set yet; further calls are ignored.
     */
    public void setTimeout(Integer timeout) {
        if (nextTimeout < values.size()) {
            values.set(nextTimeout++, timeout);
        }
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /**
     * @return the number of attempts
     */
    public int size() {
        return Math.min(values.size(), maxRetries + 1);
    }

    public List<Integer> getValues() {
        return values;
    }
}
