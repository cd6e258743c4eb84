package com.valsalia.sale.utils;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The RxJava 1 schedulers the legacy app runs its work on. */
public final class AppSchedulers {

    private AppSchedulers() {
    }

    /** Network and file work. */
    public static Scheduler io() {
        return Schedulers.io();
    }
    /** The main thread, where views are touched. */
    public static Scheduler mainThread() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
    /** Makes sure the standard schedulers run (they may have been shut down) before work is put on them. */
    public static void prepare() {
        Schedulers.start();
    }

    /** Work off the main thread (server calls, database writes). */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
