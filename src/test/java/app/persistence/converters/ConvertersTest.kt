package app.persistence.converters

import io.requery.Converter
import java.time.LocalDateTime
import java.util.Currency
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Column converters as the local database calls them: mapped value -> column value -> mapped value. */
class ConvertersTest {

    @Suppress("UNCHECKED_CAST")
    private fun roundTrip(converter: Converter<*, *>, value: Any?): Any? {
        val c = converter as Converter<Any?, Any?>
        return c.convertToMapped(c.mappedType as Class<Any?>, c.convertToPersisted(value))
    }

    @Test
    fun uuidIsStoredAsSixteenBigEndianBytes() {
        val converter = UuidConverter()
        val uuid = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff")
        val bytes = converter.convertToPersisted(uuid) as ByteArray
        assertEquals(16, converter.persistedSize)
        assertArrayEquals(
            byteArrayOf(0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
                0x88.toByte(), 0x99.toByte(), 0xaa.toByte(), 0xbb.toByte(),
                0xcc.toByte(), 0xdd.toByte(), 0xee.toByte(), 0xff.toByte()),
            bytes,
        )
        assertEquals(uuid, roundTrip(converter, uuid))
    }

    @Test
    fun valuesSurviveARoundTripAndNullStaysNull() {
        val converters = listOf(
            UuidConverter() to UUID.randomUUID(),
            EnumConverter(Thread.State::class.java) to Thread.State.BLOCKED,
            CurrencyConverter() to Currency.getInstance("EUR"),
            LocalDateTimeConverter() to LocalDateTime.of(2024, 3, 1, 12, 30, 15, 123_000_000),
        )
        for ((converter, value) in converters) {
            assertEquals(value, roundTrip(converter, value))
            assertNull(converter.javaClass.simpleName, roundTrip(converter, null))
        }
        assertEquals("BLOCKED", EnumConverter(Thread.State::class.java).convertToPersisted(Thread.State.BLOCKED))
        assertEquals("EUR", CurrencyConverter().convertToPersisted(Currency.getInstance("EUR")))
    }
}
