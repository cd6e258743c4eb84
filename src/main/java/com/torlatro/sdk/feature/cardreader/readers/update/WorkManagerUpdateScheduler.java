/*
 * Runs the update notification worker as unique WorkManager work under one fixed name, so at most
 * one such job is queued or running at a time.
 */
package com.torlatro.sdk.feature.cardreader.readers.update;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class WorkManagerUpdateScheduler implements UpdateScheduler {

    public final androidx.work.WorkManager workManager;
    public final OneTimeWorkRequest workRequest;

    public WorkManagerUpdateScheduler(final Context context) {
        this.workManager = WorkManager.getInstance(context);
        this.workRequest = new OneTimeWorkRequest.Builder(UpdateNotificationWorker.class).build();
    }

    @Override
    public void cancel() {
        this.workManager.cancelUniqueWork("work_name_update_notification");
    }

    @Override
    public void schedule() {
        // With KEEP, work that is already pending or running stays in place, so repeated schedule
        // calls do nothing until that work finishes or cancel removes it.
        this.workManager.enqueueUniqueWork("work_name_update_notification", ExistingWorkPolicy.KEEP, this.workRequest);
    }
}
