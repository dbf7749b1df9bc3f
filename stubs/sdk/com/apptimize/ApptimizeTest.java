package com.apptimize;

/**
 * Stand-in for the Apptimize SDK (no registry serves it): a code-block test. baseline() is the
 * control; variants are public no-argument methods named variation1, variation2, ...
 */
public abstract class ApptimizeTest {

    public abstract void baseline();
}
