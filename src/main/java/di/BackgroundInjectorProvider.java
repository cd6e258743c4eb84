package di;

import background.BackgroundInjector;

/**
 * Implemented by the application: background services cast the application context to it to
 * be injected.
 */
public interface BackgroundInjectorProvider {
    BackgroundInjector backgroundInjector();
}
