package device.client;

import java.util.EventListener;

public interface Transport {
  void attach(final CaptureEventSource source,
              final NotificationListener listener);

  /**
   * Exactly one of onSuccess, with the raw response text, or onFailure is expected per request.
   */
  void send(final String data, final ResponseCallback callback);

  void close();

  /**
   * Also receives connection failures through FailureListener.
   */
  interface NotificationListener extends Transport.FailureListener, EventListener {
    void onNotification(String notificationBody);
  }

  /**
   * This interface must be implemented to receive callback
   * when the response for a
   * request is received.
   */
  interface ResponseCallback {
    void onSuccess(String response);

    void onFailure();
  }

  interface FailureListener extends EventListener {
    /**
     * Called when the transport connection fails.
     */
    void onConnectionFailure();
  }
}
