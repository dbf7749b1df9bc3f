/*
 * Distinguishes typed destination entry from voice entry.
 */
package com.norbevia.android.modules.search.form.common.fragments;

public enum InputMode {
    KEYBOARD,
    VOICE
}
