package app.logging2

import kotlin.text.Regex

private val patterns: List<Pair<Regex, String>> =
    listOf(
        // Emails → fully redact
        Regex("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}") to "[REDACTED_EMAIL]",
        // Bearer tokens → keep prefix "Bearer ", redact remainder
        Regex("(?i)(bearer\\s+)[A-Za-z0-9._\\-]+") to "$1[REDACTED]",
        // key=value pairs (tolerant of spaces around '=' and optional quotes)
        Regex(
            "(?i)(" +
                "\"?(?:token|password|passwd|secret|api[_\\-]?key|authorization|access[_\\-]?token|refresh[_\\-]?token|client[_\\-]?secret)\"?" +
                "\\s*[:=]\\s*\"?" +
                ")" +
                "([^\"\\s,&}]+)" // value until delimiter
        ) to "$1[REDACTED]",
    )

// Strict 13–19 digit card candidates; we’ll validate with Luhn before redacting
private val cardPattern = Regex("(?<!\\d)\\d(?:[ \\-]?\\d){12,18}(?!\\d)")

/**
 * Example: "4111111111111111" gives 8 + 14 + 8 = 30, so valid.
 */
private fun isLuhnValid(s: String): Boolean {
    var sum = 0
    var alt = false
    for (c in s.reversed()) {
        var n = c.digitToInt()
        if (alt) {
            n *= 2
            // Same as summing the product's digits, e.g. 8*2=16 gives 7.
            if (n > 9) n -= 9
        }
        sum += n
        alt = !alt
    }
    return sum % 10 == 0
}

fun redact(message: String): String {
    var result = message
    // Patterns run in list order, each on the previous output, so a later pattern only sees text
    // the earlier ones left unredacted.
    for ((re, repl) in patterns) {
        result = re.replace(result, repl)
    }
    // Card redaction only if Luhn-valid
    result =
        cardPattern.replace(result) { m ->
            val digits = m.value.filter { it.isDigit() }
            if (isLuhnValid(digits)) "[REDACTED_CARD]" else m.value
        }
    return result
}
