package com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo;

import com.torlatro.sdk.feature.cardreader.payment.PaymentEvent;

public interface MirivoMessage extends PaymentEvent.PaymentMessageEvent {
    /**
     * Only InsertCard, UseAnotherCard and OnDeviceCVMRequired are handled by
     * MirivoMessagesManager.
     */
    TransactionPaymentMessagesManager.MessageType getMessage();
}
