/*
 * Builds a one-time WorkManager request for ForwardOfflinePaymentsWorker that runs only on a
 * connected network and after at least one second. Its tag is the same one RetryWorkRequests uses,
 * so both kinds of work can be queried or cancelled together by tag.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import java.util.concurrent.TimeUnit;

public abstract class ForwardWorkRequests {
    public static final OneTimeWorkRequest buildForwardRequest() {
        return new OneTimeWorkRequest.Builder(ForwardOfflinePaymentsWorker.class).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setInitialDelay(1L, TimeUnit.SECONDS).addTag("work_manager_tag_saf_forward_worker").build();
    }
}
