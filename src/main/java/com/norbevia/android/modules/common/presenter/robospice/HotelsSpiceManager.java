package com.norbevia.android.modules.common.presenter.robospice;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.logging.Logger;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

public class HotelsSpiceManager extends SpiceManager {
	public HotelsSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
		super(spiceServiceClass);

		// The library's log level follows Logger.assertLevel() only when
		// BooleanConstants.FALSE_VALUE is false.
		if(!BooleanConstants.FALSE_VALUE) {
			// configure the logging level of the library
			roboguice.util.temp.Ln.getConfig().setLoggingLevel(Logger.assertLevel());
		}
	}

}
