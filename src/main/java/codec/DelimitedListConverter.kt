package codec

/**
 * Converts between a string delimited by the literal text `\0007` and a list of strings.
 * Leading blank values are skipped.
 */
class DelimitedListConverter : converter.TypeConverter {

    companion object

    fun parseDelimited(type: Class<*>, s: String?): ArrayList<String> {
        // Only leading blanks are dropped, so inner empty values are kept. An empty string gives
        // an empty list.
        val list = s?.split("\\0007")?.dropWhile { it.isBlank() } ?: emptyList()
        return ArrayList(list)
    }

    fun joinDelimited(list: ArrayList<String>?): String {
        // A null list is written as "", which reads back as an empty list.
        return list?.joinToString("\\0007") ?: ""
    }

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = ArrayList::class.java

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = parseDelimited(type, value as String?)

    override fun encode(value: Any?): Any? = joinDelimited(value as ArrayList<String>?)
}
