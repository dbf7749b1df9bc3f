package com.exacttarget.etpushsdk.data;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): a cloud-page message of the
 * SDK's inbox, as the push receiver stored it.
 */
public class Message {

    private final String id;
    private final String subject;
    private final String url;
    private final long startDate;
    private boolean read;

    public Message(String id, String subject, String url, long startDate, boolean read) {
        this.id = id;
        this.subject = subject;
        this.url = url;
        this.startDate = startDate;
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
