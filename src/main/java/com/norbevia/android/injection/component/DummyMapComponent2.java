/*
 * Builds a component that injects DummyMapActivity, with the holder's current AppComponent2 as its
 * parent and a DummyMapModule wrapping the activity, so AppComponentHolder must be filled first.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.di.providers.DummyMapModule;
import com.norbevia.android.modules.common.map.dummy.DummyMapActivity;

public interface DummyMapComponent2 {

	void inject(DummyMapActivity dummyMapActivity);

	final class DummyMapComponentFactory {

		public static DummyMapComponent2 create(DummyMapActivity activity) {
			return DummyMapComponent.builder()
					.activityComponent(AppComponent2.AppComponentHolder.getInstance())
					.moduleComponent(new DummyMapModule(activity))
					.build();
		}
	}
}
