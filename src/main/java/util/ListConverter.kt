package util

import codec.DelimitedListConverter
import codec.LongListConverter

/**
 * Id and text lists as the open-receipt tables store them, through the column converters.
 */
object ListConverter {
    private val longs = LongListConverter()
    private val strings = DelimitedListConverter()

    fun joinIds(ids: Collection<Long>): String = longs.joinLongs(ArrayList(ids))

    fun splitIds(value: String?, type: Class<*>? = null): List<Long> = longs.parseLongs(type ?: List::class.java, value)

    fun joinStrings(values: Collection<String>): String = strings.joinDelimited(ArrayList(values))

    fun splitStrings(value: String?, type: Class<*>? = null): List<String> = strings.parseDelimited(type ?: List::class.java, value)
}
