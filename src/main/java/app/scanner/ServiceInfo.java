/*
 * Closeable description of a service: its UUID and its list of characteristics.
 */
package app.scanner;

import java.io.Closeable;
import java.util.List;
import java.util.UUID;

public interface ServiceInfo extends Closeable {
    public UUID getUuid();

    public List getCharacteristics();
}
