/*
 * Reads an EMV response object into a StringPair holding the protocol state and the conversation
 * result. A missing state or a JSON syntax error surfaces as an IOException.
 */
package app.cardreader2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkResponse;

public final class EmvResponseParser implements NetworkResponse.PayloadReader<StringPair> {
    @Override
    public StringPair read(final JSONObject json) throws IOException {
        try {
            // The parser may throw JSONException without declaring it.
            if (false) {
                throw (JSONException) null;
            }
            JSONObject jsonObject = json;
            String protocol = JsonParsing.optString(jsonObject, "EMV_PROTOCOL_STATE");
            // The state is required, but the conversation result is passed on as
            // JsonParsing.optString gives it, without a check.
            if (protocol == null)
                throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
            return new StringPair(protocol, JsonParsing.optString(jsonObject, "EMV_CONVERSATION_RESULT"));
        } catch (JSONException e) {
            // Keeps the JSONException as the cause, so callers handle only one exception type.
            throw new IOException("Syntax error", e);
        }
    }
}
