package com.valsalia.sale.other;

import com.valsalia.sale.core.AppState;
import com.valsalia.sale.server.websocket.SocketHandler;
import com.valsalia.sale.services.ArchiveSyncStarter;

/**
 * Keeps the sale screen connected while it is open: the websocket that brings other devices' open
 * receipts (when the owner uses open receipts) and the sending of the finished receipts.
 */
public final class ConnectionKeeper {

    private static final ConnectionKeeper INSTANCE = new ConnectionKeeper();

    private boolean running;

    private ConnectionKeeper() {
    }

    public static ConnectionKeeper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void start() {
        running = true;
        if (AppState.isModelLoaded() && AppState.getInstance().getSettings().useOpenedReceipts) {
            SocketHandler.getInstance().enable();
        }
        ArchiveSyncStarter.start();
    }

    public synchronized void stop() {
        running = false;
        SocketHandler.getInstance().disable();
    }
}
