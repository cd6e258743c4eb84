/*
 * Fluent interface for a transaction request with a reversal reason. Its singleton Factory returns
 * a new ReversalRequestBuilder built from payment settings and a config source on every create
 * call.
 */
package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.UUID;

import device2.ConfigSource;
import device2.PaymentSettings;

public interface TransactionRequestBuilder {
    Factory factory = Factory.instance;

    TransactionRequestBuilder withReference(TransactionReference transactionReference);

    TransactionRequestBuilder withReaderIdentifier(String readerID);

    TransactionRequestBuilder withReversalReason(String reason);

    TransactionRequestBuilder withLocalUuid(UUID uuid);

    String build();

    final class Factory {
        
        static final Factory instance = new Factory();
        private Factory() {
        }

        /**
         * Takes no location sample, unlike the payment request factory.
         */
        public final TransactionRequestBuilder create(PaymentSettings settings, ConfigSource configSource) {
            return new ReversalRequestBuilder(settings, configSource);
        }
    }
}
