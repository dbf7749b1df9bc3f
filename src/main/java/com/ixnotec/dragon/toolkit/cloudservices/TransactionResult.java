package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A result the service returned for a transaction.
 */
public class TransactionResult {
    private final Data.Dictionary _contents;
    private final boolean _final;

    public TransactionResult(Data.Dictionary contents, boolean isFinal) {
        _contents = contents;
        _final = isFinal;
    }

    public Data.Dictionary getContents() {
        return _contents;
    }

    /**
     * @return whether this is the last result of the transaction
     */
    public boolean isFinal() {
        return _final;
    }
}
