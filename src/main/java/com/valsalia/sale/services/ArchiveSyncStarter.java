package com.valsalia.sale.services;

import android.content.ContentValues;

import com.valsalia.loyversecommon.data.TimeCardEvent;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.data.ShiftEvent;
import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.ReceiptTable;
import com.valsalia.sale.files.database.table.ShiftEventTable;
import com.valsalia.sale.files.database.table.Tables;
import com.valsalia.sale.files.database.table.TimeCardEventsTable;
import com.valsalia.sale.server.Server;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;

import rx.Completable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Sends the archive to the server: the finished receipts, the shift events and the time card
 * events the device keeps, in one sendReceipts call on an io thread, and deletes what was sent.
 * One run at a time: start() while a run goes on does nothing; restart() stops it and starts anew.
 */
public final class ArchiveSyncStarter {

    private static Subscription running;

    private ArchiveSyncStarter() {
    }

    public static synchronized void start() {
        if (running != null && !running.isUnsubscribed()) {
            return;
        }
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        running = Completable.fromCallable(() -> {
                    sendArchive();
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(ArchiveSyncStarter::finished, error -> {
                    AppUtils.logException(error);
                    finished();
                });
    }

    public static synchronized void restart() {
        if (running != null) {
            running.unsubscribe();
            running = null;
        }
        start();
    }

    private static synchronized void finished() {
        running = null;
    }

    private static void sendArchive() throws Exception {
        ArrayList<Receipt> receipts = new ArrayList<>();
        for (ContentValues values : ReceiptTable.getFinishedReceipts()) {
            receipts.add(Receipt.fromContentValues(values));
        }
        ArrayList<ShiftEvent> shiftEvents = new ArrayList<>();
        for (ContentValues values : DatabaseHelper.getAllValues(Tables.SHIFT_EVENT)) {
            shiftEvents.add(ShiftEvent.fromContentValues(values));
        }
        ArrayList<TimeCardEvent> timeCardEvents = new ArrayList<>();
        for (ContentValues values : DatabaseHelper.getAllValues(Tables.TIMECARD_EVENTS)) {
            timeCardEvents.add(TimeCardEventsTable.toEvent(values));
        }
        if (receipts.isEmpty() && shiftEvents.isEmpty() && timeCardEvents.isEmpty()) {
            return;
        }

        Server.sendReceipts(receipts, shiftEvents, timeCardEvents);

        int[] printedNos = new int[receipts.size()];
        for (int i = 0; i < printedNos.length; i++) {
            printedNos[i] = receipts.get(i).getGuestCount();
        }
        ReceiptTable.deletePrintedReceipts(printedNos);
        String[] shiftEventIds = new String[shiftEvents.size()];
        for (int i = 0; i < shiftEventIds.length; i++) {
            shiftEventIds[i] = shiftEvents.get(i).shiftEventId;
        }
        ShiftEventTable.deleteShiftEvents(shiftEventIds);
        long[] timestamps = new long[timeCardEvents.size()];
        for (int i = 0; i < timestamps.length; i++) {
            timestamps[i] = timeCardEvents.get(i).getEventTs();
        }
        TimeCardEventsTable.deleteByTimestamps(timestamps);
    }
}
