/*
 * Converts between a comma-separated string and an ArrayList of Long.
 */
package codec

/**
 * Converts between a comma-delimited string and a list of longs.
 * Leading blank values are skipped.
 */
class LongListConverter : converter.TypeConverter {

    companion object

    fun parseLongs(type: Class<*>, s: String?): ArrayList<Long> {
        // Only leading blanks are dropped: ",5,6" gives [5, 6], while "1,,2" fails because toLong
        // is called on the empty text.
        val list = s?.split(Regex(","))?.dropWhile { it.isBlank() }?.map { it.toLong() } ?: emptyList()
        return ArrayList(list)
    }

    fun joinLongs(list: ArrayList<Long>?): String {
        // A null list becomes "", and parseLongs turns "" back into an empty list, because its
        // single blank piece is dropped.
        return if (list != null) {
            list.joinToString(",")
        } else ""
    }

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = ArrayList::class.java

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = parseLongs(type, value as String?)

    override fun encode(value: Any?): Any? = joinLongs(value as ArrayList<Long>?)
}
