package com.valsalia.presentantion;

/**
 * Implemented by the application: screens cast the application context to it to reach the view
 * injector, the AppComponent ({@code appComponent} / {@code getAppComponent()}).
 */
public interface ViewInjectorProvider extends AppComponentProvider {
}
