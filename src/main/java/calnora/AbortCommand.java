/*
 * Stateless reader command with one shared instance and a private constructor.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class AbortCommand implements ReaderCommand {
    public static final AbortCommand INSTANCE = new AbortCommand();

    private AbortCommand() {}
}
