/*
 * Contract for turning a server result and its JSON object into a parsed value, which is returned
 * untyped as Object.
 */
package com.valsalia.data.communicator.parser;

import com.google.gson.JsonObject;
import com.valsalia.core.common.ServerResult;

public interface ServerResultParser {

    Object parse(final ServerResult serverResult, final JsonObject object);
}
