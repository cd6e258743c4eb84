package app.rx.scheduling;

import android.os.Handler;
import android.os.Looper;

import app.rx.plugins.SchedulerPlugins;

import io.reactivex.v_2;

import java.util.concurrent.Callable;

public abstract class MainThreadScheduler {
    /**
     * The default comes through a Callable, so the holder and its Handler are created only if it
     * is called.
     */
    private static final v_2 scheduler = SchedulerPlugins.initMainThreadScheduler(new Callable<v_2>() {
        @Override
        public v_2 call() {
            return SchedulerHolder.scheduler;
        }
    });

    /**
     * Goes through onMainThreadScheduler on every call; the result is not cached.
     */
    public static v_2 mainThread() {
        return SchedulerPlugins.onMainThreadScheduler(scheduler);
    }

    // Lazily creates the scheduler bound to the main looper
    private static abstract class SchedulerHolder {
        static final v_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
