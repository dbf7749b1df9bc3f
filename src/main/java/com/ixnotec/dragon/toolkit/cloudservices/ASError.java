package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * An error of the authorization server: a code and, for HTTP errors, the server's text.
 */
public class ASError {
    private final int _code;
    private final String _text;

    public ASError(short code) {
        this(code, null);
    }

    public ASError(int code, String text) {
        _code = code;
        _text = text;
    }

    public int getCode() {
        return _code;
    }

    public String getText() {
        return _text;
    }

    @Override
    public String toString() {
        return "ASError[" + _code + (_text != null ? ", " + _text : "") + "]";
    }
}
