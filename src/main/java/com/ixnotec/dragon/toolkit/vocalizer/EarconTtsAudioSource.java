package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.QueuingAudioSource;
import com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a sequence of spoken text and earcons as one stream. Each session's parts are queued on a
 * QueuingAudioSource that the internal sink reads from. Chunks and events are passed to the single
 * connected sink under this source's identity.
 */
public class EarconTtsAudioSource extends SingleSinkSource<AudioChunk>  {
        
        private AudioSink<AudioChunk> _connectedSink;
        private EarconTtsSession _currentEarconTtsSession;
        private final AudioType _audioType;
        private final AudioSink<AudioChunk> _internalSink;
        /**
         * Set once sourceClosed has been sent to the connected sink, so it goes out at most once
         * per session. start() resets it.
         */
        private boolean _closed;
        
        private class EarconTtsSession  {
            QueuingAudioSource<AudioChunk> _audioSourceQueue;
            boolean _isError;
            Listener _listener;
        }
        
        /**
         * Creates a new EarconTtsAudioSource of the specified audio type.
         * 
         * @param audioType
         *            the required audio type.
         */
        public EarconTtsAudioSource(AudioType audioType) {
            super(null);

            Checker.checkArgForNull("audioType", audioType);
            _closed = false;
            _audioType = audioType;
            _internalSink = new AudioSink<AudioChunk>(_mainThreadHandler) {

                @Override
                public void chunksAvailable(AudioSource<AudioChunk> source) {
                    // Events from any queue other than the current session's are not passed on.
                    if ((_connectedSink != null) && (_currentEarconTtsSession._audioSourceQueue == source)) {
                        _connectedSink.chunksAvailable(EarconTtsAudioSource.this);
                    }
                }

                @Override
                public void framesDropped(AudioSource<AudioChunk> source) {
                    if ((_connectedSink != null) && (_currentEarconTtsSession._audioSourceQueue == source)) {
                        _connectedSink.framesDropped(EarconTtsAudioSource.this);
                    }
                }
                
                @Override
                public void sourceClosed(AudioSource<AudioChunk> source) {
                    if ((_connectedSink != null) && (_currentEarconTtsSession._audioSourceQueue == source)) {
                        // Set before passing the event on, so a later stop() does not send
                        // sourceClosed again.
                        _closed = true;
                        _connectedSink.sourceClosed(EarconTtsAudioSource.this);
                    }
                }

            };
        }

