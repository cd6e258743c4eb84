/*
 * Reader command holding a byte array set at construction; getData returns that same reference.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class ChallengeMessage implements ReaderCommand {
    private final byte[] data;

    public ChallengeMessage(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }
}
