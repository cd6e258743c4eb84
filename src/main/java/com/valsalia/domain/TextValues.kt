package com.valsalia.domain

/** The text itself, or null when it is empty, so a caller can fall back with `?:`. */
fun String.orNullWhenEmpty(): String? = ifEmpty { null }
