/*
 * Reader command holding a byte array set at construction; getData returns that same reference.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class KeyMessage implements ReaderCommand {
    private final byte[] data;

    public KeyMessage(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }
}
