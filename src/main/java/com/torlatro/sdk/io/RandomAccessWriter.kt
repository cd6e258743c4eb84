package com.torlatro.sdk.io

import java.io.Closeable
import java.io.File

/** Random-access reads and writes on one file. */
interface RandomAccessWriter : Closeable {
    fun writeLong(long: Long)
    fun writeByte(byte: Byte)
    fun getPosition(): Long
    fun getChannel(): FileChannelWrapper
    fun getLength(): Long
    fun seek(position: Long)
    fun readByte(): Byte
    fun readLong(): Long
    fun write(byteArray: ByteArray, offset: Int, size: Int)

    companion object {
        fun create(file: File): RandomAccessWriter = FileWriterImpl(file)
    }
}
