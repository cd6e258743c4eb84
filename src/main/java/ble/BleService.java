/*
 * Service description that is also Closeable and receives per-UUID data, errors and completion.
 */
package ble;

import app.scanner.ServiceInfo;

import java.io.Closeable;
import java.util.UUID;

public interface BleService extends ServiceInfo, Closeable {
  void onData(UUID uuid, byte[] data);

  void onError(UUID uuid, Throwable error);

  void onComplete(UUID uuid);
}
