/*
 * Builds a reversal request with the same two-object shape as the payment builder: request gets
 * app and device info from the constructor and reversal fields from the with-methods, and build()
 * nests references under REFERENCES before serializing. No location is added. READER_IDENTIFIER
 * and REVERSAL_REASON use putOpt, so a null argument leaves any earlier value in place.
 */
package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.UUID;

import org.json.JSONObject;

import device2.ConfigSource;
import device2.PaymentSettings;
import network.JsonPutters;

public final class ReversalRequestBuilder implements TransactionRequestBuilder {
    public final JSONObject request;
    public final JSONObject references;

    @Override
    public TransactionRequestBuilder withReference(TransactionReference reference) {
        // The reference writes itself into references, so its fields end up under REFERENCES.
        reference.writeToJson(references);
        return this;
    }

    @Override
    public TransactionRequestBuilder withReaderIdentifier(String readerID) {
        try {
            JSONObject object = request;
            object.putOpt("READER_IDENTIFIER", readerID);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public TransactionRequestBuilder withReversalReason(String reason) {
        try {
            JSONObject object = request;
            // A null reason is skipped, so REVERSAL_REASON is absent unless a non-null reason is
            // given.
            object.putOpt("REVERSAL_REASON", reason);
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override

    public TransactionRequestBuilder withLocalUuid(UUID uuid) {
        try {
            // uuid must not be null, since toString is called on it directly.
            references.put("localUUID", uuid.toString());
            return this;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public String build() {
        try {
            // references is put again on every call, so build can be repeated after more
            // with-calls.
            request.put("REFERENCES", references);
            return request.toString();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public ReversalRequestBuilder(PaymentSettings settings, ConfigSource configSource) {

        // Both objects must exist before the JsonPutters calls, which write into this.request.
        request = new JSONObject();
        references = new JSONObject();
        JSONObject json = this.request;
        JsonPutters.putAppInfo(json, settings);
        json = this.request;
        JsonPutters.putDeviceInfo(json, configSource);
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Never returns normally. Callers write throw before the call so the compiler treats the
        // catch branch as ending there.
        throw (T) thrown;
    }
}
