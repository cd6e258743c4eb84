/*
 * Contract for a registry of listeners that receive a server command's result with its JSON
 * parameters. It also decides whether a command should be handled, and it can be reset.
 */
package com.valsalia.data.communicator;

import com.google.gson.JsonObject;
import com.valsalia.core.common.ServerCommand;
import com.valsalia.core.common.ServerResult;

public interface ServerResponseRegistry {

    void addListener(ServerResponseRegistry.ServerResponseListener listener);

    void removeListener(ServerResponseRegistry.ServerResponseListener listener);

    void clearListeners();

    boolean shouldHandle(ServerCommand command, JsonObject parameters);

    void reset();

    interface ServerResponseListener {

        void onResponse(ServerCommand command, ServerResult serverResult, JsonObject parameters);

    }
}
