package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.crone

import app.mirivo.CroneCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Reading the reader's TLV answers and laying out text for its display. */
class KnownCommandsTest {

    private fun answer(vararg tlv: Int): MirivoResponse =
        CroneCommand(0, 0x0101).withData(ByteArray(tlv.size) { tlv[it].toByte() }).build()

    @Test
    fun aTipIsReadAsBcdAndDeviceInfoKeepsItsFormats() {
        assertEquals(12345L, answer(0xC2, 6, 0x00, 0x00, 0x00, 0x01, 0x23, 0x45).toGratuityAmount())
        assertEquals(-1L, answer(0xC3, 1, 0x07).toGratuityAmount())

        val mac = "a1b2c3d4e5f6".map { it.code }.toIntArray()
        val info = answer(0xC3, 4, 0x00, 0x01, 0xE2, 0x40, 0xD3, 12, *mac, 0xC1, 4, 1, 2, 3, 4).parseDeviceInfo()

        assertEquals("0000123456", info.tag)
        assertEquals("A1:B2:C3:D4:E5:F6", info.endpoint)
        // the protocol version alone gives no software info: the OCP version (tag 9) is missing
        assertNull(info.response)
    }

    @Test
    fun displayTextWrapsAtTwentyColumnsAndIsCentredVertically() {
        val command = buildPrintCommand("Insert or tap card please")

        assertEquals(8, command[4].toInt())
        assertEquals("Insert or tap card\nplease", String(command, 6, command.size - 6, Charsets.ISO_8859_1))
    }
}
