/*
 * Payment state for a payment that is being scheduled, typed as Scheduling. Unlike the other
 * payment states here, it is not a TransactionHolder and keeps no session. Instead it bundles the
 * transaction reference, a tipping configuration, the processing mode, the reader payment
 * properties, a start time and a delay, each exposed by a final getter, and it prints as
 * Scheduling.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.ReaderPaymentProperties;

import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.offline.api.ProcessingMode;

public final class SchedulingState implements PaymentViewModel.PaymentStates.Scheduling {

    private final TransactionReference reference;
    private final InternalTippingConfiguration cardReaderTransaction;
    private final ProcessingMode processingMode;
    private final ReaderPaymentProperties offlineConfig;
    private final long startTime;
    private final long delay;

    /**
     * Parameter order differs from field order, and startTime and delay are both long, so swapping
     * them still compiles. Pass the values in the order declared here.
     */
    public SchedulingState(long startTime, TransactionReference reference, InternalTippingConfiguration cardReaderTransaction, long delay, ReaderPaymentProperties offlineConfig, ProcessingMode processingMode) {
        this.startTime = startTime;
        this.reference = reference;
        this.cardReaderTransaction = cardReaderTransaction;
        this.delay = delay;
        this.offlineConfig = offlineConfig;
        this.processingMode = processingMode;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final TransactionReference getReference() {
        return this.reference;
    }

    public final InternalTippingConfiguration getCardReaderTransaction() {
        return this.cardReaderTransaction;
    }

    public final long getDelay() {
        return this.delay;
    }

    public final ProcessingMode getProcessingMode() {
        return this.processingMode;
    }

    public final ReaderPaymentProperties getOfflineConfig() {
        return this.offlineConfig;
    }

    @Override
    public String toString() {
        return "Scheduling";
    }

}
