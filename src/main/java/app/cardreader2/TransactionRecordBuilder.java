package app.cardreader2;

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference;
import com.torlatro.sdk.feature.cardreader.payment.network.MerchantDeclineReason;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.location.LocationSample;
import network.JsonPutters;

/**
 * Fields go into two objects. build() nests references under root at call time, so withReference
 * and withGratuityAmount must come before build() to show up in its output.
 */
public final class TransactionRecordBuilder implements TransactionResponseBuilder {

    public final JSONObject root = new JSONObject();
    public final JSONObject references = new JSONObject();

    /**
     * Returns null, meaning "no coordinates", for a sample at exactly 0,0 and for values outside
     * the bounds checked below.
     */
    public final JSONObject gpsToJson(LocationSample location) throws JSONException {

        if (location.getLongitude() == 0.0 && location.getLatitude() == 0.0) {
            return null;
        }

        if (
            Math.abs(location.getLatitude()) > 90.0 ||
            Math.abs(location.getLongitude()) > 180.0
        ) {
            return null;
        }

        final JSONObject json = new JSONObject();

        json.putOpt("latitude", location.getLatitude());
        json.putOpt("longitude", location.getLongitude());
        json.putOpt("accuracyMeters", location.getAccuracy());

        return json;
    }

    @Override
    public String build() throws JSONException {
        root.put("references", references);
        return root.toString();
    }

    @Override
    public TransactionResponseBuilder withAmount(long amount) throws JSONException {
        root.put("debugAmount", amount);
        return this;
    }

    @Override
    public TransactionResponseBuilder withGratuityAmount(long amount) throws JSONException {
        references.putOpt("gratuityAmount", amount);
        return this;
    }

    @Override
    public TransactionResponseBuilder withApproved(boolean approved) throws JSONException {
        root.put("merchantApproved", approved);
        return this;
    }

    @Override
    public TransactionResponseBuilder withAmountDetails(LocationSample location) throws JSONException {
        final JSONObject json;

        if (location == null) {
            json = null;
        } else {
            json = gpsToJson(location);
        }

        // org.json removes the key when put gets a null value, so a missing or rejected location
        // leaves gpsCoordinates out rather than storing JSON null.
        root.put("gpsCoordinates", json);

        return this;
    }

    @Override
    public TransactionResponseBuilder withResponsePayloads(List<byte[]> responsePayloads) {

        byte[] out = new byte[0];

        // Payloads are joined in list order into one array, and an empty list stores an empty
        // array. Each plus makes a new array, so the copying grows with the square of the payload
        // count.
        for (byte[] respPayload : responsePayloads) {
            out = ArraysKt.plus(out, respPayload);
        }

        JsonPutters.putByteArray(root, "event", out);
        return this;
    }

    @Override
    public String toJsonString() {
        // Returns only the references object, without any root fields. It works before build() as
        // well.
        return references.toString();
    }

    @Override
    public TransactionResponseBuilder withReaderIdentifier(String readerIdentifier) throws JSONException {
        root.put("receiverUserId", readerIdentifier);
        return this;
    }

    @Override
    public TransactionResponseBuilder withDescriptors(List<byte[]> descriptors) {

        byte[] out = new byte[0];

        for (byte[] descriptor : descriptors) {
            out = ArraysKt.plus(out, descriptor);
        }

        JsonPutters.putByteArray(root, "descriptor", out);
        return this;
    }

    @Override
    public TransactionResponseBuilder withEmvProtocolState(String emvProtocolState) throws JSONException {
        root.put("referenceNumber", emvProtocolState);
        return this;
    }

    @Override
    public TransactionResponseBuilder withDeclineReason(MerchantDeclineReason reason) throws JSONException {
        // Stores the enum constant name. A null reason throws NullPointerException.
        root.put("merchantDeclineReason", reason.name());
        return this;
    }

    @Override
    public TransactionResponseBuilder withReference(TransactionReference reference) {
        reference.writeToJson(references);
        return this;
    }

    @Override
    public TransactionResponseBuilder withConversationContext(String conversationContext) throws JSONException {
        root.put("localTransactionId", conversationContext);
        return this;
    }
}
