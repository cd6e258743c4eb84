/*
 * Builds a service for each UUID and hands every service the same characteristic factory, so all
 * of their characteristics are made alike.
 */
package app.bluetooth;

import java.util.UUID;

public final class ServiceFactoryImpl implements ServiceFactory {
    private final CharacteristicFactory characteristicFactory;

    public ServiceFactoryImpl(CharacteristicFactory characteristicFactory) {
        this.characteristicFactory = characteristicFactory;
    }

    @Override
    public ClassicService createService(UUID uuid) {
        return new ServiceImpl(uuid, this.characteristicFactory);
    }
}
