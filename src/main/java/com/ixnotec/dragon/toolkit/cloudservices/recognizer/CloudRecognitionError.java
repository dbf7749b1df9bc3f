/*
 * Wraps the transaction error of a failed recognition so that the recognizer's listener receives
 * it in its own type.
 */
package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;

/**
 * Why a cloud recognition failed; type 0 is a failed transaction.
 */
public class CloudRecognitionError {
    public static final int TYPE_TRANSACTION_ERROR = 0;

    private final TransactionError _transactionError;

    public CloudRecognitionError(TransactionError transactionError) {
        _transactionError = transactionError;
    }

    /**
     * This always returns TYPE_TRANSACTION_ERROR, whatever the wrapped error is, because that is
     * the only type defined.
     */
    public int getType() {
        return TYPE_TRANSACTION_ERROR;
    }

    public TransactionError getTransactionError() {
        return _transactionError;
    }
}
