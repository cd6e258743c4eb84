package card.tlv

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.IOException

/** BER-TLV decoding of the card data the reader sends (EMV tags such as the amount 9F02). */
class TlvDecoderTest {

    private fun bytes(hex: String) = hex.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun readsMultiByteTagsLongLengthsAndNestedTemplates() {
        // 9F02 amount 123.45 in BCD, then template 70 (long-form length 81 05) holding 5A with 3 bytes
        val data = bytes("9F02 06 000000012345 70 81 05 5A 03 411111")
        val reader = TlvReader.FACTORY.newReader(data, 0, data.size)

        val amount = reader.next()!!
        assertEquals(0x9F02L, amount.tagNumber)
        assertEquals(2L, amount.tag)
        assertEquals(4, (amount as TlvBytes).typeCode)
        assertArrayEquals(bytes("000000012345"), amount.value)

        val template = reader.next()!!
        assertEquals(0x70L, template.tagNumber)
        assertEquals(5, template.size)
        val pan = template.read().next()!!
        assertEquals(0x5AL, pan.tagNumber)
        assertArrayEquals(bytes("411111"), pan.value)
        assertEquals(0x41.toByte(), pan[0])
        assertEquals(listOf<Byte>(0x41, 0x11, 0x11), pan.toList())

        assertNull(reader.next())
    }

    @Test(expected = IOException::class)
    fun valueLongerThanTheWindowIsRefused() {
        val data = bytes("5A 05 4111")
        TlvReader.FACTORY.newReader(data, 0, data.size).next()
    }
}
