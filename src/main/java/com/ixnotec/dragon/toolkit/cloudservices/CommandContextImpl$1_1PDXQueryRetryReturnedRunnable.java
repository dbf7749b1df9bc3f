/*
 * Runnable that unpacks a query retry from either SDK variant, logs its cause and name, and passes
 * the prompt and name to the transaction's current state on the calling thread.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.nmsp.client.sdk.components.resource.nmas.QueryRetry;

class CommandContextImpl$1_1PDXQueryRetryReturnedRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXQueryRetryReturnedRunnable(CommandContextImpl commandContext2, final Object retry) {
        commandContext = commandContext2;
        _retry = retry;
    }

    private final Object _retry;

    @Override public void run() {
        // Each value is read through the cast chosen by newCop(), so _retry must be a QueryRetry
        // from the matching SDK package or a ClassCastException results.
        int cause = (!commandContext._config.newCop() ? ((QueryRetry)_retry).getCause():
                                          ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getCause());
        String prompt = (!commandContext._config.newCop() ? ((QueryRetry)_retry).getPrompt():
                                              ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getPrompt());
        String name = (!commandContext._config.newCop() ? ((QueryRetry)_retry).getName():
                                           ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.QueryRetry)_retry).getName());
        LoggerOem.debug(commandContext ,"[LATCHK] PDX Query Retry Returned: " + cause + "(" + name + ")");
        // The cause code is only logged; the state receives just the prompt and the name.
        commandContext._tran.currentState().queryRetry(prompt, name);
    }
}
