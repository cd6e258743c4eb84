// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, no longer served by any registry): records events until disabled.
package com.crashlytics.android.answers;

import android.util.Log;

public final class SessionAnalyticsManager {
    private volatile boolean enabled = true;

    void record(AnswersEvent<?> event) {
        if (enabled) Log.i("Answers", event.toString());
    }

    public void disable() {
        enabled = false;
    }
}
