/*
 * Defines the states a payment can be in. Each state is either a marker or a data-bearing subtype
 * of PaymentState, which itself extends TransactionState.ConfigReady. The states run from Idle
 * through items, results, receipts and outcomes to Completed. These declarations fix only what
 * each state exposes, not the order in which states follow one another.
 */
package com.torlatro.sdk.feature.cardreader.payment;

import com.torlatro.sdk.feature.cardreader.readers.core.offline.receipt.OfflineReceiptData;
import app.cardreader2.AuthorizationResult;
import app.payment.cardreader.PaymentDetails;

import java.util.List;

public interface PaymentState extends TransactionState.ConfigReady {
    interface Idle extends PaymentState {
    }

    interface ItemsReady extends PaymentState {
        /**
         * The lists are raw, so their element types are not checked here.
         */
        List getItems();

        List getResults();

        PaymentDetails getOutcome();

        AuthorizationResult getReceipt();
    }

    interface ItemsPending extends PaymentState {
        List getItems();
    }

    interface ResultsReady extends PaymentState {
        List getReadyResults();
    }

    interface OfflineReceiptReady extends PaymentState {
        OfflineReceiptData getOfflineReceipt();

        List getOfflineResults();
    }

    interface ReceiptReady extends PaymentState {
        AuthorizationResult getReceipt();
    }

    interface Finished extends PaymentState {
        PaymentDetails getOutcome();
    }

    interface ReceiptPending extends PaymentState {
        PaymentDetails getOutcome();

        boolean isConfirmed();
    }

    interface Completed extends PaymentState {
    }
}
