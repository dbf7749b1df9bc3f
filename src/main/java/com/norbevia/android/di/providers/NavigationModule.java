/*
 * Creates a new NavigationFactory each time it is called.
 */
package com.norbevia.android.di.providers;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class NavigationModule {

	NavigationFactory provideNavigator() {
		return new NavigationFactory();
	}
}
