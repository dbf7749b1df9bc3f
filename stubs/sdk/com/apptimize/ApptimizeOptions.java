package com.apptimize;

/**
 * Stand-in for the Apptimize SDK (no registry serves it): options handed to Apptimize.setup.
 */
public class ApptimizeOptions {

    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR, OFF
    }

    private LogLevel logLevel = LogLevel.INFO;

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
