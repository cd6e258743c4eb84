/*
 * Singleton connection state for a connected reader that is idle, with a fixed label.
 */
package connection;

public final class ConnectedIdle implements ReaderConnectionState {
    public static final ConnectedIdle INSTANCE = new ConnectedIdle();

    private ConnectedIdle() {
    }

    @Override
    public String toString() {
        return "Connected[Idle]";
    }
}
