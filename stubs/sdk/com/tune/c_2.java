package com.tune;

/**
 * Stand-in for the Tune SDK (no registry serves it), under the obfuscated name its callers use:
 * the deferred deep link listener. a = a deep link was found, b = none could be had.
 */
public interface c_2 {

    void a(String deeplink);

    void b(String error);
}
