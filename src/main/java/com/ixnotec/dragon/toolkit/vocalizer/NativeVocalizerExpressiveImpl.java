/*
 * Wraps a native text-to-speech engine, loaded from the "dmt_vex" library, behind the
 * NativeVocalizer interface. init optionally picks a voice from installed models matching the
 * language and gender, creates a native handle and maps its reported frequency to a PCM_16
 * AudioType. speak then sizes a per-utterance sample buffer from msPerChunk. The engine calls back
 * through OutputDeviceListener into notify, which gathers samples and markers and hands fixed-size
 * AudioChunks to the SpeakListener. All methods share the handle in _vocalizer, where zero means
 * no engine, and destroy releases loaded resources before the handle itself.
 */
package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.TtsMarker;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NativeVocalizerExpressiveImpl implements NativeVocalizer {
    /**
     * Stays true unless System.loadLibrary throws UnsatisfiedLinkError in the static initializer
     * below; it is package-visible, so other code in the package can read it.
     */
    static boolean LOAD_LIBRARY_SUCCESS;
    private AudioType _audioType;
    private String _text;
    /**
     * Native engine handle; zero means none, and every engine call below is guarded on it.
     */
    private long _vocalizer;
    /**
     * Capacity is one chunk's worth of samples; _outputBufferFilledLen counts how many are written
     * since the last chunk was formed.
     */
    private short[] _outputBuffer;
    private int _outputBufferFilledLen;
    private int _outputBufferTargetLen;
    private SpeakListener _listener;
    /**
     * Markers gathered since the last chunk was formed; they refer to positions in _text.
     */
    private ArrayList<TtsMarker> _markers;
    private final FileManager _fileManager;
    /**
     * Maps a resource path to its native handle, so a path can't be loaded twice and destroy can
     * release every loaded resource.
     */
    private final HashMap<String, Long> _resources;

    static {
        LOAD_LIBRARY_SUCCESS = true;
        try {
            System.loadLibrary("dmt_vex");
        }
        catch (UnsatisfiedLinkError e) {
            LoggerOem.debug(NativeVocalizerExpressiveImpl.class, "Failed to load native VEX library.");
            NativeVocalizerExpressiveImpl.LOAD_LIBRARY_SUCCESS = false;
        }
    }

    NativeVocalizerExpressiveImpl(final FileManager filemanager) {
        super();
        this._fileManager = filemanager;
        this._resources = new HashMap<String, Long>();
    }

    public boolean listAvailableModels(final List<VocalizerModelJni> modelsOut) {
        // Succeeds only when the native call returns 0 (Status.OK).
        return this.getVocalizerModels(this._fileManager, modelsOut) == 0;
    }

    public AudioType init(final String language, final String voice, final int freqKhz, final int gender) {
        String foundVoice = null;
        // Destroying first keeps a re-init from leaking the previous handle and its resources.
        // Clearing _audioType makes any failure below return null.
        this.destroy();
        this._audioType = null;
        LoggerOem.info(this, "DEBUG_ADR: init: " + language + " - " + voice + " - " + freqKhz + " - " + gender);
        // Look for an installed model matching the language and gender; its voice overrides the requested one
        if (language != null && gender != 0) {
            // Gender 1 maps to "male" and any other nonzero value maps to "female"; 0 skips the
            // model search entirely.
            final String genderString = (gender == 1) ? "male" : "female";
            final List<VocalizerModelJni> models = new ArrayList<VocalizerModelJni>();
            if (this.getVocalizerModels(this._fileManager, models) == 0) {
                for (final VocalizerModelJni model : models) {
                    if (model.language.equalsIgnoreCase(language) && model.gender.equalsIgnoreCase(genderString)) {
                        foundVoice = model.voice;
                        break;
                    }
                }
            }
        }
        // An engine is created only when a language or a voice is non-empty; otherwise the method
        // returns null.
        if ((language != null && language.length() > 0) || (voice != null && voice.length() > 0)) {
            // Single-element array used as an out parameter for the new handle.
            final long[] vocalizerOut = new long[1];
            final int status = this.vocalizerCreate(vocalizerOut, this._fileManager, language, (foundVoice == null) ? voice : foundVoice, freqKhz, new OutputDeviceListener() {
                @Override
                public void notify(final short[] data, final long[] markersInfo, final boolean end) {
                    NativeVocalizerExpressiveImpl.this.notify(data, markersInfo, end);
                }
            });
            // Failure leaves _vocalizer at zero, since destroy already cleared it, and leaves
            // _audioType null.
            if (status != 0 || vocalizerOut[0] == 0L) {
                LoggerOem.error(this, "Unable to create native Vocalizer (error status = " + status + ").");
            }
            else {
                this._vocalizer = vocalizerOut[0];
                // The engine reports a rounded kHz value: 11 and 22 stand for 11025 and 22050 Hz.
                // Any other value destroys the fresh handle, so init returns null.
                switch (this.vocalizerGetAudioFrequency(this._vocalizer)) {
                    case 8: {
                        this._audioType = new AudioType(AudioType.Encoding.PCM_16, 8000);
                        break;
                    }
                    case 11: {
                        this._audioType = new AudioType(AudioType.Encoding.PCM_16, 11025);
                        break;
                    }
                    case 16: {
                        this._audioType = new AudioType(AudioType.Encoding.PCM_16, 16000);
                        break;
                    }
                    case 22: {
                        this._audioType = new AudioType(AudioType.Encoding.PCM_16, 22050);
                        break;
                    }
                    default: {
                        LoggerOem.error(this, "Unable to create native Vocalizer (invalid model frequency).");
                        this.vocalizerDestroy(this._vocalizer);
                        this._vocalizer = 0L;
                        break;
                    }
                }
            }
        }
        return this._audioType;
    }

    public boolean speak(final String text, final boolean ssml, final int speed, final int pitch, final int volume, final int msPerChunk, final SpeakListener listener) {
        // Returns false when there is no engine or when native speak returns nonzero. Buffer state
        // is reset on every call, so leftovers from an earlier utterance are dropped.
        if (this._vocalizer != 0L) {
            this._text = text;
            this._listener = listener;
            this._outputBufferFilledLen = 0;
            this._outputBufferTargetLen = this._audioType.getSampleCount(msPerChunk);
            // Buffer length equals getSampleCount(msPerChunk), so every chunk that notify emits
            // for a full buffer has exactly that many samples.
            this._outputBuffer = new short[this._outputBufferTargetLen];
            this._markers = new ArrayList<TtsMarker>();
            LoggerOem.debug(this, "Output buffer target length = " + this._outputBufferTargetLen);
            if (this.vocalizerSpeak(this._vocalizer, text, ssml, speed, pitch, volume, msPerChunk) == 0) {
                return true;
            }
        }
        return false;
    }

    public void cancel() {
        // Does nothing when no engine exists.
        if (this._vocalizer != 0L) {
            this.vocalizerCancel(this._vocalizer);
        }
    }

    public void destroy() {
        if (this._vocalizer != 0L) {
            // Resources are released with the still-valid handle before vocalizerDestroy;
            // reversing the order would pass a destroyed handle.
            for (final Map.Entry<String, Long> entry : this._resources.entrySet()) {
                this.vocalizerReleaseResource(this._vocalizer, entry.getValue());
            }
            this._resources.clear();
            this.vocalizerDestroy(this._vocalizer);
            this._vocalizer = 0L;
        }
    }

    public boolean loadResource(final String path, final String mimeType) {
        boolean retVal = true;
        // Returns false for an already loaded path, a missing engine or a native failure; only a
        // successful load is recorded in the map.
        if (!this._resources.containsKey(path)) {
            if (this._vocalizer != 0L) {
                final long[] resource = new long[1];
                final int status = this.vocalizerLoadResource(this._vocalizer, path, mimeType, resource);
                if (status != 0 || resource[0] == 0L) {
                    LoggerOem.warn(this, "Unable to load resource (error status = " + status + ").");
                    retVal = false;
                }
                else {
                    this._resources.put(path, resource[0]);
                }
            }
            else {
                retVal = false;
            }
        }
        else {
            LoggerOem.warn(this, "This resource is already loaded.");
            retVal = false;
        }
        return retVal;
    }

    public void releaseResource(final String path) {
        if (this._vocalizer != 0L) {
            // Removing from the map before releasing means a second call for the same path only
            // logs a warning. Without an engine the map is left untouched.
            final Long resource = this._resources.remove(path);
            if (resource != null) {
                this.vocalizerReleaseResource(this._vocalizer, resource);
            }
            else {
                LoggerOem.warn(this, "The vocalizer resource was never loaded or has already been released: " + path);
            }
        }
    }

    public void enableVocalizerVerboseLogging(final boolean verbose) {
        this.vocalizerEnableVerboseLogging(verbose);
    }

    private void notify(final short[] data, final long[] markersInfo, final boolean end) {
        // Fills the buffer from data until it is full. Example: capacity 4, 3 already filled and 3
        // new samples. data[0] fills the buffer, then at i=1 interrupted is set and lastCopiedPos
        // is 1. The chunk of 4 is formed, and data[1..2] are copied into the emptied buffer,
        // filled 2. If end is true, a final 2-sample chunk follows.
        boolean interrupted = false;
        int lastCopiedPos = 0;
        if (data != null) {
            for (int i = 0; i < data.length && !interrupted; ++i) {
                if (this._outputBufferFilledLen < this._outputBuffer.length) {
                    this._outputBuffer[this._outputBufferFilledLen] = data[i];
                    ++this._outputBufferFilledLen;
                }
                else {
                    interrupted = true;
                    lastCopiedPos = i;
                }
            }
        }
        if (markersInfo != null) {
            for (int i = 0; i < markersInfo.length; ++i) {
                // Indices 2 and 3 are MarkerInfo.SRC_POS and SRC_TEXT_LEN. Zero-length markers and
                // duplicates by TtsMarker equality are dropped.
                final int start = this.vocalizerGetMarkerValue(markersInfo[i], 2);
                final int len = this.vocalizerGetMarkerValue(markersInfo[i], 3);
                final TtsMarker marker = new TtsMarker(this._text, start, len);
                if (marker.len > 0 && !this._markers.contains(marker)) {
                    this._markers.add(marker);
                }
            }
        }
        // Emit a chunk when the buffer is full or synthesis has ended, then carry over the samples not yet copied
        if (interrupted || end) {
            AudioChunk chunk = getAudioChunk(this._audioType, this._outputBuffer, this._outputBufferFilledLen, filter(this._markers));
            this._outputBufferFilledLen = 0;
            // Markers go only with the chunk just formed; chunks built from the remaining samples
            // of this call carry none.
            this._markers.clear();
            if (data != null) {
                for (int j = lastCopiedPos; j < data.length; ++j) {
                    // When the remaining data overflows the buffer again, the pending chunk is
                    // delivered and a new full one is formed. Delivery lags one chunk behind, so
                    // the last one formed can carry the end flag.
                    if (this._outputBufferFilledLen == this._outputBuffer.length) {
                        if (this._listener != null) {
                            this._listener.onNewChunk(chunk, false);
                        }
                        chunk = getAudioChunk(this._audioType, this._outputBuffer, this._outputBufferFilledLen, filter(this._markers));
                        this._outputBufferFilledLen = 0;
                    }
                    this._outputBuffer[this._outputBufferFilledLen] = data[j];
                    ++this._outputBufferFilledLen;
                }
            }
            if (this._listener != null) {
                // Without end, the leftover samples stay buffered for the next callback. With end
                // and no interruption, this chunk holds everything. With end after an
                // interruption, the leftovers go out as a separate final chunk flagged true.
                this._listener.onNewChunk(chunk, end && !interrupted);
                if (end && interrupted) {
                    this._listener.onNewChunk(getAudioChunk(this._audioType, this._outputBuffer, this._outputBufferFilledLen, filter(this._markers)), true);
                }
            }
        }
    }

    private static AudioChunk getAudioChunk(final AudioType audioType, final short[] data, final int length, final List<TtsMarker> markers) {
        // Copies only the first length samples into a new array, so later writes to the shared
        // buffer don't change the chunk.
        LoggerOem.verbose(NativeVocalizerAutomotiveImpl.class, "getAudioChunk() length = " + length);
        final short[] trimmedSample = new short[length];
        System.arraycopy(data, 0, trimmedSample, 0, trimmedSample.length);
        return new AudioChunk(audioType, trimmedSample, markers.toArray(new TtsMarker[0]));
    }

    private static List<TtsMarker> filter(final List<TtsMarker> markers) {
        // Keeps a marker only if it ends before the next one starts, and always keeps the last
        // one. Example: (0,5), (3,4), (10,2): 0+5 is not below 3, so it is dropped; 3+4=7 is below
        // 10, so it is kept; the last is kept.
        final ArrayList<TtsMarker> filteredMarkers = new ArrayList<TtsMarker>();
        for (int i = 0; i < markers.size(); ++i) {
            final TtsMarker cur = markers.get(i);
            final TtsMarker next = (i < markers.size() - 1) ? markers.get(i + 1) : null;
            if (next == null || cur.start + cur.len < next.start) {
                filteredMarkers.add(cur);
            }
        }
        return filteredMarkers;
    }

    public native void vocalizerEnableVerboseLogging(final boolean p0);

    public native int getVocalizerModels(final FileManager p0, final List<VocalizerModelJni> p1);

    public native int vocalizerCreate(final long[] p0, final FileManager p1, final String p2, final String p3, final int p4, final OutputDeviceListener p5);

    public native int vocalizerSpeak(final long p0, final String p1, final boolean p2, final int p3, final int p4, final int p5, final int p6);

    public native void vocalizerCancel(final long p0);

    public native void vocalizerDestroy(final long p0);

    public native int vocalizerGetAudioFrequency(final long p0);

    /**
     * notify passes MarkerInfo indices as p1 to read one field of a marker.
     */
    public native int vocalizerGetMarkerValue(final long p0, final int p1);

    public native int vocalizerLoadResource(final long p0, final String p1, final String p2, final long[] p3);

    public native void vocalizerReleaseResource(final long p0, final long p1);

    /**
     * 0 is the value every status check in this class treats as success.
     */
    public class Status
    {
        public static final int OK = 0;
        public static final int OOM = 1;
        public static final int INVALID_MODEL = 2;
        public static final int FILE_ERROR = 3;
        public static final int OTHER_ERROR = 4;
    }

    public class MarkerInfo
    {
        public static final int MRK_INFO = 0;
        public static final int MRK_TYPE = 1;
        public static final int SRC_POS = 2;
        public static final int SRC_TEXT_LEN = 3;
        public static final int DEST_POS = 4;
        public static final int DEST_LEN = 5;
        public static final int PHONEME = 6;
        public static final int MRK_ID = 7;
        public static final int PARAM = 8;
    }

    /**
     * Native callback carrying a block of samples, the handles of markers reached and whether
     * synthesis has ended.
     */
    public interface OutputDeviceListener
    {
        void notify(final short[] p0, final long[] p1, final boolean p2);
    }
}
