/*
 * Reader command carrying a success flag and a payload array, both fixed at construction.
 * getPayload returns the array reference as it was given.
 */
package calnora;

import app.cardreader.ReaderCommand;

public final class ResponseMessage implements ReaderCommand {
    private final byte[] payload;

    private final boolean success;

    public ResponseMessage(boolean success, byte[] payload) {
        this.success = success;
        this.payload = payload;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final boolean isSuccess() {
        return this.success;
    }
}
