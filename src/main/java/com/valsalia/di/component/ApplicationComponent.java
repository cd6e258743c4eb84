package com.valsalia.di.component;

import background.BackgroundInjector;

/**
 * Adds no methods of its own. Its inject method comes from BackgroundInjector.
 */
public interface ApplicationComponent extends BackgroundInjector {
}
