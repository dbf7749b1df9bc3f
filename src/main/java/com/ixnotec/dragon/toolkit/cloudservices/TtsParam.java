package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A text-to-speech parameter: the service's audio for it goes to the sink.
 */
public class TtsParam extends DictionaryParam {
    private final NMTAudioSink _audioSink;

    public TtsParam(String name, Data.Dictionary dict, NMTAudioSink audioSink) {
        super(name, dict);
        _audioSink = audioSink;
    }

    @Override
    void send(CommandContext context, Runnable done) throws Exception {
        context.sendTTSParam(getName(), _dict, _audioSink);
        done.run();
    }
}
