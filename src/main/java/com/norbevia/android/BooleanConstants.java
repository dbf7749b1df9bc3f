/*
 * Shared boxed Boolean constants, autoboxed from the primitive literals.
 */
package com.norbevia.android;

public final class BooleanConstants
{
  public static final Boolean FALSE_VALUE = false;
  public static final Boolean TRUE_VALUE = true;
}
