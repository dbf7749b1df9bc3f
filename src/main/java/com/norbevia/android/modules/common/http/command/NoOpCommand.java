/*
 * Response step whose execute ignores its arguments and has no effect.
 */
package com.norbevia.android.modules.common.http.command;

import com.norbevia.android.modules.common.http.error.CommandException;

/**
 * Response listener that does nothing.
 */
public class NoOpCommand implements CommandStep {

    @Override
    public void execute(String url, String body) throws CommandException {

    }
}
