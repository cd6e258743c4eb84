package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport

import app.mirivo.CroneCommand
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The reader's byte stream: a frame is found after any noise before its prefix and read across
 * chunks; a stream that ends mid-frame gives nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CroneCommandParserTest {

    private val parser = CroneCommandParser.CroneCommandParserFactory().create()

    private fun reader(vararg chunks: ByteArray): suspend () -> ByteArray? {
        val queue = ArrayDeque(chunks.toList())
        return { queue.removeFirstOrNull() }
    }

    @Test
    fun plainFrameIsReadAcrossChunksAfterNoise() = runBlocking {
        val sent = CroneCommand(1, 257).withData(byteArrayOf(0xC3.toByte(), 0xC2.toByte())).build()
        val frame = parser.encodeFrame(sent, null)

        val received = parser.decode({ null }, reader(byteArrayOf(0x42, 0x11, 0x7F) + frame.copyOfRange(0, 4), frame.copyOfRange(4, frame.size)))

        assertEquals(sent.command, received!!.command)
        assertArrayEquals(sent.bytes, received.bytes)
    }

    @Test
    fun frameRightAfterAStrayPrefixByteIsFound() = runBlocking {
        val sent = CroneCommand(1, 257).withData(byteArrayOf(0xC3.toByte(), 0xC2.toByte())).build()
        val frame = parser.encodeFrame(sent, null)

        val received = parser.decode({ null }, reader(byteArrayOf(0x11) + frame))

        assertArrayEquals(sent.bytes, received!!.bytes)
    }

    @Test
    fun streamEndingMidFrameGivesNothing() = runBlocking {
        val frame = parser.encodeFrame(CroneCommand(1, 257).withData(byteArrayOf(1, 2, 3)).build(), null)

        assertNull(parser.decode({ null }, reader(frame.copyOfRange(0, frame.size - 2))))
    }
}
