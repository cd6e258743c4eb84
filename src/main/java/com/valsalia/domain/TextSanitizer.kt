package com.valsalia.domain

/** Server text made fit to show and print: control characters dropped, outer blanks trimmed. */
fun String.sanitize(): String = filterNot { it.isISOControl() }.trim()
