/*
 * Holds the outcome of a device command in one of two forms: decoded bytes with their barcode type
 * when result is 0, or a nonzero result code with null type and data. fromJson picks the form from
 * "result", treating a missing value as 0. toJson writes both forms with the same four keys, and
 * for errors it puts 0 as the id and an empty name. equals and hashCode compare the type, the
 * bytes by content and the result.
 */
package app.model;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class CommandResponse implements JsonSerializable {

    private static final Logger logger = Logger.getLogger(CommandResponse.class.getName());

    public final BarcodeType type;
    public final byte[] data;
    public final long result;

    private CommandResponse(BarcodeType type, byte[] data, long result) {
        this.type = type;
        this.data = data;
        this.result = result;
    }

    private CommandResponse(BarcodeType type, byte[] data) {
        this(type, data, 0L);
    }

    public static CommandResponse fromJson(JSONObject json) throws JSONException {
        long result;
        // Logs the entire incoming JSON at warning level before any parsing.
        logger.warning(json.toString());
        if (json.has("result")) {
            result = json.getLong("result");
        } else {
            result = 0;
        }
        // On success "data" and "id" must both be present, or getJSONArray or getInt throws
        // JSONException.
        if (result == 0) {
            JSONArray jsonData = json.getJSONArray("data");
            byte[] data = new byte[jsonData.length()];
            for (int i = 0; i < jsonData.length(); i++) {
                try {
                    // byteValue keeps only the low 8 bits, so 255 becomes -1 and 300 becomes 44.
                    // An element that cannot be read as an int is logged and left as 0, which
                    // keeps the array as long as the JSON array.
                    data[i] = ((Integer) jsonData.getInt(i)).byteValue();
                } catch (JSONException e) {
                    logger.warning("Skipping byte: " + e.getMessage());
                }
            }
            return CommandResponse.ofData(json.getInt("id"), data);
        } else {
            return CommandResponse.ofResult(result);
        }
    }

    public static CommandResponse ofData(int type, byte[] data) {
        // The type is built with of(), so its status is null.
        return new CommandResponse(BarcodeType.of(type), data);
    }

    public static CommandResponse ofResult(long result) {
        return new CommandResponse(null, null, result);
    }

    @Override
    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("result", result);
        // An ofResult instance has a null type, so result must be checked before type is read.
        json.put("id", result == 0 ? type.typeId : 0);
        json.put("name", result == 0 ? type.name : "");
        // Bytes are boxed into Byte[] so that Arrays.asList gives a list of numbers rather than
        // one byte[] element. Null data is written as an empty array.
        Byte[] jsonData = new Byte[0];
        if (data != null) jsonData = new Byte[data.length];
        if (data != null)
            for (int i = 0; i < data.length; i++) {
                jsonData[i] = data[i];
            }
        json.put("data", new JSONArray(Arrays.asList(jsonData)));
        return json;
    }

    public String asString() {
        return asString(Charset.forName("UTF-8"));
    }

    public String asString(Charset charset) {
        // Returns null for error responses, which carry no data.
        return data == null ? null : new String(data, charset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final CommandResponse o = (CommandResponse) other;
        if (result != o.result) {
            return false;
        }
        if (!Objects.equals(type, o.type)) {
            return false;
        }
        return Arrays.equals(data, o.data);
    }

    @Override
    public int hashCode() {
        int result1 = type != null ? type.hashCode() : 0;
        result1 = 31 * result1 + (data != null ? Arrays.hashCode(data) : 0);
        // The cast keeps only the low 32 bits of result.
        result1 = 31 * result1 + (int)result;
        return result1;
    }
}
