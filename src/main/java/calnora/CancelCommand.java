/*
 * Stateless reader command with one shared instance and a private constructor.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class CancelCommand implements ReaderCommand {
    public static final CancelCommand INSTANCE = new CancelCommand();

    private CancelCommand() {}
}
