/*
 * Keeps entries in insertion order and drops the oldest one whenever an insertion pushes the size
 * above limit.
 */
package com.torlatro.sdk.core.network

internal class FixedSizeLinkedHashMap<K : Any, V : Any>(private val limit: Int) : LinkedHashMap<K, V>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > limit
}
