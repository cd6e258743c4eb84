/*
 * Reads ints, longs and strings in sequence; getStream exposes the underlying DataInputStream for
 * any other kind of read.
 */
package cardreader.storage;

import java.io.DataInputStream;
import java.io.IOException;

public interface DataStreamReader {

    int readInt() throws IOException;

    long readLong() throws IOException;

    String readUTF() throws IOException;

    DataInputStream getStream();
}
