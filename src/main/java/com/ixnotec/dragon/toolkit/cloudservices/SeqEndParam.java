package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A dictionary sent as part of a sequence of parameters.
 */
public class SeqEndParam extends DictionaryParam {

    public SeqEndParam(String name, Data.Dictionary dict) {
        super(name, dict);
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendSeqEndParam(getName(), _dict);
        done.run();
    }
}
