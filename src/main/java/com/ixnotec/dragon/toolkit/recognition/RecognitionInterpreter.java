package com.ixnotec.dragon.toolkit.recognition;

import com.ixnotec.dragon.toolkit.cloudservices.DataParam;

import java.util.List;

/**
 * Turns recognition results of one kind into choices and phrases.
 */
public interface RecognitionInterpreter<T> {
    InterpretedRecognition getInterpretedResult(T result) throws InterpretException;

    /**
     * @return whether the result must be sent on to the cloud (adding the parameters to send to the list)
     */
    boolean processForCloud(T result, List<DataParam> dataParams);

    /**
     * @return the ids of the word lists the result says need uploading
     */
    List<String> getUpdateRequiredList(T result);
}
