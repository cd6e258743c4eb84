/*
 * Answers observePermission with the main-thread scheduler, so permission results are observed on
 * the main thread.
 */
package app.json;

import app.rx.scheduling.MainThreadScheduler;

import io.reactivex.Scheduler;

import threading2.PermissionSource;

public final class SchedulerProvider implements PermissionSource {

    @Override
    public Scheduler observePermission() {
        return MainThreadScheduler.mainThread();
    }

}
