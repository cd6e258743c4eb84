package utils

/**
 * A secret (token, key) as it may appear in logs: only its length, never its characters.
 */
fun String.redacted(): String = "<redacted, $length chars>"
