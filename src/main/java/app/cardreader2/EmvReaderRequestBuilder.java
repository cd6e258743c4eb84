package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.UUID;

import app.payment.cardreader.ItemsHolder;
import device2.ConfigSource;
import device2.PaymentSettings;

/**
 * Builds the JSON body for one EMV reader exchange. Get a new instance from factory for each
 * request.
 */
public interface EmvReaderRequestBuilder {

    final static class Factory2 {

        static final Factory2 instance = new Factory2();

        private Factory2() {
        }

        public final EmvReaderRequestBuilder create(PaymentSettings settings, ConfigSource config) {
            return new EmvReaderRequestBuilderImpl(settings, config);
        }
    }

    EmvReaderRequestBuilder addReference(TransactionReference reference);

    EmvReaderRequestBuilder setReaderIdentifier(String readerIdentifier);

    String build();

    EmvReaderRequestBuilder setEmvProtocolState(String referenceNumber);

    EmvReaderRequestBuilder setLocalUuid(UUID localUuid);

    /**
     * Sets SIGNATURE_SKIPPED to true. Nothing in this interface sets it back to false.
     */
    EmvReaderRequestBuilder setSignatureSkipped();

    EmvReaderRequestBuilder setSignaturePoints(ItemsHolder itemsHolder);

    public static final Factory2 factory = Factory2.instance;
}
