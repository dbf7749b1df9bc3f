/*
 * Base for config sources backed by bundled resources. The constructor resolves the Application
 * from the given context, keeps the resource-id-to-rule map and loads it through ResourceLoader
 * into an alias-keyed string map. getValue asks the subclass's handlesType whether the key's
 * category belongs to this cache and, if so, looks the key's alias up in that map; refresh
 * rebuilds the map from the same rules.
 */
package com.norbevia.android.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norbevia.android.config.ConfigCategory;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.ConfigSource;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.resource.rule.ResourceLoader;
import com.norbevia.android.storage.resource.rule.ResourceRule;

import java.util.Map;

public abstract class LocalValueCache implements ConfigSource {
	private Map<String, String> localValues;
	private Application application;
	private Map<Integer, ResourceRule> resourceRules;

	public LocalValueCache(Context applicationContext, Map<Integer, ResourceRule> resourceRules) {
		// A context that is not an Application is cast to Activity, so any other kind of context
		// throws ClassCastException here.
		if (applicationContext instanceof Application) {
			this.application = (Application) applicationContext;
		} else {
			this.application = ((Activity) applicationContext).getApplication();
		}
		this.resourceRules = resourceRules;
		loadValues(this.application, resourceRules);
	}

	@Override
	public Object getValue(ConfigKey key) {
		// Null covers two cases alike: a category this cache does not handle, and an alias absent
		// from the map.
		return handlesType(key.getCategory()) ? lookupLocalValue(key) : null;
	}

	/**
	 * Reloads the values from the resource files.
	 */
	@Override
	public void refresh() {
		loadValues(this.application, this.resourceRules);
	}

	public boolean isLoaded() {
		// True once loadValues has stored a non-null map, which the constructor attempts before
		// any caller can see the object.
		return localValues != null ? true : false;
	}

	protected Map<String, String> getValues() {
		return localValues;
	}

	protected abstract boolean handlesType(ConfigCategory category);

	private String lookupLocalValue(ConfigKey key) {
		// Lookup uses the key's alias, not the key object, so the resource entries must be named
		// by alias.
		String localValue = localValues.get(key.getAlias());
		if (localValue != null) {
			Logger.debugFormatted(this.getClass().getSimpleName(), "LOCAL value is used for key: %s = %s", key, localValue);
		}
		return localValue;
	}

	private void loadValues(Context appContext, Map<Integer, ResourceRule> resourceRules) {
		// Assigns a fresh map rather than merging, so an entry removed from the resources is gone
		// after the next refresh.
		localValues = new ResourceLoader(resourceRules).load(appContext);
	}
}
