/*
 * Keeps a bounded log in one file. Write splits text into chunks that fit before capacity and
 * wraps to the header end when full. The position is saved after every chunk. The file opens
 * lazily on first use, copy exports the buffer oldest data first, and close releases the file.
 */
package com.torlatro.sdk.io

import java.io.File

// The first 8 bytes of the file hold the current write position; the bytes after them
// form a ring buffer that wraps back to the header end once the position reaches `capacity`.
internal class RoundFileWriterImpl(
    private val capacity: Long,
    private val fileFactory: () -> RandomAccessWriter,
    private val transfer: (File, (FileChannelWrapper) -> Unit) -> Unit,
) : RoundFileWriter {
    private val lazyWriter = lazy {
        fileFactory().apply {
            // Restores the saved position. A file of 8 bytes or less has no usable header, so pos
            // becomes 0 and fails the range check below.
            val pos = if (getLength() > Long.SIZE_BYTES.toLong()) {
                seek(0).let { readLong() }
            } else 0L

            // A saved position outside the range from the header end to the file length resets the
            // header to 8, and writing continues from there.
            if ((Long.SIZE_BYTES.toLong()..getLength()).contains(pos)) {
                seek(pos)
            } else {
                seek(0)
                writeLong(Long.SIZE_BYTES.toLong())
            }
        }
    }

    /**
     * Saving the position after each chunk lets a reopened writer resume where the last chunk
     * ended.
     */
    private fun RandomAccessWriter.appendRecord(byteArray: ByteArray, offset: Int, size: Int) {
        write(byteArray, offset, size)
        val pos = getPosition()
        seek(0)
        writeLong(pos)
        seek(pos)
    }

    override fun write(text: String) {
        val byteArray = text.toByteArray()
        if (byteArray.isEmpty()) return

        var offset = 0
        while (offset < byteArray.size) {
            // These are the bytes left before capacity. Example: at position 524280, 20 bytes of
            // text write 8 bytes first. Then 0 remain, so the writer seeks to 8 and writes the
            // other 12, leaving the header at 20.
            val recordSize = (capacity - lazyWriter.value.getPosition()).toInt()
            if (recordSize > 0) {
                val size = minOf(byteArray.size - offset, recordSize)
                lazyWriter.value.appendRecord(byteArray, offset, size)
                offset += size
            } else {
                lazyWriter.value.seek(Long.SIZE_BYTES.toLong())
            }
        }
    }

    override fun copy(file: File) {
        if (!file.exists()) file.createNewFile()
        // Appends the older data (after the write position) first, then the newer data.
        transfer.invoke(file) { fileChannel ->
            fileChannel.seek(fileChannel.length)
            val sourceChannel = lazyWriter.value.getChannel()
            val offset = lazyWriter.value.getPosition()
            if (offset > Long.SIZE_BYTES) {
                sourceChannel.transferTo(fileChannel, offset, sourceChannel.length)
                sourceChannel.transferTo(fileChannel, Long.SIZE_BYTES.toLong(), offset - Long.SIZE_BYTES)
            } else {
                sourceChannel.transferTo(fileChannel, Long.SIZE_BYTES.toLong(), sourceChannel.length - Long.SIZE_BYTES)
            }
        }
    }

    /**
     * Closes the file and its channel only if the writer was ever opened.
     */
    override fun close() = synchronized(this) {
        lazyWriter.takeIf { it.isInitialized() }?.value?.let { raf ->
            raf.close()
            raf.getChannel().close()
        } ?: Unit
    }
}
