/*
 * Implements the Capture client as a JSON-RPC client: each operation builds a request, serializes
 * it with the codec and hands it to the Transport, whose callbacks turn replies into handler or
 * listener calls. connect3 sends "openclient". A matching reply stores the returned handle,
 * attaches this object to the transport as event source and notification listener, and calls
 * onConnected2. Device and property calls use the stored connection handle, so they send handle 0
 * until a connect has succeeded. A transport failure becomes an error response with code -32500.
 * disconnect sends "close" and then resets the state and closes the transport, and nextRequestId
 * shares one even-number counter across all requests.
 */
package device.client;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;
import app.json3.JsonWrapper;
import app.jsonrpc.JsonRpcCodec;
import app.jsonrpc.JsonRpcError;
import app.jsonrpc.JsonRpcRequest;
import app.jsonrpc.JsonRpcResponse;
import capture.AppCredentials;
import capture.Attribute;
import capture.Event;
import capture.HandledEvent;
import util.FormatUtils;

public abstract class CaptureClient implements CaptureApi, Transport.NotificationListener, CaptureEventSource {
  private static final Logger logger = Logger.getLogger(
      CaptureClient.class.getName());


  private final Transport transport;
  private final CaptureApi.CaptureListener listener;
  private final JsonRpcCodec messageCodec;

  /**
   * Nonzero means connected. It is copied from clientHandle in the openclient reply handler and
   * set back to 0 by handleTransportClosed.
   */
  private int connectionHandle;
  /**
   * Handle from the openclient result. It goes into the params of the client-level "close" and
   * "waitforcaptureevent" requests.
   */
  private int clientHandle;
  private int requestCounter;
  private int waitRequestId;
  /**
   * Kept in a field so the asynchronous openclient callback can compare the reply id with the id
   * it sent.
   */
  private int openRequestId;
  private int closeRequestId;


  protected CaptureClient(final Transport implementation,
                          final JsonRpcCodec jsonSerializer,
                          final CaptureApi.CaptureListener listener) {
    this.listener = listener;
    transport = implementation;
    messageCodec = jsonSerializer;
    // Starts at 2 because nextRequestId adds 2 before returning, so the first id used is 4.
    requestCounter = 2;
  }

  private void notifyListenerError(final JsonRpcError error) {
    listener.onConnectionError(error);
  }

  @Override
  public void getDeviceProperty2(final int handle, final Attribute property,
                                 final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("getDeviceProperty() called with: handle = [" + handle +
                    "], property = [" + property + "], callback = [" +
                    callback + "]");
    final String data = buildPropertyRequest("getproperty", nextRequestId(),
                                             handle, property);
    transport.send(data, wrapCallback(callback));
  }

  @Override
  public void setDeviceProperty2(final int handle, final Attribute property,
                                 final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("setDeviceProperty() called with: handle = [" + handle +
                    "], property = [" + property + "], callback = [" +
                    callback + "]");
    final String data = buildPropertyRequest("setproperty", nextRequestId(),
                                             handle, property);
    transport.send(data, wrapCallback(callback));
  }

  private String buildPropertyRequest(final String method,
                                      final int requestId, final int handle,
                                      final Attribute property) {
    // Builds params shaped as {"handle": h, "property": <attribute JSON>}, which are shared by
    // getproperty and setproperty.
    JSONObject params = new JSONObject();
    try {
      params.put("handle", handle);
      params.put("property", property.toJson());
    } catch (JSONException ignore) {
    }

    final JsonRpcRequest request =
        new JsonRpcRequest.Builder().setId(requestId).setMethod(method)
            .setParams(new JsonWrapper(params)).build();

    return messageCodec.serialize(request);
  }

  @Override
  public boolean isConnected() {
    return connectionHandle != 0;
  }

  @Override
  public void onConnectionFailure() {
    logger.fine("transportConnectionFailure() called");
    // Code -32500 marks a transport-level failure here, as in connect3 and wrapCallback.
    notifyListenerError(new JsonRpcError(-32500));
  }

  @Override
  public void disconnect() {
    try {
      logger.fine("disconnect() called");

      // When not connected, no close request is sent and only the local teardown runs.
      if (isConnected()) {
        closeRequestId = nextRequestId();

        final String data = messageCodec.serialize(
            new JsonRpcRequest.Builder().setMethod("close").setId(closeRequestId)
                .setParams(new JsonWrapper(
                    new JSONObject("{\"handle\":" + clientHandle + "}")))
                .build());

        // The same teardown runs on success and on failure, so the listener gets onDisconnected2
        // whatever the transport reports.
        transport.send(data, new Transport.ResponseCallback() {
          @Override
          public void onSuccess(final String response) {
            handleTransportClosed();
          }

          @Override
          public void onFailure() {
            handleTransportClosed();
          }
        });
      } else {
        handleTransportClosed();
      }
    } catch (Throwable ex) {
      // The JSONObject constructor can throw the checked JSONException. sneakyThrow passes it up
      // without a throws clause.
      throw sneakyThrow(ex);
    }
  }

