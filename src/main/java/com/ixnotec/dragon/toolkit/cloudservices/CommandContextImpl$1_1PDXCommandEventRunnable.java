package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

/**
 * Passes the event straight to the current transaction state on the calling thread, without
 * posting.
 */
class CommandContextImpl$1_1PDXCommandEventRunnable implements Runnable {
    final CommandContextImpl commandContext;

    CommandContextImpl$1_1PDXCommandEventRunnable(CommandContextImpl commandContext2, final short event) {
        commandContext = commandContext2;
        _event = event;
    }

    private final short _event;

    @Override public void run() {
        LoggerOem.debug(commandContext ,"[LATCHK] Command Event: " + _event);
        commandContext._tran.currentState().commandEvent(_event);
    }
}