        /**
         * Starts a new earcon tts session.
         * <p>
         * Only one session is supported at a time.
         * 
         * @param vocalizer
         *            a vocalizer from which tts parts will be generated.
         * @param earconTtsSession
         *            the string represents the text and earcon sequence.
         * @param earconTtsResourceMap
         *            the audio sources of the earcons, by earcon name.
         * @param listener
         *            a callback object for session results.
         */
        public void start(Vocalizer vocalizer, String earconTtsSession, Map<String,AudioSource<AudioChunk>> earconTtsResourceMap, Listener listener) {

            // Only one session at a time. stop() clears it, whether called directly, after a
            // failed generation or after a sink disconnect.
            Checker.checkState(this, _currentEarconTtsSession == null, "There is an ongoing session.");
            Checker.checkArgForNull("vocalizer", vocalizer);
            Checker.checkArgForNull("text", earconTtsSession);
            Checker.checkArgForNull("earconSourceMap", earconTtsResourceMap);

            // Parsing and type checks run before any state changes. An unknown earcon name or a
            // mismatched audio type therefore throws and leaves no session behind.
            List<EarconTtsPart> earconTtsPartList = this.buildEarconTtsParts(earconTtsSession,earconTtsResourceMap);
            this.validateAudioTypeConsistency(vocalizer,earconTtsPartList);

            QueuingAudioSource<AudioChunk> audioSourceQueue = new QueuingAudioSource<AudioChunk>(_audioType, true);
            _currentEarconTtsSession = new EarconTtsSession();
            _currentEarconTtsSession._listener = listener;
            _currentEarconTtsSession._audioSourceQueue = audioSourceQueue;
            _currentEarconTtsSession._isError = false;
            _internalSink.connectAudioSource(audioSourceQueue);
            final EarconTtsSession session = _currentEarconTtsSession;

            _closed = false;
            
            if (listener != null) {
                // Called before any part is queued, so it comes before all audio of the session.
                listener.onStarted(this);
            }

            // Parts are queued in the order they appear in the session string. Text parts start
            // TTS generation here; earcon sources are queued as given.
            for (EarconTtsPart earconTtsPart : earconTtsPartList) {
                AudioSource<AudioChunk> audioSource=null;
                if (earconTtsPart._text != null) {
                	/*
                	 * Only a failed generation is acted on: it marks the session
                	 * as failed and stops it.
                	 */
                    audioSource = vocalizer.generateTts(earconTtsPart._text, new Vocalizer.TtsListener(){
                        public void ttsStreamingFinished(String text, Object context,
                                Vocalizer vocalizer) {
                        }

                        public void ttsStreamingStarted(String text, Object context,
                                Vocalizer vocalizer) {
                        }

                        public void ttsGenerationFinished(String text, Object context,
                                Vocalizer vocalizer, boolean success) {
                            // The session check covers a callback arriving after stop() or for an
                            // earlier session. stop() is posted to the handler the internal sink was
                            // built with, rather than called from the TTS callback.
                            if(!success && _currentEarconTtsSession == session) {
                                session._isError = true;
                                _mainThreadHandler.post(new Runnable(){
                                    public void run() {
                                        if (_currentEarconTtsSession == session) {
                                            stop();
                                        }
                                    }
                                });
                            }
                        }

                        public void ttsGenerationStarted(String text, Object context,
                                Vocalizer vocalizer) {
                        }
                        
                    }, null);
                } else if (earconTtsPart._audioSource != null) {
                    audioSource = earconTtsPart._audioSource;
                }
                if (audioSource != null) {
                    audioSourceQueue.queue(audioSource);
                }
            }
        }

        /**
         * Stops the current session.
         */
        public void stop() {
            
            // Disconnecting first keeps the old queue's chunks from reaching the internal sink
            // while listeners are notified.
            _internalSink.disconnectAudioSource();
            if (_currentEarconTtsSession != null) {
                if (_currentEarconTtsSession._listener != null) {
                    // The listener gets exactly one of onError or onStopped per session. The
                    // session is then cleared, so a second stop() notifies no listener.
                    if (_currentEarconTtsSession._isError) {
                        _currentEarconTtsSession._listener.onError(this);
                    }
                    else {
                        _currentEarconTtsSession._listener.onStopped(this);
                    }
                }
                _currentEarconTtsSession = null;
            }
            
            // Skipped when the queue already reported its close, so the sink sees sourceClosed at
            // most once.
            if ((_connectedSink != null) && (!_closed)) {
                _connectedSink.sourceClosed(this);
                _closed = true;
            }
        }
        
        /**
         * This is overridden to retrieve the AudioChunk from the _audioSourceQueue.
         * 
         * @see com.ixnotec.dragon.toolkit.audio.sources.SingleSinkSource#getAudioChunk()
         */
        @Override
        protected AudioChunk getAudioChunk() {
            // With no session there is no data: null here and 0 from getChunksAvailable().
            return (_currentEarconTtsSession != null) ? _currentEarconTtsSession._audioSourceQueue.getAudioChunkForSink(_internalSink) : null;
        }
        
        @Override
        protected void onSinkConnected(AudioSink<AudioChunk> sink) {
            _connectedSink = sink;
        }

        @Override
        protected void onSinkDisconnected(AudioSink<AudioChunk> sink) {
            // Only the sink currently connected ends the session. Disconnecting it stops playback
            // and notifies the listener.
            if (_connectedSink == sink) {
                _connectedSink = null;
                stop();
            }
        }

        @Override
        public AudioType getAudioType() {
            return _audioType;
        }

        @Override
        public boolean isActive() {
            // True before the first start(), and after each start() until the stream closes.
            return !_closed;
        }

