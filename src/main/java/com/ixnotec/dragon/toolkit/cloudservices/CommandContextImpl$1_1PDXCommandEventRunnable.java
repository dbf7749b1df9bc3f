package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

/**
 * Standalone form of the command-event callback. It logs on the calling thread, then posts
 * commandEvent to the context's main-thread handler.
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
        commandContext._mainThreadHandler.post(new Runnable() {
            @Override public void run() {
                commandContext._tran.currentState().commandEvent(_event);
            }
        });
    }
}
