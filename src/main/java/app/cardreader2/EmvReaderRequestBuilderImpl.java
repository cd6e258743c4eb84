package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;

import java.util.List;
import java.util.UUID;

import kotlin.Triple;
import kotlin.TuplesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.payment.cardreader.ItemsHolder;
import device2.ConfigSource;
import device2.PaymentSettings;
import network.JsonPutters;

public final class EmvReaderRequestBuilderImpl implements EmvReaderRequestBuilder {

    public final JSONObject root;
    public final JSONObject references;

    public EmvReaderRequestBuilderImpl(PaymentSettings settings, ConfigSource configSource) {

        JSONObject root = new JSONObject();

        JsonPutters.putAppInfo(root, settings);
        JsonPutters.putDeviceInfo(root, configSource);

        this.root = root;
        this.references = new JSONObject();
    }

    @Override
    public EmvReaderRequestBuilder addReference(TransactionReference reference) {
        reference.writeToJson(references);
        return this;
    }

    @Override
    public EmvReaderRequestBuilder setReaderIdentifier(String readerIdentifier) {
        try {
            // put with a null identifier removes READER_IDENTIFIER, whereas setEmvProtocolState
            // uses putOpt and keeps the earlier value.
            root.put("READER_IDENTIFIER", readerIdentifier);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String build() {
        try {
            root.put("REFERENCES", references);
            return root.toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public EmvReaderRequestBuilder setEmvProtocolState(String referenceNumber) {
        try {
            // putOpt ignores a null state and keeps any value set earlier.
            root.putOpt("EMV_PROTOCOL_STATE", referenceNumber);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public EmvReaderRequestBuilder setLocalUuid(UUID localUuid) {
        try {
            references.put("localUUID", localUuid.toString());
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public EmvReaderRequestBuilder setSignatureSkipped() {
        try {
            root.put("SIGNATURE_SKIPPED", true);
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public EmvReaderRequestBuilder setSignaturePoints(ItemsHolder itemsHolder) {
        try {
            // Items become nested JSON arrays. An empty item list stores an empty array.
            root.putOpt("SIGNATURE_POINTS", toJsonArray(itemsHolder.getItems()));
            return this;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Converts recursively: lists and Triples become JSON arrays, and anything else is added as a
     * plain element. For example, [(1,2,3), [4]] gives [[1,2,3],[4]].
     */
    public final JSONArray toJsonArray(List<?> items) {

        final JSONArray result = new JSONArray();

        for (Object item : items) {
            if (item instanceof List) {
                result.put(toJsonArray((List<?>) item));
            } else if (item instanceof Triple) {
                // A Triple is flattened to its three values in order before conversion.
                List<?> list = TuplesKt.toList((Triple<?, ?, ?>) item);
                result.put(toJsonArray(list));
            } else {
                result.put(item);
            }
        }

        return result;
    }

    // Lets a checked exception pass through methods that do not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
