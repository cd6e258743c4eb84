/*
 * Pulls chunks from a BufferReader2 and feeds them to a frame accumulator until one whole response
 * is gathered, then returns it and swaps in a fresh accumulator. Bytes left over after a frame
 * stay in the buffer and offset fields for the next call, and close closes the source.
 */
package app.mirivo;

import app.scanner.BufferReader2;

import buffer.Buffer2;

import java.io.Closeable;
import java.io.IOException;

public final class CroneResponseReader implements Closeable {

    private final BufferReader2 source;

    private com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.ResponseProvider parser;

    private byte[] buffer;

    private int offset;

    public CroneResponseReader(BufferReader2 bufferReader) {
        this.source = bufferReader;
        this.parser = new com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.ResponseProvider();
        this.buffer = new byte[0];
    }

    public com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse readResponse() {
        while (!this.parser.isComplete()) {
            if (this.offset == this.buffer.length) {
                Buffer2 read = this.source.read();
                if (read == null) {
                    // Returning null here keeps the partly filled parser, so a later call carries
                    // on with the same frame.
                    return null;
                }
                byte[] bytes = read.slice(0, read.getSize());
                if (bytes == null) {
                    return null;
                }
                this.buffer = bytes;
                this.offset = 0;
            }
            // Mask 4 offers everything from offset to the end, but the accumulator takes only what
            // the current frame needs and returns the new offset.
            this.offset = FrameAccumulator.append$default(this.parser, this.buffer, this.offset, 0, 4, null);
        }
        com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.MirivoResponse mirivoResponse = this.parser.getResponse();
        this.parser = new com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone.ResponseProvider();
        return mirivoResponse;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.source.close();
    }

}
