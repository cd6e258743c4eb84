/*
 * BufferReader with no members, used as a token; BlockingReadPipe.registerToken creates a new one
 * on each call.
 */
package app.scanner;

public final class PendingRead implements BufferReader {
}
