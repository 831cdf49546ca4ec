/*
 * Sets up class loading for GameHost and GameTestCase: Robolectric's configuration for each test
 * method, with the org.apache.http package left out of what it acquires.
 */
package com.nordelio.games.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric, with the SimpleDB client's own HTTP classes kept ahead of android-all's. */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> pTestClass) throws InitializationError {
		super(pTestClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod pMethod) {
		// Starts from the default configuration for the method, so only the exclusion differs;
		// without it Robolectric would load and instrument those classes itself.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(pMethod)).doNotAcquirePackage("org.apache.http").build();
	}
}
