package app.mirivo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A command frame as it goes to the reader: header fields big-endian, the XOR check byte last. */
class ReaderFrameTest {

    private fun command() = CroneCommand(0x05, 0x0102).setPayload(byteArrayOf(0x10, 0x20, 0x30), 0, 3).build()

    @Test
    fun builtCommandReadsBackWithItsHeaderAndAValidCheckByte() {
        val frame = command()

        assertEquals(0x05.toShort(), frame.command)
        assertEquals(0x0102, frame.code)
        assertEquals(3, frame.size)
        assertEquals(0x20.toByte(), frame.get(1))
        assertTrue(frame.isValid)
    }

    @Test
    fun aChangedByteMakesTheFrameInvalid() {
        val bytes = command().bytes
        bytes[7] = 0x21

        assertFalse(Frame(bytes).isValid)
    }
}
