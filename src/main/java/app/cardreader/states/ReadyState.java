/*
 * Singleton reader command with no data and a single INSTANCE.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

public final class ReadyState implements ReaderCommand {
    public static final ReadyState INSTANCE = new ReadyState();

    private ReadyState() {
    }
}
