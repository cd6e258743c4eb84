/*
 * Service that wraps exactly one characteristic carrying the service's own UUID; close and state
 * changes are passed on to the characteristic list.
 */
package app.bluetooth;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

public final class ServiceImpl implements ClassicService {
    private final UUID uuid;
    private final List characteristics;

    public ServiceImpl(UUID uuid, CharacteristicFactory characteristicFactory) {
        this.uuid = uuid;
        // The characteristic is created during construction through getUuid, which already returns
        // the assigned uuid, so the factory sees the service's own UUID.
        this.characteristics = CollectionsKt.listOf(characteristicFactory.createCharacteristic(
                this.getUuid()));
    }

    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public List getCharacteristics() {
        return this.characteristics;
    }

    @Override
    public void close() throws IOException {
        // An IOException from a characteristic's close propagates at once and skips any later
        // entries.
        Iterator iterator = characteristics.iterator();

        while (iterator.hasNext()) {
            ClassicCharacteristic characteristic = (ClassicCharacteristic) iterator.next();
            characteristic.close();
        }
    }

    @Override
    public void onValueChanged(int state) {
        Iterator iterator = this.characteristics.iterator();

        while (iterator.hasNext()) {
            ClassicCharacteristic characteristic = (ClassicCharacteristic) iterator.next();
            characteristic.onStateChanged(state);
        }
    }
}
