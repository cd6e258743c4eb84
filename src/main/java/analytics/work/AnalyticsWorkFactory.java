/*
 * Builds a one-shot WorkManager request for AnalyticsWorker that starts after a delay in
 * milliseconds, runs only with the chosen network, is tagged for lookup, retries with linear
 * backoff and carries the debug flag as input data.
 */
package analytics.work;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.torlatro.sdk.core.workers.AnalyticsWorker;

import java.util.concurrent.TimeUnit;

public abstract class AnalyticsWorkFactory {
    public static final OneTimeWorkRequest createAnalyticsWorkRequest(long initialDelay, boolean requireNotRoaming, boolean isDebug) {
        NetworkType networkType;
        // NOT_ROAMING is stricter than CONNECTED: the work waits while the device roams.
        if (requireNotRoaming) {
            networkType = NetworkType.NOT_ROAMING;
        } else {
            networkType = NetworkType.CONNECTED;
        }
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AnalyticsWorker.class).setInitialDelay(initialDelay, TimeUnit.MILLISECONDS);
        Constraints.Builder constraintsBuilder = new Constraints.Builder().setRequiredNetworkType(networkType);
        // Linear backoff adds 10 minutes per attempt: 10, 20, 30 minutes.
        return builder.setConstraints(constraintsBuilder.build()).addTag("torlatro.worker.analytics").setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.MINUTES).setInputData(new Data.Builder().putBoolean("torlatro.analytics.debug", isDebug).build()).build();
    }
}
