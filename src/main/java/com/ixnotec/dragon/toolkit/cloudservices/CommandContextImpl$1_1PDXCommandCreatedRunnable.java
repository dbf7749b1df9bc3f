/*
 * Runnable bound to a CommandContextImpl and a session id: run() logs the creation on the calling
 * thread, then posts a task to the context's _mainThreadHandler that calls
 * commandCreated(sessionId) on the transaction's current state.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

class CommandContextImpl$1_1PDXCommandCreatedRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXCommandCreatedRunnable(CommandContextImpl commandContext2, final String sessionId) {
        commandContext = commandContext2;
        _sessionId = sessionId;
    }

    final String _sessionId;

    @Override public void run() {
        LoggerOem.debug(commandContext ,"Command Created [" + commandContext._cmdName + "] session id [" + _sessionId + "]");
        commandContext._mainThreadHandler.post(new Runnable() {
            @Override public void run() {
                // The current state is looked up when the posted task runs, not when run() was
                // called.
                commandContext._tran.currentState().commandCreated(_sessionId);
            }
        });
    }
}
