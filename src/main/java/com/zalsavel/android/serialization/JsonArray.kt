/*
 * JsonArray is an ordered, growable list of JSON elements. The mutators return the array so calls
 * can be chained, and toString renders compact JSON from each element's own toString.
 */
package com.zalsavel.android.serialization

class JsonArray : JsonElement() {

    private val _values = mutableListOf<JsonElement>()
    /**
     * This is a read-only view of the same list rather than a copy, so later pushes and removals
     * show through it.
     */
    val values = _values as List<JsonElement>
    val length get() = _values.size

    /**
     * An index outside 0 until length throws IndexOutOfBoundsException, and so does set.
     */
    operator fun get(i: Int): JsonElement = _values[i]

    fun push(value: JsonElement): JsonArray {
        _values.add(value)
        return this
    }
    fun remove(value: JsonElement): JsonArray {
        // Only the first element equal to value is removed. An absent value leaves the array
        // unchanged.
        _values.remove(value)
        return this
    }
    fun removeAt(index: Int): JsonArray {
        _values.removeAt(index)
        return this
    }

    operator fun set(i: Int, value: JsonElement) {
        _values[i] = value
    }

    override fun toString(): String {
        // The output has no spaces, for example [1,"a",null].
        return _values.joinToString(",", "[", "]")
    }
}
