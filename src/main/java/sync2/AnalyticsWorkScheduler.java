/*
 * Schedules analytics work through WorkManager as one unique one-time request. schedule converts
 * the configured period to milliseconds and builds the request with two flags. The first is true
 * only when version checking is on and the device version is at least Nougat; the second is the
 * charging requirement.
 */
package sync2;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.OneTimeWorkRequest;

import analytics.work.AnalyticsWorkFactory;

import com.torlatro.sdk.analytics.AnalyticsScheduler;
import com.torlatro.sdk.meta.AndroidVersion;

import device2.ConfigSource;

import java.util.concurrent.TimeUnit;

public final class AnalyticsWorkScheduler implements AnalyticsScheduler {
  public final ConfigSource versionChecker;
  public final boolean requiresCharging;
  public final Context context;
  public final long period;
  public final TimeUnit timeUnit;
  public final boolean checkVersion;
  public WorkManager workManager;

  public AnalyticsWorkScheduler(
          Context context, long period, TimeUnit timeUnit, ConfigSource versionChecker, boolean checkVersion, boolean requiresCharging) {
    super();
    this.context = context;
    this.period = period;
    this.timeUnit = timeUnit;
    this.versionChecker = versionChecker;
    this.checkVersion = checkVersion;
    this.requiresCharging = requiresCharging;
    this.workManager = WorkManager.getInstance(context);
  }

  @Override
  public void schedule() {
    OneTimeWorkRequest analyticsWorkRequest =
        AnalyticsWorkFactory.createAnalyticsWorkRequest(
            this.timeUnit.toMillis(this.period),
            this.checkVersion && this.versionChecker.isAtLeast(AndroidVersion.Nougat),
            this.requiresCharging);
    // Unique work with KEEP: while work under this name is still unfinished, a later schedule call
    // leaves it in place rather than adding or replacing a request.
    this.workManager.enqueueUniqueWork("analytics_work_manager_unique_name", ExistingWorkPolicy.KEEP, analyticsWorkRequest);
  }

}
