/*
 * Immutable reader command holding a message, a reader prompt and an enabled flag, all stored as
 * given and exposed through getters.
 */
package app.cardreader.states;

import app.cardreader.ReaderCommand;

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt;

public final class ShowPromptState implements ReaderCommand {
    private final String message;
    private final ReaderPrompt prompt;
    private final boolean enabled;

    /**
     * The flag comes first here, then the message and the prompt, unlike PromptState's (message,
     * prompt) order, so arguments can't be copied across between the two constructors.
     */
    public ShowPromptState(boolean enabled, String messageLabel, ReaderPrompt promptType) {
        this.enabled = enabled;
        this.message = messageLabel;
        this.prompt = promptType;
    }

    public final String getMessage() {
        return message;
    }

    public final ReaderPrompt getPrompt() {
        return prompt;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
