package com.ixnotec.speechkit;

/**
 * The kind of recognition asked of the service; toString gives the service's name for it.
 */
public enum RecognitionType {
    SEARCH("websearch");

    private final String _name;

    RecognitionType(String name) {
        _name = name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
