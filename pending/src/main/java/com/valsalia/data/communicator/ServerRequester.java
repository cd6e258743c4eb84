/*
 * Declares four request methods that send a ServerCommand with a JSON payload and URL parameters,
 * each returning a w_2 and taking a Function2 event subscription. The variants differ in which
 * extra result sets they accept: retry results, accepted results, both or neither. The static
 * $default methods let callers leave out trailing arguments by rejecting a non-null marker,
 * swapping masked arguments for defaults and forwarding to the instance method on the given
 * receiver.
 */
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

public interface ServerRequester {

  w_2 requestToServer(ServerCommand command,
                      JsonObject data,
                      Map urlParams,
                      Set retryResults,
                      Function2 eventSubscription);

  w_2 requestToServerWithoutCashRegister(ServerCommand command,
                                         JsonObject data,
                                         Map urlParams,
                                         Function2 eventSubscription);

  w_2 requestToServerWithLongPooling(ServerCommand command,
                                     JsonObject data,
                                     Map urlParams,
                                     Function2 eventSubscription);

  w_2 requestToServer2(ServerCommand command,
                       JsonObject data,
                       Set acceptedResults,
                       Map urlParams,
                       Set retryResults,
                       Function2 eventSubscription);

  // Default-argument bridges: each set bit of mask replaces the matching argument with its default.
  static w_2 requestToServer2$default(ServerRequester receiver, ServerCommand command, JsonObject data,
      Set acceptedResults, Map urlParams, Set retryResults, Function2 eventSubscription, int mask, Object marker) {
    // A non-null marker signals a super call with default arguments, which these bridges reject by
    // throwing instead of forwarding.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServer2");
    }
    // Bits 4, 8 and 0x10 match the third to fifth parameters. For example, mask 12 yields accepted
    // results of just ServerResult.OK and an empty URL map, while the given retry set is kept.
    // Bits 1, 2 and 0x20 are never checked, so command, data and the subscription always pass
    // through unchanged.
    return receiver.requestToServer2(command, data, (mask & 4) != 0 ? SetsKt.setOf(ServerResult.OK) : acceptedResults,
        (mask & 8) != 0 ? MapsKt.emptyMap() : urlParams, (mask & 0x10) != 0 ? SetsKt.emptySet() : retryResults,
        eventSubscription);
  }

  static w_2 requestToServerWithoutCashRegister$default(ServerRequester receiver, ServerCommand command,
      JsonObject data, Map urlParams, Function2 eventSubscription, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServerWithoutCashRegister");
    }
    // Only bit 4 is read, and it replaces urlParams with an empty map.
    return receiver.requestToServerWithoutCashRegister(command, data, (mask & 4) != 0 ? MapsKt.emptyMap() : urlParams,
        eventSubscription);
  }

  static w_2 requestToServer$default(ServerRequester receiver, ServerCommand command, JsonObject data,
      Map urlParams, Set retryResults, Function2 eventSubscription, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServer");
    }
    // Bit 4 empties urlParams and bit 8 empties retryResults; mask 8 alone keeps the caller's URL
    // map but sends an empty retry set.
    return receiver.requestToServer(command, data, (mask & 4) != 0 ? MapsKt.emptyMap() : urlParams,
        (mask & 8) != 0 ? SetsKt.emptySet() : retryResults, eventSubscription);
  }

  static w_2 requestToServerWithLongPooling$default(ServerRequester receiver, ServerCommand command,
      JsonObject data, Map urlParams, Function2 eventSubscription, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestToServerWithLongPooling");
    }
    // As in requestToServerWithoutCashRegister$default, only urlParams has a default.
    return receiver.requestToServerWithLongPooling(command, data, (mask & 4) != 0 ? MapsKt.emptyMap() : urlParams,
        eventSubscription);
  }
}
