// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics, no longer served by any registry): the
// breadcrumb log; entries go to the Android log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
