/*
 * Singleton reader command with no data; the private constructor leaves INSTANCE as its only
 * instance.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

public final class FinishedState implements ReaderCommand {
    public static final FinishedState INSTANCE = new FinishedState();

    private FinishedState() {}
}
