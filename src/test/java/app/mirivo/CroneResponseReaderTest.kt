package app.mirivo

import app.scanner.BufferReader2
import buffer.Buffer2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Frames from a reader's byte stream: whole frames come out whatever the chunking, the next frame's bytes are kept. */
class CroneResponseReaderTest {

    private fun stream(vararg chunks: ByteArray) = object : BufferReader2 {
        val queue = ArrayDeque(chunks.toList())
        override fun read(): Buffer2? = queue.removeFirstOrNull()?.let { Buffer2.wrap(it) }
        override fun close() = Unit
    }

    @Test
    fun framesSplitAndJoinedAcrossChunksReadBackWhole() {
        val first = CronePacket.factory.buildPlain(byteArrayOf(1, 2, 3, 4, 5), 0, 5).bytes
        val second = CronePacket.factory.buildPlain(byteArrayOf(9), 0, 1).bytes
        val joined = first + second
        // the first frame split inside its header, the rest of it sharing a chunk with the second frame
        val reader = CroneResponseReader(stream(joined.copyOfRange(0, 3), joined.copyOfRange(3, joined.size)))

        assertArrayEquals(first, reader.readResponse().bytes)
        assertArrayEquals(second, reader.readResponse().bytes)
        assertNull(reader.readResponse())
    }
}
