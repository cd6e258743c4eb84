/*
 * Masks emails, bearer tokens, auth key/value secrets and card numbers in log text.
 */
package logging2

object PiiRedactor {
    private val redactionRules: List<Pair<Regex, String>> = listOf(
        // Email addresses
        Regex("""[A-Za-z0-9._%+\-]+@[A-Za-z0-9.\-]+\.[A-Za-z]{2,}""") to "[REDACTED_EMAIL]",
        // Bearer tokens
        Regex("""(?i)(bearer\s+)[A-Za-z0-9._\-]+""") to "\$1[REDACTED]",
        // Common auth key=value pairs
        Regex("""(?i)("?(?:token|password|passwd|secret|api[_\-]?key|authorization|access[_\-]?token|refresh[_\-]?token|client[_\-]?secret)"?\s*[:=]\s*"?)([^"\s,&}]+)""") to "\$1[REDACTED]",
    )

    /**
     * Matches 13 to 19 digits, with an optional single space or hyphen between digits, and not
     * touching another digit.
     */
    private val cardPattern = Regex("""(?<!\d)\d(?:[ \-]?\d){12,18}(?!\d)""")

    /**
     * Luhn check: starting from the rightmost digit, double every second digit, subtract 9 from
     * any result above 9, and test whether the sum is divisible by 10.
     */
    private fun passesLuhn(digits: String): Boolean =
        digits.reversed().foldIndexed(0) { idx, acc, c ->
            val d = c.digitToInt()
            // Applied to 4242424242424242, the eight doubled 4s give 64 and the eight 2s give 16,
            // so the sum is 80 and the check passes.
            acc + if (idx % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.rem(10) == 0

    @JvmStatic
    fun redact(message: String): String {
        var result = message
        // The rules run in list order, each on the output of the previous one. $1 keeps the
        // matched prefix, so password=abc becomes password=[REDACTED].
        for ((pattern, replacement) in redactionRules) {
            result = pattern.replace(result, replacement)
        }
        // Only matches that pass Luhn are masked; other digit runs, such as phone numbers, are
        // left as they were.
        result = cardPattern.replace(result) { match: MatchResult ->
            val digits: String = match.value.filter { it.isDigit() }
            if (passesLuhn(digits)) "[REDACTED_CARD]" else match.value
        }
        return result
    }
}

/** This text with emails, tokens, secrets and card numbers masked, as [PiiRedactor] does it. */
fun String.redact(): String = PiiRedactor.redact(this)
