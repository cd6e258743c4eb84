/*
 * Builds a JSON request body for the reader update flow. The constructor seeds it with app and
 * device info through JsonPutters; each with method adds one field and returns this for chaining,
 * and build serializes the result. JSON errors are rethrown undeclared.
 */
package reader.protocol;

import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update.UpdateRequestBuilder;

import device2.ConfigSource;
import device2.PaymentSettings;

import network.JsonPutters;

import java.util.List;

import org.json.JSONObject;

public final class EmvResponseBuilder implements UpdateRequestBuilder {
    public final JSONObject json;

    public EmvResponseBuilder(PaymentSettings paymentSettings, ConfigSource configSource) {
        JSONObject object = new JSONObject();
        JsonPutters.putAppInfo(object, paymentSettings);
        JsonPutters.putDeviceInfo(object, configSource);
        this.json = object;
    }

    @Override
    public String build() {
        String result = this.json.toString();
        return result;
    }

    @Override
    public UpdateRequestBuilder withTag(String tag) {
        try {
            // putOpt skips a null tag, leaving the field out.
            this.json.putOpt("EMV_PROTOCOL_STATE", tag);
            return this;
        } catch (Throwable thrown) {
            // Any JSONException leaves unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public UpdateRequestBuilder withCommands(List<byte[]> list) {
        // Stores the byte arrays under RESPONSE_PAYLOADS through JsonPutters.
        JsonPutters.putByteArrayList(this.json, "RESPONSE_PAYLOADS", list);
        return this;
    }

    @Override
    public UpdateRequestBuilder withContext(String uuid) {
        try {
            // Unlike putOpt, put with a null value removes the key instead of skipping it.
            this.json.put("CONVERSATION_CONTEXT", uuid);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public UpdateRequestBuilder withModel(String model) {
        try {
            // The reader's model name, skipped when null like the serial number.
            this.json.putOpt("READER_MODEL", model);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public UpdateRequestBuilder withSerialNumber(String serialNumber) {
        try {
            this.json.putOpt("READER_SERIAL_NUMBER", serialNumber);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // Gives the same text as build, so printing the builder shows the body.
        String result = this.json.toString();
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
