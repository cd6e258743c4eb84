package converter

import io.requery.Converter

/**
 * A requery column converter written in the codec classes' terms: [collectionType] is the mapped
 * (entity) type, [elementType] the persisted column type, [defaultValue] the persisted size.
 */
interface TypeConverter : Converter<Any?, Any?> {
    fun elementType(): Class<*>

    fun collectionType(): Class<*>

    fun defaultValue(): Int?

    fun decode(type: Class<*>, value: Any?): Any?

    fun encode(value: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun getMappedType(): Class<Any?> = collectionType() as Class<Any?>

    @Suppress("UNCHECKED_CAST")
    override fun getPersistedType(): Class<Any?> = elementType() as Class<Any?>

    override fun getPersistedSize(): Int? = defaultValue()

    override fun convertToPersisted(value: Any?): Any? = encode(value)

    override fun convertToMapped(type: Class<out Any?>, value: Any?): Any? = decode(type, value)
}
