/*
 * Callback that receives a subpage's result as a string code.
 */
package com.norbevia.android.modules.common.subpage;

public interface SubpageResultListener {

    void onResult(String resultCode);

}
