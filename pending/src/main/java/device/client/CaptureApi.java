/*
 * Declares the client side of a Capture service connection: connecting and disconnecting, opening
 * and closing devices, and reading or writing properties on the client connection or on a device
 * handle. Each request reports its outcome later through a JsonRpcRequest.ResponseHandler. The
 * CaptureListener receives connection state changes, device events and errors.
 */
package device.client;

import java.util.EventListener;

import app.jsonrpc.JsonRpcError;
import app.jsonrpc.JsonRpcRequest;
import capture.AppCredentials;
import capture.Attribute;
import capture.HandledEvent;

public interface CaptureApi {
    void connect3(final AppCredentials credentials, String sdkVersion);

    void disconnect();

    boolean isConnected();

    void openDevice2(final String guid,
                     final JsonRpcRequest.ResponseHandler callback);

    void closeDevice2(int handle,
                      final JsonRpcRequest.ResponseHandler callback);

    void getProperty2(final Attribute propertyName,
                      final JsonRpcRequest.ResponseHandler callback);

    void setProperty2(final Attribute property,
                      final JsonRpcRequest.ResponseHandler callback);

    void getDeviceProperty2(final int handle,
                            final Attribute propertyName,
                            final JsonRpcRequest.ResponseHandler callback);

    void setDeviceProperty2(final int handle,
                            final Attribute property,
                            final JsonRpcRequest.ResponseHandler callback);

    /**
     * CaptureClient reports transport failures and failed client opens to onConnectionError, and
     * error notifications to onError.
     */
    interface CaptureListener extends EventListener {

        void onConnected2(int handle);

        void onDisconnected2();

        void onEvent(final HandledEvent event);

        void onError(final JsonRpcError error);

        void onConnectionError(final JsonRpcError error);
    }
}
