/*
 * Reads a backend JSON payload into an EmvCommandsResponse. EMV_PROTOCOL_STATE is required.
 * Commands come from the EMV_COMMANDS array, then any single EMV_COMMAND is appended, and
 * CONVERSATION_CONTEXT is optional. Both a missing state and malformed JSON surface as
 * IOException, so callers handle a single exception type.
 */
package reader.protocol;

import app.cardreader.CommandSpec;
import app.cardreader2.EmvCommandsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import network.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmvStateJsonParser implements NetworkResponse.PayloadReader<EmvCommandsResponse> {
    @Override
    public EmvCommandsResponse read(JSONObject json) throws IOException {
        try {
            // An absent key and a JSON null both count as missing and reach the IOException below.
            if (json.has("EMV_PROTOCOL_STATE") && !json.isNull("EMV_PROTOCOL_STATE")) {
                String optString = json.getString("EMV_PROTOCOL_STATE");
                String tag = optString;
                List commands = new ArrayList();
                if (json.has("EMV_COMMANDS") && !json.isNull("EMV_COMMANDS")) {
                    JSONArray commandJson = json.getJSONArray("EMV_COMMANDS");
                    // until(0, n) yields indices 0 to n-1, so an empty array adds no commands.
                    IntRange indices = RangesKt.until(0, commandJson.length());
                    // The list is sized to the range's size up front.
                    Collection commandStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
                    Iterator it = indices.iterator();
                    while (it.hasNext()) {
                        int index = ((IntIterator) it).nextInt();
                        commandStrings.add(commandJson.getString(index));
                    }
                    Collection commandStringList = (List) commandStrings;
                    Collection commandSpecs = new ArrayList(CollectionsKt.collectionSizeOrDefault(commandStringList, 10));
                    Iterator it3 = commandStringList.iterator();
                    while (it3.hasNext()) {
                        commandSpecs.add(CommandSpec.CommandFactory.createDefault(CommandSpec.factory, (String) it3.next(), false, 2, null));
                    }
                    CollectionsKt.toCollection((List) commandSpecs, commands);
                }
                // EMV_COMMANDS ["A","B"] with EMV_COMMAND "C" gives commands A, B, C in that
                // order.
                if (json.has("EMV_COMMAND") && !json.isNull("EMV_COMMAND")) {
                    String str = json.getString("EMV_COMMAND");
                    commands.add(CommandSpec.CommandFactory.createDefault(CommandSpec.factory, str, false, 2, null));
                }
                // An absent or null context becomes null.
                String optString2 = json.has("CONVERSATION_CONTEXT") && !json.isNull("CONVERSATION_CONTEXT") ? json.getString("CONVERSATION_CONTEXT") : null;
                String conversationContext = optString2;
                return new EmvCommandsResponse(tag, commands, conversationContext);
            }
            throw new IOException("EMV_PROTOCOL_STATE field is missed or null");
        } catch (JSONException e) {
            // The JSONException is kept as the cause.
            throw new IOException("Syntax error", e);
        }
    }
}
