package com.ixnotec.dragon.toolkit.edr;

import com.ixnotec.dragon.toolkit.edr.internal.jni.StringMap;

/**
 * Settings of the EDR recognizer, by name.
 */
public abstract class EdrConfig {
    public abstract void setParam(String name, String value);

    protected abstract StringMap getEDRSettingsMap();

    public abstract boolean isParamDefined(String name);
}
