/*
 * Stateless reader command with one shared instance and a private constructor.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class ReadyCommand implements ReaderCommand {
    public static final ReadyCommand INSTANCE = new ReadyCommand();

    private ReadyCommand() {}
}
