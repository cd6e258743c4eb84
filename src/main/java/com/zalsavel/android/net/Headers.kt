package com.zalsavel.android.net

import java.util.Locale

/**
 * HashMap implementation for HTTP headers.
 *
 * Extending [HashMap] with key of type string and value of type list string.
 * Also adds a [Header.Builder] that allows adding both key and value which is
 * useful when multiple values exists.
 */
class Headers : HashMap<String, MutableList<String>>() {

    /**
     * Adds key and a value to header.
     * Can be used as more than one call since same key  allows for add multiple header values.
     *
     * @param block Scoped builder that can add a key and list of values
     * to the headers. [Header.Builder]
     */
    fun header(block: Header.Builder.() -> Unit) {
        with(Header.Builder().apply(block).build()) {
            // Matching ignores case, so "accept" appends to an existing "Accept" list, keeping the
            // first spelling as the key.
            if (this@Headers.containsKey(name)) {
                // The list returned by get is the stored one, so this adds in place.
                this@Headers.get(name)?.add(value)
            } else {
                put(name, mutableListOf(value))
            }
        }
    }

    /**
     * Stores the key as given; a key differing only in case becomes a second entry.
     */
    override fun put(key: String, value: MutableList<String>): MutableList<String>? {
        return super.put(key, value)
    }

    /**
     * Copies all entries of [from] except those with a null key.
     */
    override fun putAll(from: Map<out String, MutableList<String>>) {
        super.putAll(from.filterKeys { it != null })
    }

    override fun putIfAbsent(key: String, value: MutableList<String>): MutableList<String>? {
        return super.putIfAbsent(key, value)
    }

    /**
     * Returns [Boolean] indicating if key is found.
     *
     * Does this by lowercase header key and check if it contains in set or not.
     *
     * @param key of type string to be found in [HashMap].
     * @return [Boolean] indicating if key is found.
     */
    override fun containsKey(key: String): Boolean {
        // Builds a lowercased copy on each call; for keys differing only by case, the last one
        // iterated wins.
        return map { it.key.lowercase(Locale.ENGLISH) to it.value }
            .toMap()
            .containsKey(key.lowercase(Locale.ENGLISH))
    }

    /**
     * Returns value from key of type string.
     *
     * Does this by lowercase key and check if it contains in set.
     * Returns [List] string if it does, otherwise null.
     *
     * @return of type [List] string, null if it is not existing.
     */
    override fun get(key: String): MutableList<String>? {
        return map { it.key.lowercase(Locale.ENGLISH) to it.value }
            .toMap()
            .get(key.lowercase(Locale.ENGLISH))
    }
}
