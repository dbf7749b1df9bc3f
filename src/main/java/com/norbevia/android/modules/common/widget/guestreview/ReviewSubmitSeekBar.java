package com.norbevia.android.modules.common.widget.guestreview;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Seek bar answering a review question with a value from 0 to its maximum.
 */
public class ReviewSubmitSeekBar extends SeekBar {

    public ReviewSubmitSeekBar(Context context, int max) {
        super(context);
        setMax(max);
    }

    public int getValue() {
        return getProgress();
    }
}
