package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.UUID;

import device2.ConfigSource;
import device2.PaymentSettings;

/**
 * Builds the JSON body of a reader request. Get instances through factory.
 */
public interface ReaderRequestBuilder {

    final static class Factory2 {

        static final Factory2 instance = new Factory2();

        private Factory2() {
        }

        /**
         * Each call returns a new builder, so builders are not shared between requests.
         */
        public final ReaderRequestBuilder create(PaymentSettings settings, ConfigSource config) {
            return new ReaderRequestBuilderImpl(settings, config);
        }
    }

    ReaderRequestBuilder addReference(TransactionReference reference);

    ReaderRequestBuilder setReaderIdentifier(String readerIdentifier);

    String build();

    ReaderRequestBuilder setLocalUuid(UUID localUuid);

    public static final Factory2 factory = Factory2.instance;
}
