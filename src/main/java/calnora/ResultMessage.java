/*
 * Reader command wrapping a ChannelEncryption value set at construction, which getResult returns
 * unchanged.
 */
package calnora;

import app.cardreader.ReaderCommand;
import app.cardreader.storage.ChannelEncryption;

public final class ResultMessage implements ReaderCommand {
    private final ChannelEncryption result;

    public ResultMessage(ChannelEncryption result) {
        this.result = result;
    }

    public final ChannelEncryption getResult() {
        return this.result;
    }
}
