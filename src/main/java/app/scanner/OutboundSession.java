/*
 * UuidHolder that can open a BufferWriter for sending data, possibly failing with IOException.
 */
package app.scanner;

import java.io.IOException;

public abstract interface OutboundSession extends UuidHolder {
   public BufferWriter openWriter() throws IOException;
}
