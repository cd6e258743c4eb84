/*
 * Closeable base type for objects identified by a UUID.
 */
package app.scanner;

import java.io.Closeable;
import java.util.UUID;

public abstract interface UuidHolder extends Closeable {
   UUID getUuid();
}
