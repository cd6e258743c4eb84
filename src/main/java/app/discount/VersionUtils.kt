package app.discount

import java.nio.ByteBuffer

fun parseVersion(version: String): Long = packVersion(version)

// Packs the four dotted components, one byte each, into a single int.
private fun packVersion(version: String): Long {
    val components = version.split(".")
    // Fewer or more parts fail here; a non-numeric part throws NumberFormatException.
    if (components.size != 4) throw IllegalArgumentException("Version should have exactly 4 components")
    val bytes = components.map { it.toInt().toByte() }.toByteArray()
    return ByteBuffer.wrap(bytes).int.toLong()
}
