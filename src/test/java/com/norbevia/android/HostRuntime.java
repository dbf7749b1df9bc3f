package com.norbevia.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The part of Android's runtime that is in place before an app starts: the default handler of
 * uncaught exceptions, which Android installs in every app process. The app's crash reporter
 * (ACRA, silent mode) reports a crash and then hands it on to that handler; with none, it ends
 * the process itself, which here is the whole test run. This one prints the exception as the
 * JVM does. Registered for every run as a surefire listener (pom.xml).
 */
public class HostRuntime extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            exception.printStackTrace();
        });
    }
}
