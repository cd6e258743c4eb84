/*
 * Builds a classic characteristic for a given UUID.
 */
package app.bluetooth;

import java.util.UUID;

public interface CharacteristicFactory {
    ClassicCharacteristic createCharacteristic(UUID uuid);
}
