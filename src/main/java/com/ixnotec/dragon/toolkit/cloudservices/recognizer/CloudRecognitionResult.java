package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.core.data.Data;

/**
 * A result of a cloud recognition.
 */
public class CloudRecognitionResult {
    private final Data.Dictionary _dictionary;
    private final boolean _final;

    public CloudRecognitionResult(Data.Dictionary dictionary, boolean isFinal) {
        _dictionary = dictionary;
        _final = isFinal;
    }

    public Data.Dictionary getDictionary() {
        return _dictionary;
    }

    /**
     * @return the result's "result_format", or null if it has none
     */
    public String getFormat() {
        Data.String format = _dictionary.getString("result_format");
        return format != null ? format.value : null;
    }

    public boolean isFinal() {
        return _final;
    }
}
