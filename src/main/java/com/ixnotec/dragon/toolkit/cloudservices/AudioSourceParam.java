/*
 * Sends an audio parameter by attaching a private sink to the source and forwarding every chunk it
 * yields to the command context. Sending starts by announcing the parameter, then connects the
 * sink; the done callback runs only when the source closes. Since done rarely runs inside send,
 * Transaction treats this parameter as streaming and holds back the parameters after it until
 * then.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

/**
 * An audio parameter streamed from a source: every chunk is sent as it comes, and the parameter is complete when the
 * source closes.
 */
public class AudioSourceParam extends Param {
    private final AudioSource<AudioChunk> _source;
    private AudioSink<AudioChunk> _sink;

    public AudioSourceParam(String name, AudioSource<AudioChunk> source) {
        super(name);
        _source = source;
    }

    @Override
    void send(final CommandContext context, final Runnable done) throws Exception {
        // The parameter is announced before the sink connects, so the announcement precedes the
        // first chunk.
        context.sendAudioParam(getName());
        _sink = new AudioSink<AudioChunk>(null) {
            // Set on the first close so that chunks and the final marker are sent at most once.
            private boolean _closed;

            @Override
            public void chunksAvailable(AudioSource<AudioChunk> source) {
                AudioChunk chunk;
                // Drains every chunk the source has ready; a null chunk ends the loop until the
                // next notification.
                while (!_closed && (chunk = source.getAudioChunkForSink(this)) != null) {
                    try {
                        // A failed chunk is logged and skipped; the loop goes on with the next
                        // one.
                        context.sendAudioForParam(getName(), chunk, false);
                    } catch (Exception e) {
                        LoggerOem.error(AudioSourceParam.this, "Unable to send audio", e);
                    }
                }
            }

            @Override
            public void framesDropped(AudioSource<AudioChunk> source) {
            }

            @Override
            public void sourceClosed(AudioSource<AudioChunk> source) {
                if (!_closed) {
                    // Chunks still waiting are sent before the parameter is ended.
                    chunksAvailable(source);
                    _closed = true;
                    // The sink detaches before the final marker, so nothing more reaches
                    // chunksAvailable.
                    disconnectAudioSource();
                    try {
                        // A null chunk with isFinal set marks the end of this parameter's audio.
                        context.sendAudioForParam(getName(), null, true);
                    } catch (Exception e) {
                        LoggerOem.error(AudioSourceParam.this, "Unable to end audio", e);
                    }
                    // Lets the transaction move on to its next parameter.
                    done.run();
                }
            }
        };
        _sink.connectAudioSource(_source);
    }

    @Override
    void stop() {
        // Null when send never ran; otherwise detaches the sink so no more audio is sent.
        if (_sink != null) {
            _sink.disconnectAudioSource();
        }
    }
}
