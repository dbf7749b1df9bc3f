package com.ixnotec.dragon.toolkit.cloudservices;

/**
 * A named parameter of a transaction's command.
 */
public abstract class Param {
    private final String _name;

    protected Param(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Sends the parameter through the command context; done is run once the whole parameter has been sent.
     */
    abstract void send(CommandContext context, Runnable done) throws Exception;

    /**
     * Stops sending (the transaction ended early).
     */
    void stop() {
    }
}
