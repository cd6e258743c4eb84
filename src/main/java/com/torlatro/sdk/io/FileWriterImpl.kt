/*
 * Implements RandomAccessWriter over a single RandomAccessFile that is opened read-write on first
 * use. Every method forwards to it, so reads, writes and seeks share one file pointer.
 */
package com.torlatro.sdk.io

import java.io.File
import java.io.RandomAccessFile

class FileWriterImpl(file: File) : RandomAccessWriter {
    private val raf = lazy { RandomAccessFile(file, "rw") }
    override fun writeLong(long: Long) = raf.value.writeLong(long)
    override fun writeByte(byte: Byte) = raf.value.writeByte(byte.toInt())
    override fun getPosition() = raf.value.filePointer
    /**
     * Closes the file only if it was opened, so closing an unused writer never touches the file.
     */
    override fun close() = raf.takeIf { it.isInitialized() }?.value?.close() ?: Unit
    override fun getChannel(): FileChannelWrapper = FileChannelWrapper.wrap(raf.value.channel)
    override fun getLength(): Long = raf.value.length()
    override fun seek(position: Long) = raf.value.seek(position)
    override fun readByte(): Byte = raf.value.readByte()
    override fun readLong(): Long = raf.value.readLong()
    override fun write(byteArray: ByteArray, offset: Int, size: Int) = raf.value.write(byteArray, offset, size)
}
