/*
 * Groups the possible connection states as nested classes. Initial, Restarting and
 * UnexpectedReaderState are singletons with fixed labels. LostConnectionState carries the
 * ConnectionType that was lost, and is compared and hashed by that type.
 */
package connection;

import com.torlatro.sdk.headless.readers.ConnectionType;

public interface ConnectionState {
    /**
     * Has a private constructor and no equals override, so the single INSTANCE is compared by
     * identity.
     */
    public final class InitialState implements ConnectionState {
        public static final InitialState INSTANCE = new InitialState();

        private InitialState() {
        }

        @Override
        public String toString() {
            return "Initial";
        }
    }

    public final class LostConnectionState implements ConnectionState {
        private final ConnectionType connectionType;

        public LostConnectionState(ConnectionType connectionType) {
            this.connectionType = connectionType;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LostConnectionState)) {
                return false;
            }
            LostConnectionState other = (LostConnectionState) obj;
            // Compares with ==, so two lost states are equal only when they hold the identical
            // ConnectionType reference.
            return this.connectionType == other.connectionType;
        }

        @Override
        public int hashCode() {
            return this.connectionType.hashCode();
        }

        @Override
        public String toString() {
            return "LostConnection[Type = " + this.connectionType + "]";
        }
    }

    /**
     * Singleton with a fixed label, compared by identity.
     */
    public final class RestartingState implements ConnectionState {
        public static final RestartingState INSTANCE = new RestartingState();

        private RestartingState() {
        }

        @Override
        public String toString() {
            return "Restarting";
        }
    }

    /**
     * Singleton with a fixed label, compared by identity.
     */
    public final class UnexpectedReaderState implements ConnectionState {
        public static final UnexpectedReaderState INSTANCE = new UnexpectedReaderState();

        private UnexpectedReaderState() {
        }

        @Override
        public String toString() {
            return "UnexpectedReaderState";
        }
    }
}
