/*
 * One-method hook receiving the Android Application for setup at initialization.
 */
package com.valsalia.presentantion;

import android.app.Application;

public interface AppInitializer {
    void initialize(Application application);
}
