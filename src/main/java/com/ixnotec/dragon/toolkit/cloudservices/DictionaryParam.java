/*
 * Sends a data dictionary as a named parameter in one call.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A dictionary parameter.
 */
public class DictionaryParam extends Param {
    /**
     * Protected so the sequence parameters can send the same dictionary through their own context
     * calls.
     */
    protected final Data.Dictionary _dict;

    public DictionaryParam(String name, Data.Dictionary dict) {
        super(name);
        _dict = dict;
    }

    public Data.Dictionary getDictionary() {
        return _dict;
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendDictParam(getName(), _dict);
        // Done runs synchronously, so the next parameter follows without waiting.
        done.run();
    }
}
