package app.json;

import app.rx.scheduling.MainThreadScheduler;

import io.reactivex.v_2;

import threading2.PermissionSource;

public final class SchedulerProvider implements PermissionSource {

    @Override
    public v_2 observePermission() {
        // Every call defers to MainThreadScheduler, and this class keeps no state.
        return MainThreadScheduler.mainThread();
    }

}
