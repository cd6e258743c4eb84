package calnora;

import app.cardreader.ReaderCommand;

public final class SignatureMessage implements ReaderCommand {
    private final byte[] data;

    /**
     * The array is kept by reference and returned unchanged by getData.
     */
    public SignatureMessage(byte[] data) {
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }
}
