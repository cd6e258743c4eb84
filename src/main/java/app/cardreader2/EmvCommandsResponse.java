package app.cardreader2;

import java.util.List;

import app.cardreader.CommandSpec;

/**
 * One parsed EMV step: commands to send, protocol state and conversation context.
 * EmvCommandsParser never builds it with a null field.
 */
public final class EmvCommandsResponse {

    private final String protocolState;
    private final List<CommandSpec> commands;
    private final String conversationContext;

    public EmvCommandsResponse(String protocolState, List<CommandSpec> commands, String conversationContext) {
        this.protocolState = protocolState;
        this.commands = commands;
        this.conversationContext = conversationContext;
    }

    public final List<CommandSpec> getCommands() {
        return commands;
    }

    public final String getConversationContext() {
        return conversationContext;
    }
}
