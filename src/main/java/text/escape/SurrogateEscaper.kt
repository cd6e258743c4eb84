/*
 * Consumes surrogate units 0xD800..0xDFFF while writing nothing for them.
 */
package text.escape

internal class SurrogateEscaper : CharEscaper() {
    override fun matches(
        codePoint: Int,
        out: StringBuilder,
    ): Boolean = codePoint in 0xD800..0xDFFF
}
