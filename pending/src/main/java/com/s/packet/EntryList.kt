/*
 * Wraps a list of byte entries whose string form is each entry formatted by ByteFormatter, joined
 * with commas.
 */
package com.s.packet

import com.s.util.ByteFormatter

class EntryList(
    val entries: List<Entry>
) {
    class Entry(
        val bytes: ByteArray
    ){
        override fun toString(): String =
            ByteFormatter.format(bytes)
    }
    override fun toString(): String =
        entries.joinToString()
}
