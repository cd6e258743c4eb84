package com.valsalia.presentantion;

/**
 * Implemented by the application: screens cast the application context to it to reach the view
 * injector. Screens ask for the one injector under several names; they all return the same
 * AppComponent.
 */
public interface ViewInjectorProvider extends AppComponentProvider {

    default AppComponent getInjector() {
        return getAppComponent();
    }

    default AppComponent injector() {
        return getAppComponent();
    }

    default AppComponent getViewInjector() {
        return getAppComponent();
    }

    default AppComponent viewInjector() {
        return getAppComponent();
    }

    default AppComponent getViewComponent() {
        return getAppComponent();
    }

    default AppComponent applicationComponent() {
        return getAppComponent();
    }
}
