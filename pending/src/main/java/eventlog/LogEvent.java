/*
 * Entity exposing an event's UUID id, data text, type and timestamp.
 */
package eventlog;

import java.util.UUID;

import persistence.Entity;

public interface LogEvent extends Entity {
    UUID getId();

    String getData();

    String getType();
    long getTimestamp();
}
