/*
 * Immutable reader command that pairs an error message with the reader prompt it belongs to; both
 * values are stored exactly as passed, with no null checks, and read back through getters.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt;

public final class ErrorPromptState implements ReaderCommand {
    private final String message;
    private final ReaderPrompt prompt;

    public ErrorPromptState(String message, ReaderPrompt prompt) {
        this.message = message;
        this.prompt = prompt;
    }

    public final String getMessage() {
        return message;
    }

    public final ReaderPrompt getPrompt() {
        return prompt;
    }
}
