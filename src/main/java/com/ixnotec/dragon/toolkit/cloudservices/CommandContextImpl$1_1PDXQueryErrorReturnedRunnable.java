/*
 * Runnable that unpacks a query error from either SDK variant and forwards its error code and
 * description to the transaction's current state on the calling thread.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryError;

class CommandContextImpl$1_1PDXQueryErrorReturnedRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXQueryErrorReturnedRunnable(CommandContextImpl commandContext2, Object error) {
        commandContext = commandContext2;
        _error = error;
    }

    private final Object _error;

    @Override public void run() {
        // _error is typed Object so one class serves both SDK variants; newCop() picks the cast,
        // so the object must come from the matching package or the cast throws ClassCastException.
        int error = (!commandContext._config.newCop() ? ((QueryError)_error).getError():
                                          ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryError)_error).getError());
        String description = (!commandContext._config.newCop() ? ((QueryError)_error).getDescription():
                                                          ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryError)_error).getDescription());
        LoggerOem.debug(commandContext ,"[LATCHK] PDX Query Error Returned: " + error + "(" + description + ")");
        commandContext._tran.currentState().queryError(error, description);
    }
}
