/*
 * Supplies a value from a call that may throw CommandException.
 */
package com.norbevia.android.modules.authentication.flow;

import com.norbevia.android.modules.common.http.error.CommandException;

public interface ThrowingSupplier<T> {

  T get() throws CommandException;
}
