/*
 * Wraps one numeric reason code from the nested Reason table together with its message text, and
 * converts it to and from JSON that stores only the code. The constructor looks up the text by
 * using the code as an index into the table, so each constant's value must equal the position of
 * its message. createFromJSON range-checks the parsed code before constructing, so the text is
 * always rebuilt from the table rather than read from JSON.
 */
package com.ixnotec.dragon.toolkit.nvsl;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;

import org.json.JSONException;
import org.json.JSONObject;

public class NVSLError implements JSONCompliant {

    public static class Reason {
        public static final int CANCELED = 0;
        public static final int AUDIO_FRAMES_DROPPED = 1;
        public static final int NO_RESULT = 2;
        public static final int CANT_START = 3;
        public static final int FILE_ERROR = 4;
        public static final int LANGID_NOT_SUPPORTED = 5;
        public static final int NOT_INITIALIZED = 6;
        public static final int CONFIG_NOT_COMPATIBLE = 7;
        public static final int AUDIO_CHECK_ERROR = 8;
        public static final int AUDIO_INCONSISTENT = 9;
        public static final int MAX_AUDIO_NUM = 10;
        public static final int AUDIO_TOO_SHORT = 11;
        public static final int AUDIO_TOO_LONG = 12;
        public static final int AUDIO_TOO_SOFT = 13;
        public static final int AUDIO_TOO_LOUD = 14;
        public static final int AUDIO_TOO_NOISY = 15;
        public static final int SPEECH_TOO_SHORT = 16;
        public static final int SPEECH_TOO_LONG = 17;

        /**
         * Indexed by the reason constants above: entry 0 matches CANCELED and entry 17 matches
         * SPEECH_TOO_LONG, so adding a reason needs a constant and a text at the same position.
         */
        private static final String[] REASON_TEXTS = {
            "Identification canceled",
            "Audio frames dropped",
            "No identified result",
            "Can't start" ,
            "File error",
            "Language detection not supported",
            "NVSL is not initialized.",
            "Voiceprint config is not compatible with engine",
            "Audio check process error",
            "Audios are not consistent",
            "Max audio number is reached in voiceprint",
            "Audio information is too short",
            "Audio information is too long",
            "Audio information is too soft",
            "Audio information is too loud",
            "Audio information is too noisy",
            "Speech information is too short",
            "Speech information is too long"
        };
    }

    private static final String KEY_CODE = "code";
    private final int _code;
    private final String _reason;

    /**
     * A code outside 0 to 17 makes the array lookup throw ArrayIndexOutOfBoundsException; for
     * example, code 4 yields the text "File error".
     */
    NVSLError(int reasonCode) {
        _code = reasonCode;
        _reason = Reason.REASON_TEXTS[_code];
    }

    public int getReasonCode() {
        return _code;
    }

    public String getReason() {
        return _reason;
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut(KEY_CODE, _code);
        return json;
    }

    public static NVSLError createFromJSON(JSONObject json) throws JSONException {
        int n = json.getInt(KEY_CODE);
        // Rejects codes the table can't index, so a bad stored value surfaces as JSONException
        // rather than as an array index error in the constructor.
        if (n < 0 || n >= Reason.REASON_TEXTS.length) {
            throw new JSONException("Invalid code");
        }
        return new NVSLError(n);
    }

    @Override
    public String toString() { return _reason; }
}