        @Override
        public int getChunksAvailable() {
            return (_currentEarconTtsSession != null) ? _currentEarconTtsSession._audioSourceQueue.getChunksAvailable() : 0;
        }
        
        private class EarconTtsPart {
            
            String _text;
            AudioSource<AudioChunk> _audioSource;

            EarconTtsPart(String text, AudioSource<AudioChunk> audioSource) {
                _text = text;
                _audioSource = audioSource;
            }

        }

        /**
         * Splits the session string into text and earcon parts. An earcon token is ESC, a
         * backslash, "earcon=", the name, then a backslash. For "Hi" ESC "\earcon=beep\there", the
         * parts are text "Hi", the source for "beep", then text "there". Adjacent tokens produce
         * no empty text part.
         */
        private List<EarconTtsPart> buildEarconTtsParts(String earconTtsSession, Map<String,AudioSource<AudioChunk>> earconSourceMap) {
            // parse out the earcon and text segments for later audio synthesis;
            // an ESC character followed by \earcon=earcon_name\ marks an earcon (earcon_name),
            // the text around the earcon tokens is spoken
            List<EarconTtsPart> earconTtsParts = new ArrayList<EarconTtsPart>();
            Matcher earconMatcher = Pattern.compile("\u001B\\\\(earcon)=([^\\\\]*)\\\\").matcher(earconTtsSession);
            int nextEarconSearchingOffset = 0;
            while (earconMatcher.find()) {
                // This is the text between the previous token's end and this token's start. It is
                // skipped when empty.
                if (earconMatcher.start() > nextEarconSearchingOffset) {
                    String precedingText = earconTtsSession.substring(nextEarconSearchingOffset, earconMatcher.start());
                    if (precedingText.length() > 0) {
                        earconTtsParts.add(new EarconTtsPart(precedingText, null));
                    }
                }
                final String earconName = earconMatcher.group(2);
                AudioSource<AudioChunk> earconSource = earconSourceMap.get(earconName);
                if (earconSource == null) {
                    //if no earcon resource, it should throw an illegal argument exception
                    throw new IllegalArgumentException(String
                            .format("No Audio Source provided for Earcon Name [%s].", earconName));
                }
                earconTtsParts.add(new EarconTtsPart(null, earconSource));
                nextEarconSearchingOffset = earconMatcher.end();
            }
            // An empty string, or one holding only earcons, adds no text part. The resulting list
            // may be empty, in which case nothing is queued.
            if (earconTtsSession.length() > nextEarconSearchingOffset) {
                String trailingText = earconTtsSession.substring(nextEarconSearchingOffset);
                if (trailingText.length() > 0) {
                    earconTtsParts.add(new EarconTtsPart(trailingText, null));
                }
            }
            return earconTtsParts;
        }

        private void validateAudioTypeConsistency(Vocalizer vocalizer,
                List<EarconTtsPart> earconTtsPartList) {
            // The vocalizer and every earcon source must match this source's audio type, since all
            // parts go into one queue created with that type.
            Checker.checkArgForCondition("Vocalizer", "a supported audio type", _audioType.equals(vocalizer.getAudioType()));
            for (EarconTtsPart part:earconTtsPartList) {
                if (part._audioSource != null) {
                    Checker.checkArgForCondition("Recorder Source", "a supported audio type",_audioType.equals(part._audioSource.getAudioType()));
                }
            }
            
        }

        /**
         * For notifying external objects of the progress or completion of tts generation activity.
         */
        public static interface Listener {
        	/**
        	 * Called when the streaming of speech has started.
        	 * @param source the audio source invoking this method.
        	 */
            void onStarted(EarconTtsAudioSource source);
            /**
             * Called when the streaming of speech has finished or been cancelled.
             * @param source the audio source invoking this method.
             */
            void onStopped(EarconTtsAudioSource source);
            /**
             * Called when errors occur during the streaming of speech.
             * @param source the audio source invoking this method.
             */
            void onError(EarconTtsAudioSource source);
        }
}
