/*
 * Stores named string parameters in a map and copies every pair into a StringMap on request;
 * setting the same name twice keeps only the last value.
 */
package com.ixnotec.dragon.toolkit.edr.internal;

import com.ixnotec.dragon.toolkit.edr.EdrConfig;
import com.ixnotec.dragon.toolkit.edr.internal.jni.StringMap;

import java.util.HashMap;

public class EdrConfigImpl extends EdrConfig{
	
	private final HashMap<String,String> _settings = new HashMap<String,String>();
	
	@Override
	public void setParam(String name, String value) {
		this._settings.put(name, value);
	}
	
	
	protected StringMap getEDRSettingsMap(){
		// A new StringMap is built on each call, so later setParam calls don't change maps already
		// returned.
		StringMap map = new StringMap();
		
		for(String key : this._settings.keySet()){
			map.setValueForKey(key, this._settings.get(key));
		}
		
		return map;
	}

	public boolean isParamDefined(String name) {
		return this._settings.containsKey(name);
	}
	
}
