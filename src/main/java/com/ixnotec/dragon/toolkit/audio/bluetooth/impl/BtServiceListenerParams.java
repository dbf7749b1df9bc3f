package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

/**
 * The arguments of a service listener call received through reflection.
 */
public class BtServiceListenerParams {
    public final Object[] params;

    public BtServiceListenerParams(Object[] params) {
        this.params = params;
    }
}
