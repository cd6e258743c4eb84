/*
 * Converts between a JSON array string and an ArrayList of ShiftReport.LineItem using a Gson
 * instance that reads and writes PaymentType.Method values through PaymentMethodAdapter. decode
 * and encode cast their Any? argument and delegate to parseEntries and serializeEntries.
 */
package codec

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.valsalia.domain.PaymentType
import com.valsalia.domain.ShiftReport
import converter.TypeConverter

class EntryListConverter : TypeConverter {
    private val listType: Class<*> = MutableList::class.java
    /**
     * With this adapter registered, every PaymentType.Method inside a LineItem is stored as a
     * single server-name string.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(PaymentType.Method::class.java, PaymentMethodAdapter())
        .create()

    fun parseEntries(type: Class<*>, s: String?): ArrayList<ShiftReport.LineItem>? {
        // Both a missing value and the literal text "null" decode to an empty list, not to null.
        if (s == null || s == "null") return ArrayList()
        val arr = gson.fromJson(s, JsonArray::class.java)
        // Each array element is converted to a LineItem one at a time.
        return ArrayList(arr.map { e -> gson.fromJson(e, TypeToken.get(ShiftReport.LineItem::class.java)) })
    }

    fun serializeEntries(value: ArrayList<ShiftReport.LineItem>): String? {
        return gson.toJson(value)
    }

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = listType

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = parseEntries(type, value as String?)

    override fun encode(value: Any?): Any? = serializeEntries(value as ArrayList<ShiftReport.LineItem>)
}
