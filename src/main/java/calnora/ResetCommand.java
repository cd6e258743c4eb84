/*
 * Stateless reader command with one shared instance and a private constructor.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class ResetCommand implements ReaderCommand {
    public static final ResetCommand INSTANCE = new ResetCommand();

    private ResetCommand() {}
}
