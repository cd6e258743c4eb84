/*
 * Receives a characteristic's incoming values, errors and completion, and exposes its UUID.
 */
package ble;

import app.scanner.UuidHolder;

public interface CharacteristicListener extends UuidHolder {
  void onData(byte[] value);

  void onError(Throwable e);

  void onComplete();
}
