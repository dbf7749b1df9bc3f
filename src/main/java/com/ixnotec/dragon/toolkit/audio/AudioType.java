/*
 * Describes audio by encoding and sampling rate, converts between sample counts and milliseconds,
 * and writes and reads JSON by encoding name and frequency. Equality and hashing use only encoding
 * and frequency, so sse never affects them. fromJSON returns the shared constants for the known
 * combinations and a new instance for any other.
 */
package com.ixnotec.dragon.toolkit.audio;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

/**
 * Encoding and sampling rate of audio.
 */
public class AudioType implements JSONCompliant {
    private static final String KEY_ENCODING = "encoding";
    private static final String KEY_FREQUENCY = "frequency";

    public enum Encoding {
        UNKNOWN,
        PCM_16
    }

    public static final AudioType UNKNOWN = new AudioType(Encoding.UNKNOWN, 0);
    public static final AudioType PCM_16k = new AudioType(Encoding.PCM_16, 16000);
    public static final AudioType PCM_22k = new AudioType(Encoding.PCM_16, 22050);

    public final Encoding encoding;
    public final int frequency;
    /**
     * Speech signal enhancement settings handed to the engines with the audio; none by default.
     */
    public final byte[] sse;

    public AudioType(Encoding encoding, int frequency) {
        this.encoding = encoding;
        this.frequency = frequency;
        this.sse = null;
    }

    /**
     * @return the duration in milliseconds of the given number of samples
     */
    public int getDuration(int sampleCount) {
        // The count is widened to long before multiplying so large counts cannot overflow int. A
        // zero rate, as in UNKNOWN, gives 0 instead of dividing by zero; 22050 samples at 22050 Hz
        // give 1000.
        return frequency == 0 ? 0 : (int) ((long) sampleCount * 1000 / frequency);
    }

    /**
     * @return the number of samples in the given number of milliseconds
     */
    public int getSampleCount(int durationMs) {
        // The result is truncated, so 10 ms at 22050 Hz gives 220 samples, not 220.5.
        return (int) ((long) durationMs * frequency / 1000);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioType)) {
            return false;
        }
        AudioType other = (AudioType) o;
        return encoding == other.encoding && frequency == other.frequency;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal types always hash alike.
        return 31 * encoding.hashCode() + frequency;
    }

    @Override
    public String toString() {
        return encoding + "/" + frequency;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.tryPut(KEY_ENCODING, encoding.name());
        json.tryPut(KEY_FREQUENCY, frequency);
        return json;
    }

    public static AudioType fromJSON(org.json.JSONObject json) throws JSONException {
        // Encoding.valueOf throws IllegalArgumentException for an unrecognised name, and the
        // getters throw JSONException when a key is missing.
        Encoding encoding = Encoding.valueOf(json.getString(KEY_ENCODING));
        int frequency = json.getInt(KEY_FREQUENCY);
        // Any UNKNOWN encoding maps to the UNKNOWN constant, whatever frequency was stored.
        if (encoding == Encoding.UNKNOWN) {
            return UNKNOWN;
        }
        if (encoding == Encoding.PCM_16 && frequency == 16000) {
            return PCM_16k;
        }
        if (encoding == Encoding.PCM_16 && frequency == 22050) {
            return PCM_22k;
        }
        return new AudioType(encoding, frequency);
    }
}
