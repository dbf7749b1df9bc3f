package com.norbevia.android.modules.common.presenter.robospice.service;

import android.app.Application;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.CacheManager;

/**
 * Spice service running the app's requests. The requests are executed without cache keys, so the
 * cache manager holds no persisters.
 */
public class HotelsSpiceService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) {
        return new CacheManager();
    }

}
