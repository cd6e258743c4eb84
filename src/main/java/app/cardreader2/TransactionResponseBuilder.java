/*
 * Fluent interface for a transaction record: with-methods add approval, amounts, reference,
 * decline reason, descriptors and EMV state, and build or toJsonString return text. Most setters
 * declare JSONException, unlike the request builders, so callers must handle it. The singleton
 * Factory returns a new TransactionRecordBuilder from each create call.
 */
package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason;

import java.util.List;

import org.json.JSONException;

import app.location.LocationSample;

public interface TransactionResponseBuilder {
    Factory factory = Factory.instance;

    String toJsonString();

    TransactionResponseBuilder withApproved(boolean approved) throws JSONException;

    TransactionResponseBuilder withAmount(long amount) throws JSONException;

    TransactionResponseBuilder withAmountDetails(LocationSample location) throws JSONException;

    TransactionResponseBuilder withGratuityAmount(long amount) throws JSONException;

    /**
     * Unlike most setters here, this one declares no checked exception.
     */
    TransactionResponseBuilder withReference(TransactionReference transactionReference);

    TransactionResponseBuilder withDeclineReason(MerchantDeclineReason reason) throws JSONException;

    /**
     * Typed as a list of byte arrays, whereas the request builders take raw lists.
     */
    TransactionResponseBuilder withDescriptors(List<byte[]> descriptors);

    TransactionResponseBuilder withConversationContext(String context) throws JSONException;

    TransactionResponseBuilder withEmvProtocolState(String protocolState) throws JSONException;

    TransactionResponseBuilder withReaderIdentifier(String readerID) throws JSONException;

    TransactionResponseBuilder withResponsePayloads(List<byte[]> payloads);

    /**
     * Declares JSONException, while toJsonString declares no checked exception.
     */
    String build() throws JSONException;

    final class Factory {

        static final Factory instance = new Factory();

        private Factory() {
        }

        public final TransactionResponseBuilder create() {
            return new TransactionRecordBuilder();
        }
    }
}
