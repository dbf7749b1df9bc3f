/*
 * Bundles a recognition's choices with its gate confidence, wake-up timestamps, status and misc
 * logging. The raw JSON handed to LocalRecognitionResult is built from the choices, gate
 * confidence and wake-up status only, so the timestamps and misc logging are reached only through
 * the getters.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;
import com.ixnotec.dragon.toolkit.recognition.LocalRecognitionResult;

/**
 * The result of an Elvis recognition or wake-up: the choices, the gate confidence, the wake-up times (-1 when not
 * a wake-up) and status, and the engine's misc logging. Its raw form is a JSON object of the same.
 */
public class ElvisResult extends LocalRecognitionResult {
    private final ElvisNbestList _choices;
    private final int _gateConfidence;
    private final long _wakeupStart;
    private final long _wakeupEnd;
    private final long _wakeupCommandStart;
    private final long _wakeupCommandEnd;
    private final int _wakeupStatus;
    private final String _miscLogging;

    public ElvisResult(ElvisNbestList choices, int gateConfidence, long wakeupStart, long wakeupEnd, long wakeupCommandStart,
            long wakeupCommandEnd, int wakeupStatus, String miscLogging) {
        // The JSON must be built before the fields are set, because super comes first, so toJSON
        // is static and reads only its parameters; choices must not be null, since toJSON iterates
        // over them.
        super(toJSON(choices, gateConfidence, wakeupStatus));
        _choices = choices;
        _gateConfidence = gateConfidence;
        _wakeupStart = wakeupStart;
        _wakeupEnd = wakeupEnd;
        _wakeupCommandStart = wakeupCommandStart;
        _wakeupCommandEnd = wakeupCommandEnd;
        _wakeupStatus = wakeupStatus;
        _miscLogging = miscLogging;
    }

    private static JSONObject toJSON(ElvisNbestList choices, int gateConfidence, int wakeupStatus) {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        for (ElvisNbestList.Entry e : choices) {
            JSONObject c = new JSONObject();
            // The text is Entry.toString, for example "call home" for an entry with the phrases
            // "call" and "home".
            c.tryPut("text", e.toString());
            c.tryPut("constraint", e.getConstraint());
            c.tryPut("score", e.getScore());
            // The array follows list order, so the best choice comes first.
            array.tryPut(c);
        }
        json.tryPut("choices", array);
        json.tryPut("gate_confidence", gateConfidence);
        json.tryPut("wakeup_status", wakeupStatus);
        return json;
    }

    public ElvisNbestList getChoiceList() {
        return _choices;
    }

    public int getChoiceCount() {
        return _choices.size();
    }

    public int getGateConfidence() {
        return _gateConfidence;
    }

    public long getWakeupStartTimestamp() {
        return _wakeupStart;
    }

    public long getWakeupEndTimestamp() {
        return _wakeupEnd;
    }

    public long getWakeupCommandStartTimestamp() {
        return _wakeupCommandStart;
    }

    public long getWakeupCommandEndTimestamp() {
        return _wakeupCommandEnd;
    }

    public int getWakeupStatus() {
        return _wakeupStatus;
    }

    public String getMiscLogging() {
        return _miscLogging;
    }
}
