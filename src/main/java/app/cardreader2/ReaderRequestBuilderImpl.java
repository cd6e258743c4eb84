package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import device2.ConfigSource;
import device2.PaymentSettings;
import network.JsonPutters;

/**
 * Root starts with app and device info. References are nested under REFERENCES only when build()
 * runs.
 */
public final class ReaderRequestBuilderImpl implements ReaderRequestBuilder {

    public final JSONObject root;
    public final JSONObject references;

    public ReaderRequestBuilderImpl(PaymentSettings settings, ConfigSource configSource) {

        JSONObject root = new JSONObject();

        JsonPutters.putAppInfo(root, settings);
        JsonPutters.putDeviceInfo(root, configSource);

        this.root = root;
        this.references = new JSONObject();
    }

    @Override
    public ReaderRequestBuilder addReference(TransactionReference reference) {
        reference.writeToJson(references);
        return this;
    }

    @Override
    public ReaderRequestBuilder setReaderIdentifier(String readerIdentifier) {
        try {
            // putOpt ignores a null identifier and keeps any earlier READER_IDENTIFIER instead of
            // failing.
            root.putOpt("READER_IDENTIFIER", readerIdentifier);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String build() {
        try {
            // Re-putting on every build() replaces the key, so repeated calls give the same shape.
            root.put("REFERENCES", references);
            return root.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public ReaderRequestBuilder setLocalUuid(UUID localUuid) {
        try {
            // The UUID goes into references, not root. A null UUID throws NullPointerException.
            references.put("localUUID", localUuid.toString());
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
