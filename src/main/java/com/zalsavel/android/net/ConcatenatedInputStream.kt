/*
 * Collects several input streams into one readable stream and keeps a running total of their
 * declared lengths. Every read, skip, mark and close call is passed to a SequenceInputStream,
 * which reads each collected stream in the order it was appended. Each append replaces that
 * sequence with a new one that starts again at the first collected stream, so all appends belong
 * before the first read. Before any append, the sequence is empty and read returns -1.
 */
package com.zalsavel.android.net

import java.io.InputStream
import java.io.SequenceInputStream
import java.util.Collections

internal class ConcatenatedInputStream(
    private var proxy: SequenceInputStream = SequenceInputStream(Collections.emptyEnumeration())
) : InputStream() {

    private val streams = mutableListOf<InputStream>()

    /**
     * This is the sum of the partLength values passed to append, not a count of bytes read:
     * appending parts declared as 10 and 5 gives 15.
     */
    var length: Long = 0
        private set

    fun append(inputStream: InputStream, partLength: Long) {
        streams += inputStream
        length += partLength
        proxy = SequenceInputStream(Collections.enumeration(streams))
    }

    /**
     * SequenceInputStream reports only what the stream it is currently reading can supply without
     * blocking, not the remaining total.
     */
    override fun available(): Int {
        return proxy.available()
    }

    /**
     * SequenceInputStream closes the stream it is reading and every stream it has not yet reached.
     */
    override fun close() {
        proxy.close()
    }

    override fun mark(readLimit: Int) {
        proxy.mark(readLimit)
    }

    override fun markSupported(): Boolean {
        return proxy.markSupported()
    }

    override fun read(): Int {
        return proxy.read()
    }

    override fun reset() {
        proxy.reset()
    }

    override fun skip(byteCount: Long): Long {
        return proxy.skip(byteCount)
    }

    override fun read(b: ByteArray): Int {
        return proxy.read(b)
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return proxy.read(b, off, len)
    }
}
