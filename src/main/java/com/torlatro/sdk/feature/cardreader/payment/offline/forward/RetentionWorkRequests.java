/*
 * Creates WorkManager requests for RetentionPeriodWorker: a one-time request with no constraints
 * or delay, and a periodic one that repeats every two hours. Neither request carries a tag or
 * input data.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import java.util.concurrent.TimeUnit;

public abstract class RetentionWorkRequests {
    public static final OneTimeWorkRequest createOneTimeRetention() {
        return new OneTimeWorkRequest.Builder(RetentionPeriodWorker.class).build();
    }

    public static final PeriodicWorkRequest createPeriodicRetention() {
        return new PeriodicWorkRequest.Builder(RetentionPeriodWorker.class, 2L, TimeUnit.HOURS).build();
    }
}
