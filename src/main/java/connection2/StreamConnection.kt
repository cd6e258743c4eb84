/*
 * Provides byte-level reads and writes over the streams a subclass supplies, and flushes output.
 * Each helper requires the stream to be present, so calling one before open or after close throws
 * NullPointerException. Reads that reach end of stream throw EOFException.
 */
package connection2

import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream

abstract class StreamConnection : Connection2() {
    override fun flush() {
        getOutputStream()?.flush()
    }

    protected abstract fun getInputStream(): InputStream?
    protected abstract fun getOutputStream(): OutputStream?

    open fun skipAvailable() {
        val inputStream = getInputStream()!!

        // Discards only bytes readable without blocking, as reported by available.
        while (inputStream.available() > 0) {
            inputStream.read()
        }
    }

    open fun readByte(): Byte {
        val inputStream = getInputStream()!!

        val value = inputStream.read()
        if (value < 0) throw EOFException()
        // The read value 0–255 becomes a signed byte; for example, 200 becomes -56.
        return value.toByte()
    }

    open fun readFully(array: ByteArray) {
        val inputStream = getInputStream()!!

        // Fills the array one byte at a time, blocking as needed; EOF partway leaves the earlier
        // bytes already written.
        for (i in array.indices) {
            val value = inputStream.read()
            if (value < 0) throw EOFException()
            array[i] = value.toByte()
        }
    }

    open fun writeByte(byte: Byte) {
        val outputStream = getOutputStream()!!

        outputStream.write(byte.toInt())
    }

    open fun writeBytes(byteArray: ByteArray) {
        val outputStream = getOutputStream()!!

        outputStream.write(byteArray)
    }

    open fun writePartial(byteArray: ByteArray, length: Int) {
        val outputStream = getOutputStream()!!

        // Writes only the first length bytes of byteArray.
        outputStream.write(byteArray, 0, length)
    }

    companion object {
    }
}
