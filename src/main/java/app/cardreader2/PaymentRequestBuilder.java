/*
 * Fluent interface for assembling a card payment request: each with-method sets one part and
 * returns a builder for chaining, and build() yields the request as a JSON string. A singleton
 * Factory creates PaymentRequestBuilderImpl instances seeded with payment settings, a config
 * source and a location sample.
 */
package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.CardType;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.Currency;
import java.util.List;
import java.util.UUID;

import app.payment.cardreader.ReaderPaymentProperties;
import app.location.LocationSample;
import device2.ConfigSource;
import device2.PaymentSettings;

public interface PaymentRequestBuilder {
    /**
     * Shared entry point that refers to the same object as Factory.instance.
     */
    Factory factory = Factory.instance;

    PaymentRequestBuilder withAmount(long amount);

    /**
     * Sets the installment count together with the card type in a single call.
     */
    PaymentRequestBuilder withInstallments(int installments, CardType accountType);

    PaymentRequestBuilder withGratuityAmount(long gratuityAmount);

    PaymentRequestBuilder withCurrency(Currency currency);

    PaymentRequestBuilder withReference(TransactionReference transactionReference);

    PaymentRequestBuilder withLocalUuid(UUID uuid);

    PaymentRequestBuilder withPayeeTier(ReaderPaymentProperties tier);

    /**
     * The lists are raw, so the element types are fixed only by the implementing class.
     */
    PaymentRequestBuilder withResponsePayloads(List payloads);

    PaymentRequestBuilder withEmvProtocolFeatures(List protocols);

    PaymentRequestBuilder withReaderIdentifier(String readerID);

    PaymentRequestBuilder withReaderConnectionType(String paymentsConnection);

    PaymentRequestBuilder withConversationContext(String payloads);

    PaymentRequestBuilder withTransactionTimeGmtOffset(long gmtOffset);

    PaymentRequestBuilder withEmvProtocolState(String protocolState);

    PaymentRequestBuilder withDescriptorsResponse(List bytes);

    /**
     * Call after the with-methods. The returned text reflects every part set so far.
     */
    String build();

    final class Factory {

        static final Factory instance = new Factory();

        private Factory() {
        }

        /**
         * Each call returns a new builder, so separate requests never share JSON objects.
         */
        public final PaymentRequestBuilder create(PaymentSettings settings, ConfigSource configSource, LocationSample location) {
            return  new PaymentRequestBuilderImpl(settings, configSource, location);
        }
    }
}
