/*
 * Pairs a JSON key name with a flag for whether deserialization applies to it.
 */
package com.zalsavel.android.serialization

data class JsonKey(
    val name: String,
    val shouldDeserialize: Boolean
)
