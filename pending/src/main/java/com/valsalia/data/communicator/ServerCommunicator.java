package com.valsalia.data.communicator;

import com.google.gson.JsonObject;
import com.valsalia.core.common.ServerCommand;
import com.valsalia.core.common.ServerResult;

import io.reactivex.w_2;

import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;

/**
 * Every request method returns a w_2 and takes a Function2 parser. The static $default methods
 * below fill in omitted trailing arguments.
 */
public interface ServerCommunicator {

    w_2 requestToServer(ServerCommand command, JsonObject parameters, Map<String, String> postHeaders, Set<String> postQueryParameters, Function2 parser);

    /**
     * Through the default bridge, allowed becomes a set holding only ServerResult.OK, and headers
     * and query parameters become empty.
     */
    w_2 requestToServer2(
            ServerCommand command,
            JsonObject request,
            Set<? extends ServerResult> allowed,
            Map<String, String> postHeaders,
            Set<String> postQueryParameters,
            Function2 parser
    );


    w_2 requestToServerWithoutCashRegister(
            ServerCommand command,
            JsonObject request,
            Map<String, String> postHeaders,
            Function2 parser
    );


    w_2 requestToServerWithLongPooling(ServerCommand command, JsonObject parameters, Map<String, String> postHeaders, Function2 parser);

    // Default-argument bridges: each set bit of the mask makes the matching parameter take its default value.
    static w_2 requestToServer2$default(
            ServerCommunicator communicator,
            ServerCommand command,
            JsonObject json,
            Set set,
            Map map,
            Set set2,
            Function2 parser,
            int i,
            Object obj
    ) {
        // A non-null last argument marks a super call with defaults, which these bridges do not
        // support, so it always throws.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServer2");
        } else {
            return communicator.requestToServer2(command, json, (i & 4) != 0 ? SetsKt.setOf(ServerResult.OK) : set, (i & 8) != 0 ? MapsKt.emptyMap() : map, (i & 16) != 0 ? SetsKt.emptySet() : set2, parser);
        }
    }

    static w_2 requestToServerWithoutCashRegister$default(
            ServerCommunicator communicator,
            ServerCommand serverCommand,
            JsonObject jsonObject,
            Map map,
            Function2 parser,
            int i,
            Object obj
    ) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServerWithoutCashRegister");
        }
        // Only postHeaders, bit 4, has a default here. Any other set bits leave their arguments
        // unchanged.
        if ((i & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        return communicator.requestToServerWithoutCashRegister(serverCommand, jsonObject, map, parser);
    }

    static w_2 requestToServer$default(
            ServerCommunicator communicator,
            ServerCommand command,
            JsonObject parameters,
            Map map,
            Set set,
            Function2 parser,
            int i,
            Object obj
    ) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServer");
        } else {
            // Bit 4 is postHeaders and bit 8 is postQueryParameters. A mask of 4 sends an empty
            // header map with the caller's query set.
            return communicator.requestToServer(command, parameters, (i & 4) != 0 ? MapsKt.emptyMap() : map, (i & 8) != 0 ? SetsKt.emptySet() : set, parser);
        }
    }

    static w_2 requestToServerWithLongPooling$default(
            ServerCommunicator communicator,
            ServerCommand command,
            JsonObject parameters,
            Map headers,
            Function2 parser,
            int i,
            Object obj
    ) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServerWithLongPooling");
        } else {
            // Only the headers argument, bit 4, has a default, which is an empty map.
            return communicator.requestToServerWithLongPooling(command, parameters, (i & 4) != 0 ? MapsKt.emptyMap() : headers, parser);
        }
    }
}
