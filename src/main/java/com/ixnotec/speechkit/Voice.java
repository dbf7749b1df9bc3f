package com.ixnotec.speechkit;

/**
 * A voice of speech synthesis, by its name.
 */
public class Voice {
    private final String _name;

    public Voice(String name) {
        _name = name;
    }

    /**
     * @return the voice name
     */
    @Override
    public String toString() {
        return _name;
    }
}
