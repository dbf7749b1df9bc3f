/*
 * Contract for one startup step: it receives a context and reports failure with InitException.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;

public interface StartupStep {

    void execute(Context context) throws InitException;

}
