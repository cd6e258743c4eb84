/*
 * Holds a regex piece and its capturing group count; wrapping encloses it in parentheses and adds
 * one group, so ("a", 2, true) gives "(a)" and 3.
 */
package app.regex.compile

internal class RegexFragment(
    regexRaw: String, groupCount: Int = 0, wrapping: Boolean = false,
) {
    val pattern = if (wrapping) "($regexRaw)" else regexRaw
    val groupCount = groupCount + if (wrapping) 1 else 0
}
