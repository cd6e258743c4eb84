package com.torlatro.sdk.io

import java.io.Closeable
import java.nio.channels.FileChannel

/** A file channel: its length, its position, and copies of a byte range into another channel. */
class FileChannelWrapper private constructor(private val channel: FileChannel) : Closeable {

    val length: Long
        get() = channel.size()

    fun seek(position: Long) {
        channel.position(position)
    }

    /** Copies up to [count] bytes starting at [position] of this channel to [target]. */
    fun transferTo(target: FileChannelWrapper, position: Long, count: Long) {
        var done = 0L
        val end = minOf(channel.size(), position + count)
        while (position + done < end) {
            val n = channel.transferTo(position + done, end - position - done, target.channel)
            if (n <= 0) break
            done += n
        }
    }

    override fun close() = channel.close()

    companion object {
        fun wrap(channel: FileChannel) = FileChannelWrapper(channel)
    }
}
