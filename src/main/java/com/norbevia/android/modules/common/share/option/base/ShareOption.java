/*
 * Share action split into a background prepare and a later launch, plus a name.
 */
package com.norbevia.android.modules.common.share.option.base;

public interface ShareOption {
    void prepare();
    void launch();
    String getName();
}