  /**
   * Uses the credentials' JSON as the params object and adds an "sdkversion" key to it.
   */
  private JsonSerializable buildConnectionParams(AppCredentials credentials,
                                                 String sdkversion) {
    try {
      JSONObject object = credentials.toJson();
      logger.fine("getConnectionParams : sdkversion " + sdkversion);
      object.put("sdkversion", sdkversion);

      return new JsonWrapper(object);
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  public void connect3(AppCredentials credentials, String sdkversion) {
    logger.fine("connect() called with: appKey = [" + credentials + "]");
    // Incomplete credentials are refused before any request is sent. The banner is logged and
    // IllegalArgumentException is thrown to the caller.
    if (credentials.isIncomplete()) {
      logger.severe(
          "\ud83d\ude2f\n****************************************************************************\n******************       __  ____             __    __    ******************\n******************      / / / / /_     ____  / /_  / /    ******************\n******************     / / / / __ \\   / __ \\/ __ \\/ /     ******************\n******************    / /_/ / / / /  / /_/ / / / /_/      ******************\n******************    \\____/_/ /_/   \\____/_/ /_(_)       ******************\n****************************************************************************\n*                                                                          *\n* Action required!                                                         *\n*                                                                          *\n* The Capture client needs a valid appkey to connect to the service.       *\n* Please visit https://www.vendor-x.example/appkey to generate an appkey   *\n* for your app.                                                            *\n*                                                                          *\n*                              End of message                              *\n****************************************************************************");
      throw new IllegalArgumentException("Missing appkey");
    } else {
      openRequestId = nextRequestId();
      final String data =
          this.messageCodec.serialize(
              new JsonRpcRequest.Builder().setMethod("openclient")
                  .setId(openRequestId)
                  .setParams(buildConnectionParams(credentials, sdkversion))
                  .build());

      transport.send(data, new Transport.ResponseCallback() {
        @Override
        public void onSuccess(final String response) {
          try {
            JsonRpcResponse rpcResponse = messageCodec.parse(response);

            // The id is cast to Integer, so a reply whose id is not numeric throws
            // ClassCastException, which is rethrown from the callback.
            if (rpcResponse != null && openRequestId ==
                ((Integer) rpcResponse.getId()).intValue()) {
              logger.fine(String.format("Received REQID_OPEN = %d response",
                                        openRequestId));
              // A null result means the server answered with an error object.
              if (rpcResponse.getResult() == null) {
                JsonRpcError error = rpcResponse.getError();
                logger.severe(
                    FormatUtils.format("Unable to open Capture client. Caused by error %d: %s",
                           new Object[] {error.getCode(), error.getMessage()}));
                // Any code other than -93 goes to onConnectionError. Code -93 instead logs the
                // credentials and throws IllegalArgumentException out of the callback.
                if (error.getCode() != -93) {
                  notifyListenerError(error);
                } else {
                  logger.severe(
                      "\ud83d\ude2f\n::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n:::::::::::::::::::::::::::::::              :::::::::::::::::::::::::::::::\n:::::::::::::::::::::::::::::::  Attention!  :::::::::::::::::::::::::::::::\n::::::::::::::::::::::::::::::: ^^^^^^^^^^^^ :::::::::::::::::::::::::::::::\n::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n");
                  logger.severe(
                      "Please make sure the following matches your appkey from the developer portal:");
                  logger.severe(
                      FormatUtils.format("%s", credentials.toJson().toString(2)));
                  // An appId with no ':' gets an extra log line about the
                  // "<platform>:<applicationId>" form.
                  if (!credentials.getAppId().contains(":")) {
                    logger.severe(
                        "Is your appId missing its platform prefix? The value should match the\npattern \"<platform>:<applicationId>\"");
                  }

                  throw new IllegalArgumentException(error.getMessage());
                }
              } else {
                JSONObject result = rpcResponse.getResult();
                // optInt yields 0 when "handle" is absent, which leaves isConnected false.
                clientHandle = result.optInt("handle");
                // The transport gets this object as event source and notification listener only
                // after a successful open.
                transport.attach(CaptureClient.this, CaptureClient.this);
              }
            }

            connectionHandle = clientHandle;
            listener.onConnected2(connectionHandle);
          } catch (Throwable ex) {
            throw sneakyThrow(ex);
          }
        }

        @Override
        public void onFailure() {
          // A failed send reports -32500 through onConnectionError, and onConnected2 is not
          // called.
          notifyListenerError(new JsonRpcError(-32500));
        }
      });
    }
  }

  @Override
  public void closeDevice2(final int handle,
                           final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("closeDevice() called with: handle = [" + handle +
                    "], callback = [" + callback + "]");
    JSONObject params = new JSONObject();
    try {
      params.put("handle", handle);
    } catch (JSONException ignore) {
    }

    // Uses the same "close" method as disconnect, but with the device handle and the caller's
    // callback. It leaves the connection state unchanged.
    final JsonRpcRequest closeDeviceRequest = new JsonRpcRequest.Builder()
        .setId(nextRequestId()).setMethod("close")
        .setParams(new JsonWrapper(params)).build();

    final String requestString = messageCodec.serialize(closeDeviceRequest);
    transport.send(requestString, wrapCallback(callback));
  }

  @Override
  public void openDevice2(final String guid,
                          final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("openDevice() called with: guid = [" + guid +
                    "], callback = [" + callback + "]");
    // This local variable hides the field, so opening a device leaves the id that connect3 matches
    // against unchanged.
    final int openRequestId = nextRequestId();
    JSONObject params = new JSONObject();
    try {
      // Sends the connection handle with the device guid, so this is 0 before connect succeeds.
      params.put("handle", connectionHandle);
      params.put("guid", guid);
    } catch (JSONException ignore) {
    }
    final JsonRpcRequest openRequest = new JsonRpcRequest.Builder()
        .setId(openRequestId).setMethod("opendevice").setParams(new JsonWrapper(
            params)).build();
    final String data = messageCodec.serialize(openRequest);

    transport.send(data, wrapCallback(callback));
  }

  @Override
  public String waitForCaptureEvent() {
    try {
      // Only builds and returns the serialized request and sends nothing itself. Each call takes a
      // fresh id.
      waitRequestId = nextRequestId();
      final JsonRpcRequest waitForEvent =
          new JsonRpcRequest.Builder().setId(waitRequestId)
              .setMethod("waitforcaptureevent")
              .setParams(new JsonWrapper(
                  new JSONObject("{\"handle\":" + clientHandle + "}")))
              .build();
      final String serialize = messageCodec.serialize(waitForEvent);
      return serialize;
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  public void getProperty2(final Attribute property,
                           final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("getProperty() called with: property = [" + property +
                    "], callback = [" + callback + "]");
    // A client-level property is a device property addressed to the connection handle.
    getDeviceProperty2(connectionHandle, property, callback);
  }

  @Override
  public void setProperty2(final Attribute property,
                           final JsonRpcRequest.ResponseHandler callback) {
    logger.fine("setProperty() called with: property = [" + property +
                    "], callback = [" + callback + "]");
    setDeviceProperty2(connectionHandle, property, callback);
  }

  @Override
  public void onNotification(final String data) {
    try {
      logger.finest("transportReceivedNotification() called with: notificationBody = [" +
                        data + "]");
      JsonRpcResponse response = this.messageCodec.parse(data);
      // parse returning null drops the notification without a listener call.
      if (response != null) {
        JsonRpcError errorObject = response.getError();
        JSONObject resultObj = response.getResult();
        if (errorObject != null) {
          // Error code 1 is silently ignored.
          if (errorObject.getCode() != 1) {
            logger.severe("ERR: " + errorObject);
            listener.onError(errorObject);
          }
        } else if (resultObj != null) {
          logger.fine("Notification received from transport");
          // The result must hold an int "handle" and an "event" object. If either is missing,
          // getInt or getJSONObject throws JSONException, which is rethrown.
          HandledEvent event = HandledEvent.of(resultObj.getInt("handle"),
                                               Event.fromJson(resultObj.getJSONObject(
                                                   "event")));
          listener.onEvent(event);
        }
      }
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void handleTransportClosed() {
    logger.fine("onTransportClosed() called");
    // Cleared before the listener call, so isConnected already returns false inside
    // onDisconnected2.
    connectionHandle = 0;
    transport.close();
    listener.onDisconnected2();
  }

  /**
   * Adapts a ResponseHandler to the transport callback. Success parses the reply text, and failure
   * gives a built response that has only an error with code -32500.
   */
  private Transport.ResponseCallback wrapCallback(
      final JsonRpcRequest.ResponseHandler callback) {
    return new Transport.ResponseCallback() {
      @Override
      public void onSuccess(String response) {
        JsonRpcResponse res = messageCodec.parse(response);
        logger.finer(res.toJsonString());
        callback.onResponse(res);
      }

      @Override
      public void onFailure() {
        JsonRpcError error = new JsonRpcError(-32500);
        callback.onResponse(
            new JsonRpcResponse.Builder().setError(error).build());
      }
    };
  }

  // Request ids are even numbers that wrap back to 2 once they pass 999.
  private int nextRequestId() {
    // Worked example: with the counter at 998, adding 2 gives 1000, which is above 999, so it
    // resets and returns 2; the next call returns 4.
    if ((requestCounter += 2) > 999) {
      requestCounter = 2;
    }
    return requestCounter;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(
      final Throwable thrown) throws T {
    // The cast is unchecked and T is erased, so the original throwable is thrown as is. The
    // RuntimeException return type lets callers write "throw sneakyThrow(ex)" so the compiler sees
    // that path end.
    throw (T) thrown;
  }
}
