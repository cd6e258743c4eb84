// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, no longer served by any registry): the shared instance
// the app logs events to.
package com.crashlytics.android.answers;

public final class Answers {
    private static final Answers INSTANCE = new Answers();

    final SessionAnalyticsManager analyticsManager = new SessionAnalyticsManager();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        analyticsManager.record(event);
    }

    public void logLogin(LoginEvent event) {
        analyticsManager.record(event);
    }

    public void logSignUp(SignUpEvent event) {
        analyticsManager.record(event);
    }
}
