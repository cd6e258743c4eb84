package app.regex.compile

import app.regex.grammar.Alternation
import app.regex.grammar.CharRange2
import app.regex.grammar.GrammarElement
import app.regex.grammar.Matcher
import app.regex.grammar.OneOrMore
import app.regex.grammar.QuotedLiteral
import app.regex.grammar.RawRegex
import app.regex.grammar.Repetition
import app.regex.grammar.Sequence2

/**
 * The top-level fragment stays unwrapped because matchEntire already anchors it to the whole
 * input.
 */
fun GrammarElement.compile(): Matcher {
    val groups = mutableMapOf<Any, Any>()
    val fragment = buildFragment(this, groups)

    // Build the regex from the final fragment
    val finalRegex = fragment.pattern
    // Throws if the pattern is invalid, such as a reversed CharRange2 or a malformed RawRegex.
    val regex = Regex(finalRegex)

    // Return a compiled Matcher
    return RegexMatcher(regex, groups)
}

/**
 * Recursively builds a fragment of the regex string, assigning group numbers.
 * @param grammar The grammar element to be compiled.
 * @param startGroupNumber The group number from which we start assigning (1-based typical).
 */
private fun buildFragment(
    grammar: GrammarElement, groups: MutableMap<Any, Any>,
    startGroupNumber: Int = 1, wrapping: Boolean = false
): RegexFragment {
    return when (grammar) {
        is QuotedLiteral -> RegexFragment(Regex.escape(grammar.text))
        is CharRange2 -> RegexFragment("[${grammar.start}-${grammar.end}]")
        is RawRegex -> RegexFragment(grammar.pattern)

        // Sequence of children
        is Sequence2 -> {
            val sb = StringBuilder()
            // Example: wrapping from group 1 with two one-group children goes 2 to 4, drops to 3
            // and consumes 2, so the fragment counts 3.
            var currentGroup =
                if (wrapping) startGroupNumber + 1 else startGroupNumber // wrapping group starts at 'startGroupNumber'
            val children = grammar.elements
            children.forEachIndexed { i, child ->
                val f = buildFragment(child, groups, currentGroup, true)
                if (i != 0) {
                    // Only Alternation separates children with |; other sequences simply
                    // concatenate.
                    when (grammar) {
                        is Alternation -> sb.append("|")
                    }
                }
                sb.append(f.pattern)
                currentGroup += f.groupCount
            }
            if (wrapping) {
                currentGroup -= 1
            }
            // The total group count consumed
            val consumed = (currentGroup - startGroupNumber)
            RegexFragment(sb.toString(), consumed, wrapping)
        }

        // Repetition(s)
        is Repetition -> when (grammar) {
            is OneOrMore -> {
                // The child is wrapped in a non-capturing group, so + repeats all of it.
                val child = buildFragment(grammar.element, groups, startGroupNumber, true)
                RegexFragment("(?:${child.pattern})+", child.groupCount)
            }

            else -> error("Unsupported simple grammar element: $grammar")
        }

        else -> error("Unsupported grammar element: $grammar")
    }
}
