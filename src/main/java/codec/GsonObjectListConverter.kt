/*
 * Converts between a JSON array string and an ArrayList of TransactionRow with a plain Gson
 * instance. decode and encode cast their argument and delegate to parseTaxes and serializeTaxes,
 * and null is kept as null in both directions.
 */
package codec

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.valsalia.domain.TransactionRow
import converter.TypeConverter

class GsonObjectListConverter : TypeConverter {
    private val listType: Class<*> = MutableList::class.java
    private val gson: Gson = Gson()

    fun parseTaxes(type: Class<*>, s: String?): ArrayList<TransactionRow>? {
        // Unlike ItemListConverter, a missing value or the text "null" yields null rather than an
        // empty list.
        if (s == null || s == "null") return null
        val arr = gson.fromJson(s, JsonArray::class.java)
        return ArrayList(arr.map { e -> gson.fromJson(e, TypeToken.get(TransactionRow::class.java)) })
    }

    fun serializeTaxes(list: ArrayList<TransactionRow>?): String? {
        // A null list is returned as null rather than being serialized to the text "null".
        return list?.let { gson.toJson(it) }
    }

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = listType

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = parseTaxes(type, value as String?)

    override fun encode(value: Any?): Any? = serializeTaxes(value as ArrayList<TransactionRow>?)
}
