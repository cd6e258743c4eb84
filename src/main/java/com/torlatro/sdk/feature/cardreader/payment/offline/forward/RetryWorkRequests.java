/*
 * Builds a one-time WorkManager request that retries forwarding a single offline payment through
 * RetryForwardWorker after a caller-chosen delay, once a network is connected.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import java.util.concurrent.TimeUnit;

public abstract class RetryWorkRequests {
    public static final OneTimeWorkRequest createRetryRequest(OfflinePayment offlinePayment, long delaySeconds) {
        // The worker finds the payment through the local transaction id, stored under local_tx_id,
        // and its type under forward_work_type. offlinePayment must be non-null. Example:
        // delaySeconds 30 means the work runs no sooner than 30 seconds after enqueueing, under
        // the tag shared with ForwardWorkRequests.
        Data data = new Data.Builder().putString("local_tx_id", offlinePayment.getLocalTransactionId()).putString("forward_work_type", offlinePayment.getType()).build();
        return new OneTimeWorkRequest.Builder(RetryForwardWorker.class).setInputData(data).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setInitialDelay(delaySeconds, TimeUnit.SECONDS).addTag("work_manager_tag_saf_forward_worker").build();
    }
}
