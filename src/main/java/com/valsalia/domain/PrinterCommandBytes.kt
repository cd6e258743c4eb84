package com.valsalia.domain

/**
 * Printer command bytes as text: unsigned decimal values separated by commas ("27,64").
 * Written for the printer settings parser and entity mapping, which call these three.
 */
fun ByteArray.encode(): String = joinToString(",") { (it.toInt() and 0xFF).toString() }

/** Reads text written by [encode]; text that is not such a list gives [default]. */
fun String.decode(default: ByteArray): ByteArray = parseBytes(default)

/** Comma- or space-separated byte values, decimal or 0x-prefixed hex; anything else gives [default]. */
fun String.parseBytes(default: ByteArray): ByteArray {
    val parts = split(',', ' ').map { it.trim() }.filter { it.isNotEmpty() }
    if (parts.isEmpty()) return default
    val values = parts.map {
        val value = if (it.startsWith("0x", ignoreCase = true)) it.substring(2).toIntOrNull(16) else it.toIntOrNull()
        if (value == null || value !in 0..255) return default
        value.toByte()
    }
    return values.toByteArray()
}
