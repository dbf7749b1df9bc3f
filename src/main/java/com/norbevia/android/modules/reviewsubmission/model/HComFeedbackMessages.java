package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;

/**
 * The thank-you text of sent feedback.
 */
public class HComFeedbackMessages implements Serializable {

    private String thakYouText;

    public String getThakYouText() {
        return thakYouText;
    }
}
