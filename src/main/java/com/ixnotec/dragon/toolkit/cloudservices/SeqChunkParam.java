package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A dictionary sent as part of a sequence of parameters.
 */
public class SeqChunkParam extends DictionaryParam {

    public SeqChunkParam(String name, Data.Dictionary dict) {
        super(name, dict);
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendSeqChunkParam(getName(), _dict);
        done.run();
    }
}
