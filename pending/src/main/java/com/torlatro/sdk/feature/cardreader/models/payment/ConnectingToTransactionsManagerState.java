/*
 * Holds the details a payment carries while the model connects to the transactions manager: an id,
 * transaction reference, payment settings, timestamp, reader info and processing mode. It is a
 * finished-kind payment state, and every field is final and set once by the constructor, so an
 * instance keeps the values it was built with.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.PaymentSettings;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;

import payment.ReaderInfo;

public final class ConnectingToTransactionsManagerState implements PaymentViewModel.State.FinishedState {

    private final long id;
    private final TransactionReference transactionReference;
    private final PaymentSettings settings;
    private final long timestamp;

    private final ReaderInfo readerInfo;
    private final ProcessingMode processingMode;

    /**
     * Each argument is stored as given, with no null or range check. The long id and timestamp
     * accept any value, zero and negatives included.
     */
    public ConnectingToTransactionsManagerState(
      final long id,
      final TransactionReference transactionReference,
      final PaymentSettings settings,
      final long timestamp,
      final ReaderInfo readerInfo,
      final ProcessingMode processingMode
      ) {
        this.id = id;
        this.transactionReference = transactionReference;
        this.settings = settings;
        this.timestamp = timestamp;
        this.readerInfo = readerInfo;
        this.processingMode = processingMode;
    }

    public final long getId() {
        return id;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final ProcessingMode getProcessingMode() {
        return processingMode;
    }

    public final ReaderInfo getReaderInfo() {
        return readerInfo;
    }

    /**
     * Returns a fixed label with no field values, so two instances with different ids or
     * timestamps log the same text.
     */
    @Override
    public String toString() {
        return "ConnectingToTransactionsManager";
    }

    public final TransactionReference getTransactionReference() {
        return transactionReference;
    }

    public final PaymentSettings getSettings() {
        return settings;
    }
}
