/*
 * Sends a byte array as a named data parameter in one call.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * A parameter of raw bytes.
 */
public class DataParam extends Param {
    private final byte[] _data;

    public DataParam(String name, byte[] data) {
        super(name);
        _data = data;
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendDataParam(getName(), _data);
        // Done runs before send returns, so the transaction counts the parameter as sent at once.
        done.run();
    }
}
