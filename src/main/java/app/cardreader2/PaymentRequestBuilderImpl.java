/*
 * Builds a payment request as two JSONObjects: request holds the top-level fields, and references
 * collects reference values until build() nests them under REFERENCES and serializes request. The
 * constructor seeds request with app, device and location info through JsonPutters, and the
 * with-methods may then run in any order, with a later call on the same key replacing the earlier
 * value. Checked JSON exceptions are passed through rethrowUnchecked, so none of the methods
 * declares a throws clause.
 */
package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.CardType;
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.payment.cardreader.ReaderPaymentProperties;
import app.location.LocationSample;
import device2.ConfigSource;
import device2.PaymentSettings;
import network.JsonPutters;

public final class PaymentRequestBuilderImpl implements PaymentRequestBuilder {
    /**
     * Top-level body, which the constructor's JsonPutters calls also write into.
     */
    public final JSONObject request;
    /**
     * Holds reference values apart from request until build() attaches them under REFERENCES.
     */
    public final JSONObject references;

    @Override
    public PaymentRequestBuilder withReference(TransactionReference transactionReference) {
        // The reference object writes itself into references, not into request, so its fields
        // appear under REFERENCES.
        transactionReference.writeToJson(references);
        return this;
    }

    @Override
    public PaymentRequestBuilder withReaderIdentifier(String readerID) {
        // Catching Throwable lets the JSONException that put declares leave this method without a
        // throws clause.
        try {
            JSONObject object = request;
            // This uses put, not putOpt, so a null readerID removes any earlier READER_IDENTIFIER.
            object.put("READER_IDENTIFIER", readerID);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public String build() {
        try {
            // The same references object is put again on every call, so build can be repeated
            // after further with-calls and will include their values.
            request.put("REFERENCES", references);
            return request.toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withEmvProtocolState(String protocolState) {
        try {
            // putOpt skips a null state, which leaves any earlier value in place.
            request.putOpt("EMV_PROTOCOL_STATE", protocolState);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withLocalUuid(UUID uuid) {
        try {
            // uuid must not be null, since toString is called on it directly.
            references.put("localUUID", uuid.toString());
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withAmount(long amount) {
        try {
            // The long is boxed and never null, so putOpt always stores it, including zero.
            request.putOpt("AMOUNT", amount);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withResponsePayloads(List payloads) {
        // There is no try block here because this JsonPutters call declares no checked exception.
        JsonPutters.putByteArrayList(request, "RESPONSE_PAYLOADS", payloads);
        return this;
    }

    @Override
    public PaymentRequestBuilder withConversationContext(String payloads) {
        try {
            // This uses put, not putOpt, so a null context removes any earlier
            // CONVERSATION_CONTEXT.
            request.put("CONVERSATION_CONTEXT", payloads);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withGratuityAmount(long gratuityAmount) {
        try {
            // Goes into references rather than request, so the amount appears under REFERENCES
            // after build().
            references.putOpt("gratuityAmount", gratuityAmount);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withDescriptorsResponse(List bytes) {
        JSONObject request = this.request;

        // Concatenates all descriptor chunks into one array.
        byte[] descriptorsResponse = new byte[0];
        Iterator iterator = bytes.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to byte[] and appended in list order. For example, chunks of 3
            // and 2 bytes give one 5-byte array, and an empty list gives a zero-length array.
            descriptorsResponse = ArraysKt.plus(descriptorsResponse, (byte[]) iterator.next());
        }
        JsonPutters.putByteArray(request, "DESCRIPTORS_RESPONSE", descriptorsResponse);
        return this;
    }

    @Override
    public PaymentRequestBuilder withEmvProtocolFeatures(List protocols) {
        try {
            JSONObject target = request;
            // An empty list still stores an empty array, because putOpt skips only null values.
            JSONArray jsonArray = new JSONArray();
            Iterator iterator = protocols.iterator();
            while (iterator.hasNext()) {
                // Each element is cast to String, so a non-String element throws
                // ClassCastException.
                String s = (String) iterator.next();
                jsonArray.put(s);
            }
            String key = "EMV_PROTOCOL_FEATURES";
            target.putOpt(key, jsonArray);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Creates both objects first and then has JsonPutters add app info, device info and location
     * to request. references stays empty until a with-method fills it.
     */
    public PaymentRequestBuilderImpl(PaymentSettings settings, ConfigSource configSource, LocationSample location) {

        request = new JSONObject();
        references = new JSONObject();
        JSONObject json = this.request;
        JsonPutters.putAppInfo(json, settings);
        json = this.request;
        JsonPutters.putDeviceInfo(json, configSource);
        json = this.request;
        JsonPutters.putLocation(json, location);
    }

    @Override
    public PaymentRequestBuilder withCurrency(Currency currency) {
        try {
            // Stores the ISO 4217 code, such as EUR, under the lowercase key currency.
            request.putOpt("currency", currency.getCurrencyCode());
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withPayeeTier(ReaderPaymentProperties tier) {
        try {
            CharSequence payeePricingTierId = tier.getPayeePricingTierId();
            // Both null and zero-length tier ids are skipped, so PAYEE_PRICING_TIER_ID is present
            // only for an id of at least one character.
            if (payeePricingTierId != null && payeePricingTierId.length() != 0) {
                request.put("PAYEE_PRICING_TIER_ID", tier.getPayeePricingTierId());
            }
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withReaderConnectionType(String paymentsConnection) {
        try {
            request.put("READER_CONNECTION_TYPE", paymentsConnection);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withTransactionTimeGmtOffset(long gmtOffset) {
        try {
            // Stored with put. Because the long is boxed it is never null, so the key is always
            // written.
            request.put("TRANSACTION_TIME_GMT_OFFSET", gmtOffset);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public PaymentRequestBuilder withInstallments(int installments, CardType accountType) {
        try {
            // Only counts above 1 are sent: 0 or 1 leaves NR_INSTALLMENTS out, while 3 stores 3.
            if (installments > 1) {
                request.putOpt("NR_INSTALLMENTS", installments);
            }
            // A null accountType makes the switch throw NullPointerException. Any type other than
            // Credit or Debit adds no ACCOUNT_TYPE.
            switch (accountType) {
                case Credit:
                    request.put("ACCOUNT_TYPE", "CREDIT");
                    break;
                case Debit:
                    request.put("ACCOUNT_TYPE", "DEBIT");
                    break;
                default:
                    break;
            }
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally. At each call site T is inferred as RuntimeException, and the
        // leading throw there tells the compiler that the branch ends.
        throw (T) thrown;
    }
}
