/*
 * Singleton connection state for a reader that is connected and being configured, with a fixed
 * label.
 */
package connection;

public final class ConnectedConfiguring implements ReaderConnectionState {
    public static final ConnectedConfiguring INSTANCE = new ConnectedConfiguring();

    private ConnectedConfiguring() {
    }

    @Override
    public String toString() {
        return "Connected[Configuring]";
    }
}
