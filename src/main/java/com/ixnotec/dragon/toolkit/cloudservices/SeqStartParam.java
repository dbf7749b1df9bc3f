package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A dictionary sent as part of a sequence of parameters.
 */
public class SeqStartParam extends DictionaryParam {

    public SeqStartParam(String name, Data.Dictionary dict) {
        super(name, dict);
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendSeqStartParam(getName(), _dict);
        done.run();
    }
}
