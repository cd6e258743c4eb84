package com.valsalia.sale.data;

import java.util.UUID;

/**
 * The reference of one card payment attempt: sent as refId when the terminal runs the transaction,
 * and again when its status is asked, so both name the same attempt.
 */
public class PaymentRef {

    private final String id;

    public PaymentRef() {
        this(UUID.randomUUID().toString());
    }

    public PaymentRef(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
