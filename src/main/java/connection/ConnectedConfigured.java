/*
 * Singleton connection state for a reader that is connected and configured, with a fixed label.
 */
package connection;

public final class ConnectedConfigured implements ReaderConnectionState {
    public static final ConnectedConfigured INSTANCE = new ConnectedConfigured();

    private ConnectedConfigured() {
    }

    @Override
    public String toString() {
        return "Connected[Configured]";
    }
}
