package com.norbevia.android.modules.authentication.model.signout.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a sign-out; it succeeded unless an error is listed.
 */
public class SignOutResult {

    private List<String> errors = new ArrayList<String>();

    public List<String> getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean isSuccess() {
        return !hasErrors();
    }
}
