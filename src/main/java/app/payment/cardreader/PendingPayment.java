/*
 * An immutable payment request holding a reference, an item list, a payment method and a network
 * client, all exposed through the PaymentRequest2 getters. withReference is the one way to change
 * a value: it returns a new instance in which only the reference differs. The getters return the
 * stored objects themselves.
 */
package app.payment.cardreader;

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod;

import java.util.List;

public final class PendingPayment extends PaymentRequest2 {

    public final String reference;
    public final List entries;
    public final PaymentMethod paymentMethod;
    /**
     * The network client is read back through getNetworkConfig, and withReference carries it
     * unchanged into the new instance.
     */
    public final com.torlatro.sdk.commons.network.NetworkClient config;

    public PendingPayment(String reference, List entries, PaymentMethod paymentMethod, com.torlatro.sdk.commons.network.NetworkClient config) {
        this.reference = reference;
        this.entries = entries;
        this.paymentMethod = paymentMethod;
        this.config = config;
    }

    @Override // PaymentRequest2
    public String getReference() {
        return reference;
    }

    @Override // PaymentRequest2
    public List getItems() {
        return entries;
    }

    @Override // PaymentRequest2
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    @Override // PaymentRequest2
    public com.torlatro.sdk.commons.network.NetworkClient getNetworkConfig() {
        return config;
    }

    @Override // PaymentRequest2
    public PaymentRequest2 withReference(String reference) {
        // The new instance shares the same entries list and client objects as this one, so a later
        // change to the list shows in both.
        return new PendingPayment(reference, entries, paymentMethod, config);
    }
}
