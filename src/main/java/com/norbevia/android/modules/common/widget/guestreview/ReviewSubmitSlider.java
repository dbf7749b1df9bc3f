package com.norbevia.android.modules.common.widget.guestreview;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Slider answering a review question with a score from 1 to 5.
 */
public class ReviewSubmitSlider extends SeekBar {

    private static final int MIN_SCORE = 1;
    private static final int MAX_SCORE = 5;

    public ReviewSubmitSlider(Context context) {
        super(context);
        setMax(MAX_SCORE - MIN_SCORE);
    }

    public int getValue() {
        return getProgress() + MIN_SCORE;
    }
}
