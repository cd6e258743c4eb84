package codec

import org.junit.Assert.assertEquals
import org.junit.Test

/** Id and text lists are stored in single columns through these requery converters. */
class ListConvertersTest {

    @Test
    fun idListsSurviveTheColumnAndLeadingBlanksAreSkipped() {
        val converter = LongListConverter()

        val stored = converter.convertToPersisted(arrayListOf(3L, 10L, 42L))

        assertEquals("3,10,42", stored)
        assertEquals(listOf(3L, 10L, 42L), converter.convertToMapped(ArrayList::class.java, stored))
        assertEquals(listOf(7L), converter.convertToMapped(ArrayList::class.java, ",,7"))
        assertEquals("", converter.convertToPersisted(null))
    }

    @Test
    fun textListsKeepCommasAndInnerEmptyValues() {
        val converter = DelimitedListConverter()
        val values = arrayListOf("Large, hot", "", "oat milk")

        val stored = converter.convertToPersisted(values)

        assertEquals(values, converter.convertToMapped(ArrayList::class.java, stored))
    }
}
