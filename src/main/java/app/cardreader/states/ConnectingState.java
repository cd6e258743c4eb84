/*
 * Singleton reader command with no data; the private constructor leaves INSTANCE as its only
 * instance.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

public final class ConnectingState implements ReaderCommand {
    public static final ConnectingState INSTANCE = new ConnectingState();

    private ConnectingState() {}
}
