/*
 * A session that can be closed and written to as a BufferWriter.
 */
package cardreader2;

import java.io.Closeable;

import app.scanner.BufferWriter;

public interface AccessibilitySession extends Closeable, BufferWriter {}
