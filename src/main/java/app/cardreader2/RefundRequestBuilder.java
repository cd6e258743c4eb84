package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import device2.ConfigSource;
import device2.PaymentSettings;

/**
 * Builds the JSON body of a refund request. Each factory create call returns a new instance.
 */
public interface RefundRequestBuilder {

    final static class Factory2 {

        static final Factory2 instance = new Factory2();

        private Factory2() {
        }

        public final RefundRequestBuilder create(PaymentSettings settings, ConfigSource config) {
            return new RefundRequestBuilderImpl(settings, config);
        }
    }

    RefundRequestBuilder addReference(TransactionReference reference);

    RefundRequestBuilder setCardPaymentUuid(String cardPaymentUuid);

    String build();

    RefundRequestBuilder setRefundAmount(long refundedAmount);

    public static final Factory2 factory = Factory2.instance;
}
