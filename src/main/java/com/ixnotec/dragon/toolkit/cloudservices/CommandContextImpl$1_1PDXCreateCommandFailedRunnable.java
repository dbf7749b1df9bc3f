/*
 * Runnable that logs a command-creation failure with the context's current _cmdName and passes the
 * reason code to the transaction's current state directly on the calling thread, without posting
 * to the main-thread handler.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

class CommandContextImpl$1_1PDXCreateCommandFailedRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXCreateCommandFailedRunnable(CommandContextImpl commandContext2, final short reasonCode) {
        commandContext = commandContext2;
        _reasonCode = reasonCode;
    }

    private final short _reasonCode;

    @Override public void run() {
        LoggerOem.error(commandContext ,"Command Creation Failed [" + commandContext._cmdName + "]");
        commandContext._tran.currentState().createCommandFailed(_reasonCode);
    }
}
