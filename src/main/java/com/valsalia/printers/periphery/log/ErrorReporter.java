package com.valsalia.printers.periphery.log;

import android.util.Log;

/**
 * Where the printers report the failures of their jobs (the queue shows the state; the cause
 * goes to the log).
 */
public final class ErrorReporter {
    private static final String TAG = "Printers";

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
