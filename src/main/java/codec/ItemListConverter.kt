/*
 * Converts between a JSON array string and an ArrayList of ShiftReport.ItemOption with a plain
 * Gson instance. decode and encode cast their argument and delegate to parseItems and
 * serializeItems.
 */
package codec

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.valsalia.domain.ShiftReport
import converter.TypeConverter

class ItemListConverter : TypeConverter {
    private val listType: Class<*> = MutableList::class.java
    private val gson: Gson = Gson()

    fun parseItems(type: Class<*>, s: String?): ArrayList<ShiftReport.ItemOption>? {
        // A missing value or the literal text "null" becomes an empty list, so decode never
        // returns null for them.
        if (s == null || s == "null") return ArrayList()
        val arr = gson.fromJson(s, JsonArray::class.java)
        // Each array element is converted to an ItemOption on its own.
        return ArrayList(arr.map { e -> gson.fromJson(e, TypeToken.get(ShiftReport.ItemOption::class.java)) })
    }

    fun serializeItems(value: ArrayList<ShiftReport.ItemOption>): String? = gson.toJson(value)

    override fun elementType(): Class<*> = String::class.java

    override fun collectionType(): Class<*> = listType

    override fun defaultValue(): Int? = null

    override fun decode(type: Class<*>, value: Any?): Any? = parseItems(type, value as String?)

    override fun encode(value: Any?): Any? = serializeItems(value as ArrayList<ShiftReport.ItemOption>)
}
