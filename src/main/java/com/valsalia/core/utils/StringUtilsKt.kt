package com.valsalia.core.utils

import java.util.Locale

/* Capitalizes the first letter and leaves the rest unchanged */

fun String.capitalize(): String {
    var capitalize = this
    if (capitalize.isNotEmpty()) {
        // Root locale avoids locale-specific casing, and uppercasing can lengthen text: "ßa"
        // becomes "SSa".
        capitalize = capitalize[0].toString().uppercase(Locale.ROOT) + capitalize.substring(1)
    }
    return capitalize
}

/**
 * Lower snake case for analytics values: "Continue" gives "continue", "someValue" and
 * "Some value" give "some_value".
 */
fun String.toSnakeCase(): String =
    trim()
        .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2")
        .replace(Regex("[\\s-]+"), "_")
        .lowercase(Locale.ROOT)
