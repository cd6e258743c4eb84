/*
 * Abstract base for a printer that runs print tasks against a DeviceConnection and reports
 * progress as an Observable of PrinterState. print() returns a cold Observable: each subscription,
 * on the shared I/O scheduler and under lock, opens or reuses the device and calls the task's
 * prepare, the subclass's openConnection, checkSupported and the task's execute, then
 * closeConnection and device.release. Events are delivered on the Android main thread, and errors
 * are logged and reported. After each run the device is closed at once after an I/O failure,
 * handed to a delayed worker kept in pendingDisconnect, or passed to disconnect(500), depending on
 * idleTimeout.
 */
package com.valsalia.printers.periphery.abstraction;

import com.valsalia.printers.connection.DeviceConnection;
import com.valsalia.printers.periphery.data.PrintTask;
import com.valsalia.printers.periphery.log.ErrorReporter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class Printer {
    /**
     * Scheduler shared by all printers
     */
    private static final Scheduler scheduler = Schedulers.io();

    private final String name;
    private final DeviceConnection device;
    /**
     * Guards every use of pendingDisconnect and every device open and close here. Print runs and
     * disconnect calls therefore happen one at a time per printer.
     */
    private final Object lock = new Object();
    /**
     * Milliseconds. A positive value keeps the device open between prints and schedules a later
     * close. With 0, each print ends with disconnect(500).
     */
    private final long idleTimeout;
    /**
     * This flag and autoConnect are only exposed through getters. Nothing in this class acts on
     * them.
     */
    private final boolean keepAlive;
    private final boolean autoConnect;
    /**
     * Worker holding the scheduled idle close. When it is non-null, the device is still open from
     * the previous print, and the next print reuses it.
     */
    private Subscription pendingDisconnect;

    protected Printer(String name, DeviceConnection device, long idleTimeout, boolean keepAlive, boolean autoConnect) {
        this.name = name;
        this.device = device;
        this.idleTimeout = idleTimeout;
        this.keepAlive = keepAlive;
        this.autoConnect = autoConnect;
    }

    public boolean getKeepAlive(){
        return keepAlive;
    }

    public boolean getAutoConnect(){
        return autoConnect;
    }

    /**
     * Called inside object monitor
     */
    protected abstract void openConnection() throws IOException;

    /**
     * Called outside the lock before any Observable is built. When it returns false, print emits
     * only STATE_IDLE.
     */
    protected abstract boolean canPrint(PrintTask customPrinterTask, Map<String, Object> tools);

    /**
     * Check if printer supported for printing the task, after {@link PrintTask#prepare(Printer, Map)} and before {@link PrintTask#execute(Printer, Map)}
     * Called inside object monitor
     */
    protected abstract boolean checkSupported(PrintTask customPrinterTask, Map<String, Object> tools) throws Exception;

    /**
     * Called inside object monitor
     */
    protected abstract void closeConnection() throws IOException;

    /**
     * Nothing runs until subscription, and each subscription repeats the whole task. A second
     * subscriber blocks on the lock until the first run finishes.
     */
    public Observable<PrinterState> print(PrintTask customPrinterTask, final Map<String, Object> tools) {
        if (canPrint(customPrinterTask, tools)) {
            return (Observable
                    .create((Observable.OnSubscribe<PrinterState>) emitter -> {
                        try {
                            synchronized (lock) {
                                emitter.onNext(PrinterState.STATE_CONNECTING);

                                //  If previous task disconnection had been scheduled
                                if(idleTimeout > 0 && pendingDisconnect != null) {
                                    pendingDisconnect.unsubscribe();
                                    pendingDisconnect = null;
                                } else {
                                    device.open();
                                }

                                emitter.onNext(PrinterState.STATE_CONNECTED);

                                boolean ioFailed = false;
                                try {
                                    try {
                                        // Read once before prepare, so the same value decides both
                                        // the openConnection call and the closeConnection call.
                                        boolean keepsConnection = customPrinterTask.keepsConnection();

                                        customPrinterTask.prepare(this, tools);

                                        if (!keepsConnection) {
                                            openConnection();
                                        }

                                        try {
                                        if (checkSupported(customPrinterTask, tools)) {
                                            customPrinterTask.execute(this, tools);
                                        } else {
                                            // Raised after prepare() and openConnection();
                                            // closeConnection() and release() still run, and it is
                                            // reported as STATE_ERROR below.
                                            throw new IllegalStateException(getClass().getSimpleName() + " is not supported for printing " + customPrinterTask.getClass()
                                                    .getSimpleName());
                                        }
                                        } finally {
                                        // Runs even when execute throws or the task is
                                        // unsupported, so the subclass connection is closed and
                                        // the device released on every path past openConnection.
                                        if (!keepsConnection) {
                                            closeConnection();
                                        }

                                        device.release();
                                        }
                                    } catch (IOException exception) {
                                        // Wraps the IOException in a RuntimeException whose cause
                                        // is the IOException. The getCause() check below relies on
                                        // this to tell I/O failures apart, including IOExceptions
                                        // from closeConnection in the finally block.
                                        throw Exceptions.propagate(exception);
                                    }
                                    emitter.onCompleted();
                                } catch (Exception exception) {
                                    // Only exceptions whose cause is an IOException set this flag.
                                    // An IllegalStateException for an unsupported task is reported
                                    // but does not force an immediate close.
                                    ioFailed = exception.getCause() instanceof IOException;
                                    emitter.onError(new PrinterException(PrinterState.STATE_ERROR, "Failure during printing on the device " + device.describe(), exception));
                                } finally {
                                    // Runs on success and failure. With a positive idleTimeout the
                                    // device stays open; disconnectNow() and idleTimeout in
                                    // milliseconds are handed on, and the worker is kept in
                                    // pendingDisconnect for the next print to find.
                                    if(idleTimeout > 0 && ioFailed) {
                                        // A device that failed with an I/O error is closed at once so the next print reopens it
                                        try {
                                            device.close();
                                        } catch (IOException ignored) {
                                        }
                                    } else if(idleTimeout > 0) {
                                        // The worker runs disconnectNow after idleTimeout and then
                                        // unsubscribes itself. disconnectNow takes the lock, so it
                                        // waits for any print already in progress.
                                        final Scheduler.Worker worker = scheduler.createWorker();
                                        worker.schedule(()->{
                                            disconnectNow();
                                            worker.unsubscribe();
                                        }, idleTimeout, TimeUnit.MILLISECONDS);
                                        pendingDisconnect = worker;
                                    } else {
                                        // Sleeps 500 ms while still holding the lock, blocking
                                        // this I/O thread and any queued print, and then closes
                                        // the device when idleTimeout is 0.
                                        disconnect(500);
                                    }

                                }
                            }
                        } catch (Exception exception) {
                            // Reached for failures before the inner try, such as device.open, and
                            // for exceptions thrown from the finally block above. These are
                            // reported as STATE_CONNECTING_ERROR rather than STATE_ERROR.
                            emitter.onError(new PrinterException(PrinterState.STATE_CONNECTING_ERROR, "Can't connect or get streams with the device " + device
                                    .describe(), exception));
                        }
                    })
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())).doOnError((Action1<Throwable>) error -> {
                error.printStackTrace();
                ErrorReporter.report(error);
            });
        } else {
            return Observable.just(PrinterState.STATE_IDLE);
        }
    }

    /**
     * Entry point for the idle worker. It uses no delay, and the close happens only if
     * pendingDisconnect is still set.
     */
    private void disconnectNow(){
        disconnect(0);
    }

    /**
     * Closes the device only if a delayed close is pending or idleTimeout is 0, then clears
     * pendingDisconnect without cancelling the worker. For example, with idleTimeout 3000 and a
     * pending worker, disconnect(0) closes now, and when the worker fires later it finds
     * pendingDisconnect null and does nothing.
     */
    public void disconnect(long delayms){
        try {
            synchronized (lock) {
                // The sleep happens inside the lock, so prints wait for it.
                if(delayms > 0) {
                    try {
                        Thread.sleep(delayms);
                    } catch (Exception ignore){}
                }
                if(pendingDisconnect != null || idleTimeout == 0) {
                    device.close();
                }
                pendingDisconnect = null;
            }
        } catch (IOException exception) {
            // A failed close is only printed. pendingDisconnect is not cleared in that case
            // because the exception skips that line.
            exception.printStackTrace();
        }
    }

    public enum PrinterState {
        STATE_IDLE, STATE_CONNECTING, STATE_CONNECTED, STATE_ERROR, STATE_NEED_SETUP, STATE_CONNECTING_ERROR
    }

    public interface PrinterAction{
        void run() throws IOException;
    }

    /**
     * Message format is "detail: STATE", or "detail: STATE - causeMessage" with a cause. A cause
     * without a message produces the text "null" there.
     */
    public static class PrinterException extends RuntimeException {
        private final PrinterState mPrinterState;

        public PrinterException(PrinterState printerState, String detailMessage) {
            super(detailMessage + ": " + printerState.name());
            this.mPrinterState = printerState;
        }

        public PrinterException(PrinterState printerState, String detailMessage, Throwable throwable) {
            super(detailMessage + ": " + printerState.name() + " - " + throwable.getMessage(), throwable);
            this.mPrinterState = printerState;
        }

        public PrinterState getPrinterState() {
            return mPrinterState;
        }
    }
}
