/*
 * UuidHolder session that can open a BufferReader2 to receive data, possibly throwing IOException.
 */
package app.scanner;

import java.io.IOException;

public abstract interface ServiceSession extends UuidHolder {
   BufferReader2 openReader() throws IOException;
}
