package app.cardreader2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cardreader.CommandSpec;
import network.NetworkResponse;

/**
 * Requires EMV_PROTOCOL_STATE, CONVERSATION_CONTEXT and either EMV_COMMANDS or EMV_COMMAND.
 * Otherwise it throws IOException.
 */
public final class EmvCommandsParser implements NetworkResponse.PayloadReader<EmvCommandsResponse> {

    public EmvCommandsParser() {
    }

    @Override
    public EmvCommandsResponse read(JSONObject payload) throws IOException {

        try {

            List<CommandSpec> list = null;

            final JSONArray jsonArray = JsonParsing.optJsonArray(payload, "EMV_COMMANDS");

            // EMV_COMMANDS takes precedence whenever it is present, even when empty. EMV_COMMAND
            // is read only when the array is absent.
            if (jsonArray != null) {

                final List<String> strings = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    strings.add(jsonArray.getString(i));
                }

                final List<CommandSpec> commands = new ArrayList<>(strings.size());
                for (String string : strings) {
                    commands.add(CommandSpec.factory.create(string, true));
                }

                list = CollectionsKt.toList(commands);
            }

            if (list == null) {

                final String string = JsonParsing.optString(payload, "EMV_COMMAND");

                if (string != null) {
                    // If the single command fails to parse, list stays null and the EMV_COMMAND
                    // error below is thrown.
                    final CommandSpec command = CommandSpec.factory.create(string, true);
                    if (command != null) {
                        list = CollectionsKt.listOf(command);
                    }
                }
            }

            // Checks run in this order, so when several fields are missing the protocol state
            // error is reported first, then context, then commands.
            final String protocolState = JsonParsing.optString(payload, "EMV_PROTOCOL_STATE");

            if (protocolState == null) {
                throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
            }

            final String conversationContext = JsonParsing.optString(payload, "CONVERSATION_CONTEXT");

            if (conversationContext == null) {
                throw new IOException("CONVERSATION_CONTEXT field is missed or null");
            }

            if (list == null) {
                throw new IOException("EMV_COMMAND field is missed or null");
            }

            return new EmvCommandsResponse(protocolState, list, conversationContext);

        } catch (JSONException e) {
            throw new IOException("Syntax error", e);
        }
    }
}
