package com.norbevia.android.modules.hotel.reviewsubmit.listener;

/**
 * Interface definition for a callback to be invoked when an answer is selected or cleared.
 */
public interface OnAnswerSelectedListener {
    /**
     * Callback method to be invoked when the enabling answer is chosen.
     *
     * @param answerId
     *            The identifier of the question that depends on the answer.
     */
    void onAnswerSelected(String answerId);

    /**
     * Callback method to be invoked when another answer is chosen.
     *
     * @param answerId
     *            The identifier of the question that depends on the answer.
     */
    void onAnswerCleared(String answerId);
}
