package com.valsalia.sale.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The legacy app's application class. Its screens reach the running application through the static
 * accessors; an application that extends this class registers itself when it is constructed.
 */
public class App extends Application {
    private static App instance;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** Runs the action now on the main thread, or posts it there from any other thread. */
    public static void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
    private static int resumedActivities;

    /** An activity of the app came to the front. */
    public static void activityResumed() {
        resumedActivities++;
    }

    public static void activityPaused() {
        resumedActivities = Math.max(0, resumedActivities - 1);
    }

    /** Whether one of the app's activities is in front. */
    public static boolean isActivityVisible() {
        return resumedActivities > 0;
    }

    /** Runs the action on the main thread after what is already queued there. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Whether one of the app's activities is resumed (in front). */
    public static boolean isResumed() {
        return isActivityVisible();
    }
}
