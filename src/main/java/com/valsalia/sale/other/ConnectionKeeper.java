package com.valsalia.sale.other;

import com.valsalia.sale.utils.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the older app's screens up to date with the network: while started, it checks every few
 * seconds whether the device is online and broadcasts NETWORK_CHANGED each time that flips (the sale
 * screen then updates its connection message and the server socket reconnects). One instance for
 * the app.
 */
public final class ConnectionKeeper {

    private static final long CHECK_PERIOD_MS = 5000;

    private static ConnectionKeeper instance;

    private Timer timer;
    private Boolean online;

    private ConnectionKeeper() {
    }

    public static synchronized ConnectionKeeper getInstance() {
        if (instance == null) {
            instance = new ConnectionKeeper();
        }
        return instance;
    }

    public synchronized boolean isRunning() {
        return timer != null;
    }

    /** Starts watching; the state found first counts as known, so it is not broadcast. */
    public synchronized void start() {
        if (timer != null) {
            return;
        }
        online = AppUtils.isNetworkAvailable();
        timer = new Timer("ConnectionKeeper", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, CHECK_PERIOD_MS, CHECK_PERIOD_MS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void check() {
        boolean now = AppUtils.isNetworkAvailable();
        synchronized (this) {
            if (timer == null || online != null && online == now) {
                return;
            }
            online = now;
        }
        Broadcaster.send(Broadcaster.Message.NETWORK_CHANGED);
    }
}
