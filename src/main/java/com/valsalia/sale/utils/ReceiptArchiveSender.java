package com.valsalia.sale.utils;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.services.ArchiveSyncStarter;

/**
 * Hands a finished receipt to the archive sync, which sends it to the server with the other
 * receipts not sent yet (the payment-finished screen calls it once its receipt is shown). With
 * restart the sync under way is stopped and started anew, so it takes the receipt now; without,
 * a sync already under way takes it on its next run.
 *
 * @param <T> unused by its one caller, which makes it with the diamond
 */
public class ReceiptArchiveSender<T> {

    public void send(Receipt receipt, boolean restart) {
        if (restart) {
            ArchiveSyncStarter.restart();
        } else {
            ArchiveSyncStarter.start();
        }
    }
}
