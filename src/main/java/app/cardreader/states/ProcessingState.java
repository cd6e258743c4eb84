/*
 * Singleton reader command with no data; the private constructor leaves INSTANCE as its only
 * instance.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

public final class ProcessingState implements ReaderCommand {
    public static final ProcessingState INSTANCE = new ProcessingState();

    private ProcessingState() {
    }
}
