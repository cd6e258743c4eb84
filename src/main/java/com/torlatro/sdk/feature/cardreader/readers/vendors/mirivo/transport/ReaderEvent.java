/*
 * Lists reader events as three singleton types (connect, disconnect and error), none carrying
 * data. Each has a private constructor and one INSTANCE, so callers can compare events by
 * identity.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport;

public interface ReaderEvent {

    final class DisconnectEvent implements ReaderEvent {
        public static final DisconnectEvent INSTANCE = new DisconnectEvent();

        private DisconnectEvent() {
        }
    }

    final class ErrorEvent implements ReaderEvent {
        public static final ErrorEvent INSTANCE = new ErrorEvent();

        private ErrorEvent() {
        }
    }

    final class ConnectEvent implements ReaderEvent {
        public static final ConnectEvent INSTANCE = new ConnectEvent();

        private ConnectEvent() {
        }
    }
}
