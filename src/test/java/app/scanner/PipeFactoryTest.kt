package app.scanner

import buffer.Buffer2
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Card reader transport > the byte pipes a reader connection reads and writes through. */
class PipeFactoryTest {

    private val pipes: PipeFactory = DefaultPipeFactory()

    private fun ReadPipe.next(reader: BufferReader): ByteArray? = awaitBuffer(reader)?.let { it.slice(0, it.size) }

    @Test
    fun readersSeeOnlyWhatArrivesAfterTheyRegister() {
        val pipe = pipes.createReadPipe(false)
        pipe.write(byteArrayOf(1), 0, 1) // nobody listens yet: dropped
        val reader = pipe.registerToken()
        pipe.write(byteArrayOf(9, 2, 3, 9), 1, 2)
        pipe.write(byteArrayOf(4), 0, 1)
        assertArrayEquals(byteArrayOf(2, 3), pipe.next(reader))
        assertArrayEquals(byteArrayOf(4), pipe.next(reader))
        pipe.close()
        assertNull(pipe.next(reader))
    }

    @Test
    fun aReplayingPipeKeepsChunksForALateReader() {
        val pipe = pipes.createReadPipe(true)
        val first = pipe.registerToken()
        pipe.write(byteArrayOf(5), 0, 1)
        val late = pipe.registerToken()
        assertArrayEquals(byteArrayOf(5), pipe.next(late))
        assertArrayEquals(byteArrayOf(5), pipe.next(first))
    }

    @Test
    fun writesAreHandedOnInChunksOfTheMaximumLength() {
        val chunks = mutableListOf<Pair<Int, Int>>()
        val pipe = pipes.createWritePipe { _: Any?, _: Any?, start: Any?, end: Any? ->
            chunks += (start as Int) to (end as Int)
            true
        }
        pipe.write(Buffer2.wrap(ByteArray(50)), 20)
        assertEquals(listOf(0 to 20, 20 to 40, 40 to 50), chunks)
    }
}
