/*
 * Reports whether the whole input string matches the wrapped regex.
 */
package app.regex.compile

import app.regex.grammar.Matcher

class RegexMatcher(
    private val regex: Regex,
    private val groupIndexes: Map<*, *>
): Matcher {
    override fun matches(input: String): Boolean {
        // A partial match yields null here, so it counts as a failure.
        val result: MatchResult? = regex.matchEntire(input)
        if (result == null) {
            return false
        }

        return true
    }
}
