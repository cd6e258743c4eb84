/*
 * Forwards each read to the DataInputStream given at construction, so values come off that stream
 * in call order and share its position with any other code using it.
 */
package cardreader.storage;

import java.io.DataInputStream;
import java.io.IOException;

public class DataStreamReaderImpl implements DataStreamReader {

    private final DataInputStream stream;

    public DataStreamReaderImpl(DataInputStream stream) {
        this.stream = stream;
    }

    @Override
    public DataInputStream getStream() {
        return stream;
    }

    /**
     * Reads four bytes big-endian; if the stream ends first, DataInputStream throws EOFException.
     */
    @Override
    public int readInt() throws IOException {
        return getStream().readInt();
    }

    @Override
    public long readLong() throws IOException {
        return getStream().readLong();
    }

    @Override
    public String readUTF() throws IOException {
        // Expects a two-byte length prefix followed by modified UTF-8 bytes, the format
        // DataOutputStream.writeUTF produces.
        return getStream().readUTF();
    }
}
