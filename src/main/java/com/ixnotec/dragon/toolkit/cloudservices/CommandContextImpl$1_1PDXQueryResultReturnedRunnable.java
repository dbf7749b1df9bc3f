/*
 * Runnable that logs an arriving query result, then posts a task to the context's main-thread
 * handler that converts the result to an NMTResult and hands it to the transaction's current
 * state.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryResult;

class CommandContextImpl$1_1PDXQueryResultReturnedRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXQueryResultReturnedRunnable(CommandContextImpl commandContext2, final Object result) {
        commandContext = commandContext2;
        _result = result;
    }

    final Object _result;

    @Override public void run() {
        LoggerOem.debug(commandContext ,"[LATCHK] PDX Query Result Returned");
        commandContext._mainThreadHandler.post(new Runnable() {
            @Override public void run() {
                // Conversion happens inside the posted task, on the handler's thread; the cast
                // follows newCop(), so _result must belong to the matching SDK variant.
                NMTResult result = (!commandContext._config.newCop() ?
                                    NMTResult.fromPdx((QueryResult)_result):
                                    NMTResult.fromPdx((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryResult)_result));
                commandContext._tran.currentState().queryResult(result);
            }
        });
    }
}
