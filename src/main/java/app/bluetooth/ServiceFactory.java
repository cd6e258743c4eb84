package app.bluetooth;

import java.util.UUID;

/**
 * Builds a classic service for a given UUID.
 */
public interface ServiceFactory {
    ClassicService createService(UUID uuid);
}
