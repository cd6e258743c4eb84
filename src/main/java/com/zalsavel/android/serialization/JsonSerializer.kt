package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonSerialize
import org.json.JSONObject

/**
 * Writes objects as JSON text. Objects contribute the fields marked [JsonSerialize], under the
 * marked names; fields holding null are left out. Maps, collections, arrays, strings, numbers,
 * booleans and enums (by name) are written as their JSON counterparts.
 */
object JsonSerializer {

    fun serializeToString(value: Any): String = StringBuilder().also { write(value, it) }.toString()

    private fun write(value: Any?, out: StringBuilder) {
        when (value) {
            null -> out.append("null")
            is JsonElement -> out.append(value.toString())
            is String -> out.append(JSONObject.quote(value))
            is Char -> out.append(JSONObject.quote(value.toString()))
            is Boolean, is Int, is Long, is Short, is Byte -> out.append(value)
            is Number -> out.append(JSONObject.numberToString(value))
            is Enum<*> -> out.append(JSONObject.quote(value.name))
            is Map<*, *> -> writeMembers(value.entries.map { (k, v) -> k.toString() to v }, out)
            is Iterable<*> -> writeArray(value, out)
            is Array<*> -> writeArray(value.asIterable(), out)
            else -> writeMembers(
                value.javaClass.getAllFields().mapNotNull { field ->
                    field.getAnnotation(JsonSerialize::class.java)?.let { annotation ->
                        field.isAccessible = true
                        field.get(value)?.let { annotation.name to it }
                    }
                },
                out
            )
        }
    }

    private fun writeArray(items: Iterable<*>, out: StringBuilder) {
        out.append('[')
        items.forEachIndexed { index, item ->
            if (index > 0) out.append(',')
            write(item, out)
        }
        out.append(']')
    }

    private fun writeMembers(members: List<Pair<String, Any?>>, out: StringBuilder) {
        out.append('{')
        members.forEachIndexed { index, (name, member) ->
            if (index > 0) out.append(',')
            out.append(JSONObject.quote(name)).append(':')
            write(member, out)
        }
        out.append('}')
    }
}
