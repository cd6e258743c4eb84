/*
 * Closeable link to a peer that hands out a reader and a writer; only opening the reader declares
 * an IOException.
 */
package app.bluetooth;

import java.io.Closeable;
import java.io.IOException;

import app.scanner.BufferReader2;
import app.scanner.BufferWriter;

public interface BluetoothConnection extends Closeable {
    BufferReader2 openReader() throws IOException;
    BufferWriter openWriter();
}
