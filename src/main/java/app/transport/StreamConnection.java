/*
 * Abstract connection contract with open, address lookup, flush and close; open may also throw
 * InterruptedException.
 */
package app.transport;

import java.io.IOException;

public abstract class StreamConnection {
    public abstract void open() throws IOException, InterruptedException;

    public abstract String getAddress();

    public abstract void flush() throws IOException;

    public abstract void close() throws IOException;
}
