/*
 * Contract for a server link: checking whether a command and JSON payload can be sent, connecting
 * and disconnecting, and registering listeners that receive each response's command, result and
 * JSON body.
 */
package com.valsalia.data.communicator;

import com.google.gson.JsonObject;
import com.valsalia.core.common.ServerCommand;
import com.valsalia.core.common.ServerResult;

public interface ServerConnection {

  boolean canSend(
    ServerCommand command,
    JsonObject data
  );

  void connect();

  void disconnect();

  void addListener(ResponseListener listener);
  void removeListener(ResponseListener listener);



  public interface ResponseListener {

    public void onResponse(ServerCommand target, ServerResult status, JsonObject body);
  }
}
