/*
 * Abstract StreamConnection subtype that adds no members of its own.
 */
package app.transport;

public abstract class SocketConnection extends StreamConnection {
}
