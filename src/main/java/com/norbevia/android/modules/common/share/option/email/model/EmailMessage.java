/*
 * Immutable pair of strings set once in the constructor; either may be null, since both are stored
 * without checks.
 */
package com.norbevia.android.modules.common.share.option.email.model;

/**
 * Subject and HTML content of a share email.
 */
public class EmailMessage {

    private final String subject;
    private final String content;

    public EmailMessage(String subject, String content) {
        this.subject = subject;
        this.content = content;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }
}
