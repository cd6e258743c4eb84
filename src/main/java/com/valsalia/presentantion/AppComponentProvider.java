/*
 * Supplies the AppComponent whose inject overloads fill screen classes' members.
 */
package com.valsalia.presentantion;

public interface AppComponentProvider {

    AppComponent getAppComponent();
}
