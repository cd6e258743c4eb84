/*
 * JsonNull is the JSON null value, and it prints as the literal null.
 */
package com.zalsavel.android.serialization

class JsonNull : JsonElement() {
    override fun toString() = "null"
}
