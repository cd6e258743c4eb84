package com.valsalia.domain

/** True for a string with at least one character; null and "" are false. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** The trimmed string, or null when nothing but whitespace is left. */
fun String.trimOrNull(): String? = trim().takeIf { it.isNotEmpty() }
