/*
 * Holds the details of a failed transaction, which cannot change after construction: a category
 * from the TYPE_ constants, the error text, an optional prompt for the user, and a numeric code.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * Why a transaction failed.
 */
public class TransactionError {
    /**
     * Categories are plain ints from 0 to 5. The constructor does not check that a type is in this
     * range.
     */
    public static final int TYPE_CANCELLED = 0;
    public static final int TYPE_CONNECTION = 1;
    public static final int TYPE_RETRY = 2;
    public static final int TYPE_QUERY = 3;
    public static final int TYPE_UNKNOWN = 4;
    public static final int TYPE_SECURITY = 5;

    private final int _type;
    private final String _errorText;
    private final String _prompt;
    private final int _errorCode;

    public TransactionError(int type, String errorText, String prompt, int errorCode) {
        _type = type;
        _errorText = errorText;
        _prompt = prompt;
        _errorCode = errorCode;
    }

    /**
     * @return one of the TYPE_ constants
     */
    public int getType() {
        return _type;
    }

    public String getErrorText() {
        return _errorText;
    }

    /**
     * @return the text the service suggests telling the user, or null
     */
    public String getPrompt() {
        return _prompt;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    @Override
    public String toString() {
        // The prompt is left out, so two errors that differ only in their prompt print the same
        // text.
        return "TransactionError[type " + _type + ", code " + _errorCode + ", " + _errorText + "]";
    }
}
