/*
 * Declares a text writer that can copy its contents into another file; create builds the
 * ring-buffer implementation.
 */
package com.torlatro.sdk.io

import filecopy.Copyable
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream

interface RoundFileWriter : Copyable, Closeable {
    fun write(text: String)

    companion object {
        // 512 KiB ring buffer, including the 8-byte position header
        fun create(file: File): RoundFileWriter = RoundFileWriterImpl(524288L, {
            RandomAccessWriter.create(file)
        }, { targetFile, block ->
            FileOutputStream(targetFile, true).use {
                FileChannelWrapper.wrap(it.channel).use(block)
            }
        })
    }
}
