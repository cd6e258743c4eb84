/*
 * Supplies the RxJava scheduler for the Android main thread, routed through the RxAndroidPlugins
 * hooks. The init hook runs once, when this class is initialised, and the per-call hook runs on
 * every call to mainThread. Either hook can substitute a different scheduler.
 */
package app.rx.scheduling;

import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public abstract class MainThreadScheduler {
    /**
     * initMainThreadScheduler calls this Callable, or a registered init handler instead, and only
     * then does SchedulerHolder get loaded.
     */
    private static final Scheduler scheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return SchedulerHolder.scheduler;
        }
    });

    public static Scheduler mainThread() {
        // Applies any scheduler handler registered at call time, so the result can differ from the
        // cached field.
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }

    // Lazily creates the scheduler bound to the main looper
    private static abstract class SchedulerHolder {
        /**
         * The false flag means the messages it posts are not marked asynchronous.
         */
        static final Scheduler scheduler = AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
}
